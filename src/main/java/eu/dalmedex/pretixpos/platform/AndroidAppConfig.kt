/*
 * Stores the POS app's device, sync, fiscal, card-terminal and printing settings in two
 * SharedPreferences stores and exposes them through the AppConfig interface. The named store holds
 * registration data, sync timestamps, fiscal and terminal state. The default store holds the
 * toggles and choices under pref_ and preference_ keys. Each property reads its key on every
 * access and writes through edit, so this object caches nothing and always sees the latest stored
 * value. setDeviceConfig and resetDeviceConfig write or remove the server identity as a group.
 * migrate upgrades keys left by older layouts and has to run before those keys are read.
 */
package eu.dalmedex.pretixpos.platform

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.core.content.edit

import eu.dalmedex.pretixpos.hardware.stripeterminal.StripeTerminal
import eu.dalmedex.pretixpos.utils.Base32

import java.net.URI
import java.security.MessageDigest

import org.json.JSONObject

class AndroidAppConfig(ctx: Context) : AppConfig {
    /**
     * Schema number that migrate compares with the stored prefs_version; a new migration step
     * needs a new `lastVersion < N` block and this number raised to N.
     */
    private val VERSION = 7L

    /**
     * Named store for identity, sync bookkeeping, fiscal and terminal data; setDeviceConfig,
     * resetDeviceConfig and the schema number all live only here.
     */
    private val prefs: SharedPreferences = ctx.getSharedPreferences(PREFS_NAME, 0)
    /**
     * Default store of the app, shared with anything else that calls getDefaultSharedPreferences
     * on the same context.
     */
    private val default_prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx)

    companion object {
        // Public so other code can open the same named store directly.
        const val PREFS_NAME = "pretixdroid"

        private const val PREFS_KEY_API_URL = "dalmedex_api_url"
        private const val PREFS_KEY_API_KEY = "dalmedex_api_key"
        private const val PREFS_KEY_API_VERSION = "dalmedex_api_version"
        private const val PREFS_KEY_EVENT_SLUG = "dalmedex_api_event_slug"
        private const val PREFS_KEY_ORGANIZER_SLUG = "dalmedex_api_organizer_slug"
        private const val PREFS_KEY_SUBEVENT_ID = "dalmedex_api_subevent_id"
        private const val PREFS_KEY_EVENT_NAME = "event_name"
        private const val PREFS_KEY_DALMEDEX_VERSION = "dalmedex_version"
        private const val PREFS_KEY_SYNC_CYCLE_ID = "dalmedex_sync_cycle_id"

        private const val PREFS_KEY_LAST_DOWNLOAD = "last_download"
        private const val PREFS_KEY_LAST_SYNC = "last_sync"
        private const val PREFS_KEY_LAST_FAILED_SYNC = "last_failed_sync"
        private const val PREFS_KEY_LAST_FAILED_SYNC_MSG = "last_failed_sync_msg"
        private const val PREFS_KEY_LAST_STATUS_DATA = "last_status_data"
        private const val PREFS_KEY_LAST_CLEANUP = "last_clean"

        private const val PREFS_KEY_DEVICE_ID = "device_pos_id"
        private const val PREFS_KEY_DEVICE_SERIAL = "device_pos_serial"
        private const val PREFS_KEY_DEVICE_KNOWN_VERSION = "device_pos_known_version"
        private const val PREFS_KEY_DEVICE_KNOWN_INFO = "device_pos_known_info"
        private const val PREFS_KEY_DEVICE_KNOWN_NAME = "device_pos_known_name"
        private const val PREFS_KEY_DEVICE_KNOWN_GATE_NAME = "device_pos_known_gate_name"
        private const val PREFS_KEY_DEVICE_KNOWN_GATE_ID = "device_pos_known_gate_id"
        private const val PREFS_KEY_DEVICE_CURRENCY = "device_currency"

        private const val PREFS_KEY_FISCAL_COUNTRY = "fiscal_country"
        private const val PREFS_KEY_FISCAL_SIGNATURE_PROVIDER = "fiscal_signature_provider"
        private const val PREFS_KEY_FISCAL_AUSTRIA_AES_KEY = "fiscal_austria_aes_key"
        private const val PREFS_KEY_FISCAL_SIGNATURE_PROVIDER_CONFIG = "fiscal_signature_provider_config"
        private const val PREFS_KEY_FISCAL_SIGNATURE_PROVIDER_INFO = "fiscal_signature_provider_info"

        private const val PREFS_KEY_STRIPE_READER_SERIAL = "stripe_reader_serial"
        private const val PREFS_KEY_STRIPE_READER_LOCID = "stripe_reader_locid"
        private const val PREFS_KEY_STRIPE_READER_DISCOVERY_METHOD = "pref_stripe_discovery_method"
        private const val PREFS_KEY_STRIPE_READER_LOCNAME = "stripe_reader_locname"
        private const val PREFS_KEY_STRIPE_PREFER_DOMESTIC = "pref_stripe_prefer_domestic"
        private const val PREFS_KEY_STRIPE_ACCEPT_INTERAC = "pref_stripe_accept_interac"

        private const val PREFS_KEY_SCREEN_ALWAYS_ON = "pref_screen_always_on"
        private const val PREFS_KEY_DEBUG_SQL_LOG = "pref_debug_sql_log"
        private const val PREFS_KEY_KNOWN_LIVE_EVENT_SLUGS = "cache_known_live_event_slugs"

        // Kept in prefs even though several migration steps rewrite keys in default_prefs.
        private const val PREFS_VERSION_KEY = "prefs_version"
    }

    /**
     * Alias for devicePosId, so both names read and write the same stored number.
     */
    override val posId: Long
        get() = devicePosId

    override fun migrate() {
        // A fresh install has no stored number and reads 0, so every step below runs once.
        val lastVersion = prefs.getLong(PREFS_VERSION_KEY, 0)

        // Steps are cumulative: a stored 5 skips the first two blocks, runs the <6 and <7 blocks,
        // then records 7. A stored number at or above VERSION changes nothing.
        if (lastVersion < VERSION) {
            // With default settings receiptPrintEnabled is false, so ticketPrintAsReceipt is
            // forced to false. If receipt printing was on, the automatic receipt flag is copied
            // into the ticket-as-receipt automatic flag instead.
            if (lastVersion < 4) {
                // Migration for printing receipts
                if (!receiptPrintEnabled) {
                    ticketPrintAsReceipt = false
                } else {
                    ticketPrintAsReceiptAuto = receiptPrintAuto
                }
            }
            if (lastVersion < 5) {
                // Reads the discovery method from prefs, the same store the
                // stripeReaderDiscoveryMethod getter uses. "DEFAULT" only serves as a value that
                // matches nothing.
                val discovery_setting = prefs.getString(PREFS_KEY_STRIPE_READER_DISCOVERY_METHOD, "DEFAULT")
                // A stored LOCAL_MOBILE becomes the enum name of TAP_TO_PAY, which the
                // stripeReaderDiscoveryMethod getter parses with valueOf.
                if (discovery_setting == "LOCAL_MOBILE") {
                    prefs.edit {
                        putString(
                            PREFS_KEY_STRIPE_READER_DISCOVERY_METHOD,
                            StripeTerminal.DiscoveryMethod.TAP_TO_PAY.toString()
                        )
                    }
                }
            }
            if (lastVersion < 6) {
                // Inverts the old disable flag into the new enable flag, e.g. disable=true becomes
                // enabled=false. The old key is then removed, so this block finds nothing on a
                // second run.
                if (default_prefs.contains("pref_disable_customer_display")) {
                    default_prefs.edit {
                        putBoolean(
                            "pref_customer_display_enabled",
                            !default_prefs.getBoolean("pref_disable_customer_display", false)
                        )
                        remove("pref_disable_customer_display")
                    }
                }
            }
            if (lastVersion < 7) {
                // Only devices set to the removed adyen_legacy provider are changed: the provider
                // becomes "none", which turns cardPaymentEnabled off, and its five connection
                // settings are deleted.
                if (default_prefs.getString("pref_cardpayment", "") == "adyen_legacy") {
                    default_prefs.edit {
                        putString("pref_cardpayment", "none")
                        remove("pref_adyen_legacy_server")
                        remove("pref_adyen_legacy_merchant")
                        remove("pref_adyen_legacy_username")
                        remove("pref_adyen_legacy_password")
                        remove("pref_adyen_legacy_terminal_ip")
                    }
                }
            }

            // Written only after all steps have finished, so an interrupted migration runs its
            // steps again on the next call.
            prefs.edit {
                putLong(
                    PREFS_VERSION_KEY,
                    VERSION
                )
            }
        }
    }

    override fun isConfigured(): Boolean {
        // Presence of the API URL alone counts as configured; deviceRegistered checks the serial
        // and key instead.
        return prefs.contains(PREFS_KEY_API_URL)
    }

    override fun setDeviceConfig(url: String, key: String, orga_slug: String, device_id: Long, serial: String, sent_version: Int) {
        // Stores the whole identity in one edit and removes the sync timestamps and status data.
        // The lastDownload, lastSync and lastFailedSync getters then report 0 for the new server.
        // The event slug and failure message are left as they were.
        prefs.edit {
            putString(
                PREFS_KEY_API_URL,
                url
            )
                .putString(PREFS_KEY_API_KEY, key)
                .putString(PREFS_KEY_ORGANIZER_SLUG, orga_slug)
                .putLong(PREFS_KEY_DEVICE_ID, device_id)
                .putString(PREFS_KEY_DEVICE_SERIAL, serial)
                .putInt(PREFS_KEY_DEVICE_KNOWN_VERSION, sent_version)
                .remove(PREFS_KEY_LAST_DOWNLOAD)
                .remove(PREFS_KEY_LAST_SYNC)
                .remove(PREFS_KEY_LAST_FAILED_SYNC)
                .remove(PREFS_KEY_LAST_STATUS_DATA)
        }
    }

    override fun resetDeviceConfig() {
        // Removes the identity, event slug and sync timestamps. Event name, subevent, fiscal,
        // terminal and default_prefs settings are not touched by this reset.
        prefs.edit {
            remove(PREFS_KEY_API_URL)
                .remove(PREFS_KEY_API_KEY)
                .remove(PREFS_KEY_EVENT_SLUG)
                .remove(PREFS_KEY_ORGANIZER_SLUG)
                .remove(PREFS_KEY_DEVICE_ID)
                .remove(PREFS_KEY_DEVICE_SERIAL)
                .remove(PREFS_KEY_DEVICE_KNOWN_VERSION)
                .remove(PREFS_KEY_LAST_DOWNLOAD)
                .remove(PREFS_KEY_LAST_SYNC)
                .remove(PREFS_KEY_LAST_FAILED_SYNC)
                .remove(PREFS_KEY_LAST_STATUS_DATA)
        }
    }

    /**
     * Read-only here; when nothing is stored it reports 4.
     */
    override val apiVersion: Int
        get() = prefs.getInt(PREFS_KEY_API_VERSION, 4)

    override var eventSlug: String?
        get() = prefs.getString(PREFS_KEY_EVENT_SLUG, null)
        set(value) = prefs.edit { putString(PREFS_KEY_EVENT_SLUG, value) }

    override var syncCycleId: String?
        get() = prefs.getString(PREFS_KEY_SYNC_CYCLE_ID, "0")
        set(value) = prefs.edit { putString(PREFS_KEY_SYNC_CYCLE_ID, value) }

    override fun getSelectedCheckinListForEvent(event: String): Long? {
        // Always null, whatever event is passed.
        return null
    }

    override fun getSelectedSubeventForEvent(event: String): Long? {
        // The event argument is not used. The single stored subevent is returned only when it is
        // positive, so a stored 0 yields null.
        return if (subeventId != null && subeventId!! > 0) {
            subeventId
        } else {
            null
        }
    }

    override fun getSynchronizedEvents(): List<String> {
        // Holds at most one entry, and is empty while no event slug is stored.
        return listOfNotNull(eventSlug)
    }

    override var subeventId: Long?
        get() = if (prefs.contains(PREFS_KEY_SUBEVENT_ID)) {
            // The -1 default is never seen, because contains was checked first. Any stored
            // negative id reads as null.
            val id = prefs.getLong(PREFS_KEY_SUBEVENT_ID, -1)
            if (id < 0) null else id
        } else {
            null
        }
        set(value) {
            // Null removes the key rather than storing a sentinel, so the getter's contains check
            // then fails.
            if (value != null) {
                prefs.edit { putLong(PREFS_KEY_SUBEVENT_ID, value) }
            } else {
                prefs.edit { remove(PREFS_KEY_SUBEVENT_ID) }
            }
        }

    override var eventName: String?
        get() = prefs.getString(PREFS_KEY_EVENT_NAME, null)
        set(value) = prefs.edit { putString(PREFS_KEY_EVENT_NAME, value) }

    override fun getOrganizerSlug(): String {
        // An empty string stands for "not set"; the !! relies on the non-null default.
        return prefs.getString(PREFS_KEY_ORGANIZER_SLUG, "")!!
    }

    override val apiDomain: String
        get() = URI(getApiUrl()).host

    override fun getApiUrl(): String {
        return prefs.getString(PREFS_KEY_API_URL, "")!!
    }

    override var apiKey: String
        get() = prefs.getString(PREFS_KEY_API_KEY, "")!!
        set(value) = prefs.edit { putString(PREFS_KEY_API_KEY, value) }

    override fun getKnownDalmedexVersion(): Long {
        return prefs.getLong(PREFS_KEY_DALMEDEX_VERSION, 0)
    }

    fun setKnownDalmedexVersion(version: Long) {
        // Concrete-class overload; the interface override below delegates here.
        prefs.edit {
            putLong(PREFS_KEY_DALMEDEX_VERSION, version)
        }
    }

    override fun setKnownDalmedexVersion(version: Long?) {
        // A null version throws NullPointerException at the !! before anything is written.
        setKnownDalmedexVersion(version!!)
    }

    override var lastCleanup: Long
        get() = prefs.getLong(PREFS_KEY_LAST_CLEANUP, 0)
        set(value) = prefs.edit { putLong(PREFS_KEY_LAST_CLEANUP, value) }

    override var lastDownload: Long
        get() = prefs.getLong(PREFS_KEY_LAST_DOWNLOAD, 0)
        set(value) = prefs.edit { putLong(PREFS_KEY_LAST_DOWNLOAD, value) }

    /**
     * Fixed to false; nothing is stored for it.
     */
    override val autoSwitchRequested: Boolean
        get() = false

    override var lastSync: Long
        get() = prefs.getLong(PREFS_KEY_LAST_SYNC, 0)
        set(value) = prefs.edit { putLong(PREFS_KEY_LAST_SYNC, value) }

    override var lastFailedSync: Long
        get() = prefs.getLong(PREFS_KEY_LAST_FAILED_SYNC, 0)
        set(value) = prefs.edit { putLong(PREFS_KEY_LAST_FAILED_SYNC, value) }

    override var lastFailedSyncMsg: String
        get() = prefs.getString(PREFS_KEY_LAST_FAILED_SYNC_MSG, "")!!
        set(value) = prefs.edit { putString(PREFS_KEY_LAST_FAILED_SYNC_MSG, value) }

    override var devicePosId: Long
        get() = prefs.getLong(PREFS_KEY_DEVICE_ID, 0)
        set(value) = prefs.edit { putLong(PREFS_KEY_DEVICE_ID, value) }

    override var devicePosSerial: String
        get() = prefs.getString(PREFS_KEY_DEVICE_SERIAL, "")!!
        set(value) = prefs.edit { putString(PREFS_KEY_DEVICE_SERIAL, value) }

    override val uniqueSerial: String?
        get() {
            // Hashes the API host with SHA-256 and appends the first eight characters of its
            // Base32.encodeOriginal form to the device serial. The same serial registered on two
            // servers therefore yields two different values, while the result stays stable for one
            // server.
            val d = MessageDigest.getInstance("SHA-256").digest(apiDomain.toByteArray())
            return devicePosSerial + Base32.encodeOriginal(d).substring(0, 8)
        }

    private fun ByteArray.toHexString() = joinToString("") { "%02x".format(it) }

    override var deviceKnownVersion: Int
        get() = prefs.getInt(PREFS_KEY_DEVICE_KNOWN_VERSION, 0)
        set(value) = prefs.edit { putInt(PREFS_KEY_DEVICE_KNOWN_VERSION, value) }

    override var deviceKnownInfo: JSONObject
        get() = JSONObject(prefs.getString(PREFS_KEY_DEVICE_KNOWN_INFO, "{}") ?: "{}")
        set(value) = prefs.edit { putString(PREFS_KEY_DEVICE_KNOWN_INFO, value.toString()) }

    override fun ignoreError(eventSlug: String, errorKey: String) {
        // One boolean per event and error key, named validation_ignore_ followed by slug, an
        // underscore and key. Once set it is never cleared by this class, including by
        // resetDeviceConfig.
        prefs.edit { putBoolean("validation_ignore_${eventSlug}_${errorKey}", true) }
    }

    override fun errorIsIgnored(eventSlug: String, errorKey: String): Boolean {
        return prefs.getBoolean(
            "validation_ignore_${eventSlug}_${errorKey}",
            false
        )
    }

    override var deviceKnownName: String
        get() = prefs.getString(PREFS_KEY_DEVICE_KNOWN_NAME, "")!!
        set(value) = prefs.edit { putString(PREFS_KEY_DEVICE_KNOWN_NAME, value) }

    override fun getDeviceKnownGateName(): String {
        return prefs.getString(PREFS_KEY_DEVICE_KNOWN_GATE_NAME, "")!!
    }

    override fun setDeviceKnownGateName(value: String?) {
        // Null is stored as an empty string, so a later read cannot tell null apart from an empty
        // name.
        prefs.edit { putString(PREFS_KEY_DEVICE_KNOWN_GATE_NAME, value ?: "") }
    }

    override fun getDeviceKnownGateID(): Long {
        return prefs.getLong(PREFS_KEY_DEVICE_KNOWN_GATE_ID, 0)
    }

    override fun setDeviceKnownGateID(value: Long?) {
        // Null is stored as 0, the same value the getter returns when no gate was ever set.
        prefs.edit { putLong(PREFS_KEY_DEVICE_KNOWN_GATE_ID, value ?: 0L) }
    }

    override var fiscalCountry: String?
        get() = prefs.getString(PREFS_KEY_FISCAL_COUNTRY, null)
        set(value) = prefs.edit { putString(PREFS_KEY_FISCAL_COUNTRY, value) }

    override var currency: String
        get() = prefs.getString(PREFS_KEY_DEVICE_CURRENCY, "EUR")!!
        set(value) = prefs.edit { putString(PREFS_KEY_DEVICE_CURRENCY, value) }

    override var fiscalSignatureProvider: String?
        get() = prefs.getString(PREFS_KEY_FISCAL_SIGNATURE_PROVIDER, null)
        set(value) {
            // Null removes the key, so the getter returns null again instead of an empty value.
            if (value == null) {
                prefs.edit {
                    remove(PREFS_KEY_FISCAL_SIGNATURE_PROVIDER)
                }
            } else {
                prefs.edit {
                    putString(
                        PREFS_KEY_FISCAL_SIGNATURE_PROVIDER,
                        value
                    )
                }
            }
        }

    override var fiscalAustriaAesKey: String?
        get() = prefs.getString(PREFS_KEY_FISCAL_AUSTRIA_AES_KEY, null)
        set(value) {
            prefs.edit { putString(PREFS_KEY_FISCAL_AUSTRIA_AES_KEY, value) }
        }

    override var fiscalSignatureProviderConfig: JSONObject
        get() = JSONObject(prefs.getString(PREFS_KEY_FISCAL_SIGNATURE_PROVIDER_CONFIG, "{}"))
        set(value) = prefs.edit { putString(PREFS_KEY_FISCAL_SIGNATURE_PROVIDER_CONFIG, value.toString()) }

    override var fiscalSignatureProviderInfo: JSONObject
        get() = JSONObject(prefs.getString(PREFS_KEY_FISCAL_SIGNATURE_PROVIDER_INFO, "{}"))
        set(value) = prefs.edit { putString(PREFS_KEY_FISCAL_SIGNATURE_PROVIDER_INFO, value.toString()) }

    override var stripeReaderLocationID: String?
        get() = prefs.getString(PREFS_KEY_STRIPE_READER_LOCID, null)
        set(value) = prefs.edit { putString(PREFS_KEY_STRIPE_READER_LOCID, value) }

    override var stripeReaderLocationName: String?
        get() = prefs.getString(PREFS_KEY_STRIPE_READER_LOCNAME, null)
        set(value) = prefs.edit { putString(PREFS_KEY_STRIPE_READER_LOCNAME, value) }

    var stripeReaderDiscoveryMethod: StripeTerminal.DiscoveryMethod
        get() = StripeTerminal.DiscoveryMethod.valueOf(
            prefs.getString(
                PREFS_KEY_STRIPE_READER_DISCOVERY_METHOD,
                "BLUETOOTH_SCAN"
            )!!
        )
        set(value) = prefs.edit { putString(PREFS_KEY_STRIPE_READER_DISCOVERY_METHOD, value.toString()) }

    override var stripeReaderSerial: String?
        get() = prefs.getString(PREFS_KEY_STRIPE_READER_SERIAL, null)
        set(value) = prefs.edit { putString(PREFS_KEY_STRIPE_READER_SERIAL, value) }

    override var stripeAcceptInterac: Boolean
        get() = default_prefs.getBoolean(PREFS_KEY_STRIPE_ACCEPT_INTERAC, false)
        set(value) = default_prefs.edit { putBoolean(PREFS_KEY_STRIPE_ACCEPT_INTERAC, value) }

    override var stripePreferDomestic: Boolean
        get() = default_prefs.getBoolean(PREFS_KEY_STRIPE_PREFER_DOMESTIC, false)
        set(value) = default_prefs.edit { putBoolean(PREFS_KEY_STRIPE_PREFER_DOMESTIC, value) }

    override var trainingMode: Boolean
        get() = default_prefs.getBoolean("pref_training", false)
        set(value) = default_prefs.edit { putBoolean("pref_training", value) }

    override var fiscalDevicePaused: Boolean
        get() = default_prefs.getBoolean("fiscal_device_paused", false)
        set(value) = default_prefs.edit { putBoolean("fiscal_device_paused", value) }

    override var fiscalPelmeraAndroid11Workaround: Boolean
        get() = default_prefs.getBoolean("fiscal_pelmera_samsung_workaround", false)
        set(value) = default_prefs.edit { putBoolean("fiscal_pelmera_samsung_workaround", value) }

    override var fiscalPelmeraStandbyWorkaround: Boolean
        get() = default_prefs.getBoolean("fiscal_pelmera_standby_workaround", false)
        set(value) = default_prefs.edit { putBoolean("fiscal_pelmera_standby_workaround", value) }

    override val fiscalPrintQr: Boolean
        get() = default_prefs.getBoolean("fiscal_print_qr", true)

    // End of fiscal

    override fun isDebug(): Boolean {
        // Always false here.
        return false
    }

    override val deviceRegistered: Boolean get() {
        // Both the serial and the API key must be present; isConfigured looks only at the URL.
        return (
                prefs.contains(PREFS_KEY_DEVICE_SERIAL)
                        && prefs.contains(PREFS_KEY_API_KEY)
                )
    }

    override val nfcReaderType: String get() {
        return default_prefs.getString("pref_nfc_type", "native")!!
    }

    override val cardPaymentEnabled: Boolean
        get() = default_prefs.getString("pref_cardpayment", "none") != "none"

    override var cashPaymentEnabled: Boolean
        get() = default_prefs.getBoolean("pref_cashpayment", true)
        set(value) = default_prefs.edit { putBoolean("pref_cashpayment", value) }

    override var zalsavelQrcEnabled: Boolean
        get() = default_prefs.getBoolean("pref_zalsavel_qrc", false)
        set(value) = default_prefs.edit { putBoolean("pref_zalsavel_qrc", value) }

    override var cardPaymentProvider: String
        get() = default_prefs.getString("pref_cardpayment", "none")!!
        set(value) = default_prefs.edit { putString("pref_cardpayment", value) }

    override val ticketPrintEnabled: Boolean
        get() = default_prefs.getBoolean("pref_ticketprint_enable", false)

    override val receiptPrintEnabled: Boolean
        get() = default_prefs.getBoolean("pref_receiptprint_enable", false)

    override val receiptPrintCancelAuto: Boolean
        get() = default_prefs.getBoolean("pref_receiptprint_cancel_auto", true)

    override val receiptPrintAdminAuto: Boolean
        get() = default_prefs.getBoolean("pref_receiptprint_admin_auto", true)

    override val receiptPrintAutoDrawer: Boolean
        get() = default_prefs.getBoolean("pref_receiptprint_autodrawer", true)

    override val digitalReceipts: Boolean
        get() = default_prefs.getBoolean("pref_receiptprint_digital", false)

    override val displayReceiptQrEnabled: Boolean
        get() = default_prefs.getBoolean("pref_display_receipt_qr_enabled", false)

    override val displayReceiptQrSeconds: Int
        get() = default_prefs.getString("pref_display_receipt_qr_seconds", "30")?.toIntOrNull()?.coerceAtLeast(1) ?: 30

    /**
     * This defines "print tickets as receipts". Defaults to false.
     */
    override var ticketPrintAsReceipt: Boolean
        get() = default_prefs.getBoolean("pref_ticketprint_asreceipt", false)
        set(value) = default_prefs.edit { putBoolean("pref_ticketprint_asreceipt", value) }

    /**
     * This defines whether tickets are printed as receipts automatically.
     */
    override var ticketPrintAsReceiptAuto: Boolean
        get() = default_prefs.getBoolean("pref_receiptprint_asreceipt_auto", false)
        set(value) = default_prefs.edit { putBoolean("pref_receiptprint_asreceipt_auto", value) }

    override val ticketPrintAuto: Boolean
        get() = default_prefs.getBoolean("pref_ticketprint_auto", false)

    override val receiptPrintAuto: Boolean
        get() = default_prefs.getBoolean("pref_receiptprint_auto", false)

    override val badgePrintEnabled: Boolean
        get() = default_prefs.getBoolean("pref_badgeprint_enable", false)

    override val badgePrintAuto: Boolean
        get() = default_prefs.getBoolean("pref_badgeprint_auto", false)

    override var enableCustomerDisplay: Boolean
        get() = default_prefs.getBoolean("pref_customer_display_enabled", true)
        set(value) = default_prefs.edit { putBoolean("pref_customer_display_enabled", value) }

    var keepScreenOn: Boolean
        get() = default_prefs.getBoolean(PREFS_KEY_SCREEN_ALWAYS_ON, true)
        set(value) = default_prefs.edit { putBoolean(PREFS_KEY_SCREEN_ALWAYS_ON, value) }

    override val productsIgnoreTimeframe: Boolean get() {
        return default_prefs.getBoolean("preference_productlist_ignore_timeframe", false)
    }

    override var productsIgnoreVoucher: Boolean
        get() = default_prefs.getBoolean("preference_productlist_ignore_voucher", false)
        set(value) = default_prefs.edit { putBoolean("preference_productlist_ignore_voucher", value) }

    override var productsIgnoreNested: Boolean
        get() = default_prefs.getBoolean("preference_productlist_ignore_nested", false)
        set(value) = default_prefs.edit { putBoolean("preference_productlist_ignore_nested", value) }

    override val productsFilterString: String get() {
        return default_prefs.getString("preference_productlist_filter_string", "") ?: ""
    }

    override val questionsIncludeCheckinQuestions: Boolean
        get() = default_prefs.getBoolean("preference_questions_include_checkin_questions", false)

    override val questionsAnswersAreOptional: Boolean
        get() = default_prefs.getBoolean("preference_questions_answers_are_optional", false)

    override val questionsOrderCustomerInfo: Boolean
        get() = default_prefs.getBoolean("preference_questions_order_customer_info", false)

    override val questionsOrderCustomerInfoRequired: Boolean
        get() = default_prefs.getBoolean("preference_questions_order_customer_info_required", false)

    override var scannerUseCamera: Boolean
        get() = default_prefs.getBoolean("preference_scanner_use_camera", true)
        set(value) = default_prefs.edit { putBoolean("preference_scanner_use_camera", value) }

    override var deviceDeprovisioningStarted: Boolean
        get() = default_prefs.getBoolean("pref_device_deprovisioning_started", false)
        set(value) = default_prefs.edit { putBoolean("pref_device_deprovisioning_started", value) }

    override var deviceDeprovisioningFiscalExported: Boolean
        get() = default_prefs.getBoolean("pref_device_deprovisioning_fiscal_export_done", false)
        set(value) = default_prefs.edit { putBoolean("pref_device_deprovisioning_fiscal_export_done", value) }

    override var closingAutoEmpty: Boolean
        get() = default_prefs.getBoolean("preference_closing_auto_empty", false)
        set(value) = default_prefs.edit { putBoolean("preference_closing_auto_empty", value) }

    override var closingAutoTerminal: Boolean
        get() = default_prefs.getBoolean("preference_closing_auto_terminal", false)
        set(value) = default_prefs.edit { putBoolean("preference_closing_auto_terminal", value) }

    override var knownLiveEventSlugs: Set<String>
        get() = default_prefs.getStringSet(PREFS_KEY_KNOWN_LIVE_EVENT_SLUGS, emptySet())!!
        set(value) = default_prefs.edit { putStringSet(PREFS_KEY_KNOWN_LIVE_EVENT_SLUGS, value) }

    var debugSqlLog: Boolean
        get() = default_prefs.getBoolean(PREFS_KEY_DEBUG_SQL_LOG, false)
        set(value) = default_prefs.edit { putBoolean(PREFS_KEY_DEBUG_SQL_LOG, value) }
}
