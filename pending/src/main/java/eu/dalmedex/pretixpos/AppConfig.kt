/*
 * Keeps the point-of-sale device's configuration in two Android SharedPreferences files and serves
 * it through the ConfigStore interface. Server connection, registration, sync timestamps, fiscal
 * and card-reader values live in the named file. Operator settings for printing, payment and
 * product lists are read from the default file. Each accessor reads or writes storage directly on
 * every call, so there is no in-memory copy to keep in step. setDeviceConfig stores a registration
 * and resetDeviceConfig removes it. Writes go through apply(), which queues the disk write but
 * makes the new value visible to reads in this process at once.
 */
package eu.dalmedex.pretixpos

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import eu.dalmedex.libpretixsync.config.ConfigStore
import eu.dalmedex.pretixpos.utils.Base32
import java.net.URI
import java.security.MessageDigest
import org.json.JSONObject

/**
 * Two instances built on the same Context open the same preference files, so each sees the other's
 * writes.
 */
class AppConfig(ctx: Context) : ConfigStore {

    /**
     * The named file holds connection, registration, sync-state and fiscal data under the
     * companion keys.
     */
    private val prefs: SharedPreferences
    /**
     * The default preference file is read with literal key strings that are not in the companion
     * object, and most of those keys are written outside this class.
     */
    private val default_prefs: SharedPreferences

    // Backing fields written by the setters below; the getters read the preferences instead
    private var trainingMode: Boolean = false
    private var fiscalDevicePaused: Boolean = false
    private var fiscalPrintQr: Boolean = true
    private var deviceRegistered: Boolean = false
    private var cashPaymentEnabled: Boolean = false
    private var cardPaymentEnabled: Boolean = false
    private var cardPaymentProvider: String = "none"
    private var digitalReceipts: Boolean = false
    private var ticketPrintEnabled: Boolean = false
    private var ticketPrintAsReceipt: Boolean = false
    private var ticketPrintAuto: Boolean = false
    private var badgePrintEnabled: Boolean = false
    private var badgePrintAuto: Boolean = false
    private var receiptPrintEnabled: Boolean = false
    private var receiptPrintAuto: Boolean = false
    private var receiptPrintAutoDrawer: Boolean = false
    private var disableCustomerDisplay: Boolean = false
    private var questionsIncludeCheckinQuestions: Boolean = false
    private var productsIgnoreTimeframe: Boolean = false
    private var productsFilterString: String = ""

    private var uniqueSerial: String? = null

    /**
     * These strings are the storage keys on installed devices, so changing one makes a value
     * already stored under the old key unreachable.
     */
    companion object {
        val PREFS_NAME = "pretixdroid"

        val PREFS_KEY_API_URL = "dalmedex_api_url"
        val PREFS_KEY_API_KEY = "dalmedex_api_key"
        val PREFS_KEY_EVENT_SLUG = "dalmedex_api_event_slug"
        val PREFS_KEY_SYNC_CYCLE_ID = "dalmedex_sync_cycle_id"
        val PREFS_KEY_SUBEVENT_ID = "dalmedex_api_subevent_id"
        val PREFS_KEY_EVENT_NAME = "event_name"
        val PREFS_KEY_ORGANIZER_SLUG = "dalmedex_api_organizer_slug"
        val PREFS_KEY_API_VERSION = "dalmedex_api_version"

        val PREFS_KEY_LAST_SYNC = "last_sync"
        val PREFS_KEY_LAST_CLEANUP = "last_clean"
        val PREFS_KEY_LAST_FAILED_SYNC = "last_failed_sync"
        val PREFS_KEY_LAST_FAILED_SYNC_MSG = "last_failed_sync_msg"
        val PREFS_KEY_LAST_DOWNLOAD = "last_download"

        val PREFS_KEY_DALMEDEX_VERSION = "dalmedex_version"
        val PREFS_KEY_LAST_STATUS_DATA = "last_status_data"

        val PREFS_KEY_DEVICE_ID = "device_pos_id"
        val PREFS_KEY_DEVICE_SERIAL = "device_pos_serial"
        val PREFS_KEY_DEVICE_KNOWN_VERSION = "device_pos_known_version"
        val PREFS_KEY_DEVICE_CURRENCY = "device_currency"
        val PREFS_KEY_FISCAL_COUNTRY = "fiscal_country"
        val PREFS_KEY_STRIPE_READER_SERIAL = "stripe_reader_serial"
        val PREFS_KEY_STRIPE_READER_LOCNAME = "stripe_reader_locname"
        val PREFS_KEY_STRIPE_READER_LOCID = "stripe_reader_locid"
        val PREFS_KEY_FISCAL_SIGNATURE_PROVIDER = "fiscal_signature_provider"
        val PREFS_KEY_FISCAL_SIGNATURE_PROVIDER_CONFIG = "fiscal_signature_provider_config"

        val PREFS_KEY_DEVICE_KNOWN_NAME = "device_pos_known_name"
        val PREFS_KEY_DEVICE_KNOWN_GATE_NAME = "device_pos_known_gate_name"
    }

    init {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = ctx.getSharedPreferences(PREFS_NAME, 0)
        this.default_prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
    }

    /**
     * Only the URL key is tested, so a device counts as configured as soon as setDeviceConfig has
     * run, even with no event chosen, and stops counting once resetDeviceConfig removes the key.
     */
    override fun isConfigured(): Boolean {
        return prefs.contains(PREFS_KEY_API_URL)
    }

    /**
     * All values go into one editor and one apply(), so they land together. Removing the download,
     * sync, failed-sync and status markers makes their getters return 0, so sync state reads as
     * never run against the new server. The failed-sync message and last cleanup time are kept.
     */
    fun setDeviceConfig(url: String, key: String, orga_slug: String, device_id: Long, serial: String, sent_version: Int) {
        prefs.edit()
                .putString(PREFS_KEY_API_URL, url)
                .putString(PREFS_KEY_API_KEY, key)
                .putString(PREFS_KEY_ORGANIZER_SLUG, orga_slug)
                .putLong(PREFS_KEY_DEVICE_ID, device_id)
                .putString(PREFS_KEY_DEVICE_SERIAL, serial)
                .putInt(PREFS_KEY_DEVICE_KNOWN_VERSION, sent_version)
                .remove(PREFS_KEY_LAST_DOWNLOAD)
                .remove(PREFS_KEY_LAST_SYNC)
                .remove(PREFS_KEY_LAST_FAILED_SYNC)
                .remove(PREFS_KEY_LAST_STATUS_DATA)
                .apply()
    }

    /**
     * Clears registration, the event slug and the same sync markers. Subevent, event name, sync
     * cycle, currency, fiscal and card-reader values stay stored.
     */
    fun resetDeviceConfig() {
        prefs.edit()
                .remove(PREFS_KEY_API_URL)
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
                .apply()
    }

    override fun getApiVersion(): Int {
        // Returns 4 when the key is absent, and no method in this class writes that key.
        return prefs.getInt(PREFS_KEY_API_VERSION, 4)
    }

    override fun getEventSlug(): String? {
        return prefs.getString(PREFS_KEY_EVENT_SLUG, null)
    }

    fun setEventSlug(value: String?) {
        prefs.edit().putString(PREFS_KEY_EVENT_SLUG, value).apply()
    }

    override fun getSyncCycleId(): String? {
        // Defaults to the string "0" instead of null. setSyncCycleId(null) acts as remove, because
        // putString with null removes the key, so the getter goes back to "0".
        return prefs.getString(PREFS_KEY_SYNC_CYCLE_ID, "0")
    }

    fun setSyncCycleId(value: String?) {
        prefs.edit().putString(PREFS_KEY_SYNC_CYCLE_ID, value).apply()
    }

    /**
     * The contains check is there because getLong needs a primitive default. An unset id therefore
     * returns null instead of the -1 placeholder.
     */
    fun getSubeventId(): Long? {
        return if (prefs.contains(PREFS_KEY_SUBEVENT_ID)) {
            prefs.getLong(PREFS_KEY_SUBEVENT_ID, -1)
        } else {
            null
        }
    }

    /**
     * Passing null removes the key, so getSubeventId and getSubEventId return null again.
     */
    fun setSubeventId(value: Long?) {
        if (value != null) {
            prefs.edit().putLong(PREFS_KEY_SUBEVENT_ID, value).apply()
        } else {
            prefs.edit().remove(PREFS_KEY_SUBEVENT_ID).apply()
        }
    }

    /**
     * ConfigStore spells this name differently and gets the same value from getSubeventId.
     */
    override fun getSubEventId(): Long? {
        return getSubeventId()
    }

    var eventName: String?
        get() = prefs.getString(PREFS_KEY_EVENT_NAME, null)
        set(value) = prefs.edit().putString(PREFS_KEY_EVENT_NAME, value).apply()

    override fun getOrganizerSlug(): String {
        // The non-null default means an unregistered device gets an empty string, not null.
        return prefs.getString(PREFS_KEY_ORGANIZER_SLUG, "")!!
    }

    fun getApiDomain(): String {
        // Takes only the host part of the stored URL, dropping scheme, port and path. It expects a
        // URL already stored by setDeviceConfig.
        return URI(getApiUrl()).host
    }

    override fun getApiUrl(): String {
        return prefs.getString(PREFS_KEY_API_URL, "")!!
    }

    override fun getApiKey(): String {
        return prefs.getString(PREFS_KEY_API_KEY, "")!!
    }

    /**
     * Returns 0 until setKnownDalmedexVersion has stored a value. Neither setDeviceConfig nor
     * resetDeviceConfig touches it.
     */
    override fun getKnownDalmedexVersion(): Long {
        return prefs.getLong(PREFS_KEY_DALMEDEX_VERSION, 0)
    }

    override fun setKnownDalmedexVersion(value: Long) {
        prefs.edit().putLong(PREFS_KEY_DALMEDEX_VERSION, value).apply()
    }

    /**
     * Returns 0 when never set. Registration changes leave this timestamp in place.
     */
    override fun getLastCleanup(): Long {
        return prefs.getLong(PREFS_KEY_LAST_CLEANUP, 0)
    }

    override fun setLastCleanup(value: Long) {
        prefs.edit().putLong(PREFS_KEY_LAST_CLEANUP, value).apply()
    }

    /**
     * Returns 0 when absent. setDeviceConfig and resetDeviceConfig remove it, so the sync state
     * reads as "never downloaded".
     */
    override fun getLastDownload(): Long {
        return prefs.getLong(PREFS_KEY_LAST_DOWNLOAD, 0)
    }

    override fun setLastDownload(value: Long) {
        prefs.edit().putLong(PREFS_KEY_LAST_DOWNLOAD, value).apply()
    }

    /**
     * Removed together with the download marker on registration changes, so both read 0
     * afterwards.
     */
    override fun getLastSync(): Long {
        return prefs.getLong(PREFS_KEY_LAST_SYNC, 0)
    }

    override fun setLastSync(value: Long) {
        prefs.edit().putLong(PREFS_KEY_LAST_SYNC, value).apply()
    }

    /**
     * Returns 0 when absent, and is also cleared by both registration methods.
     */
    override fun getLastFailedSync(): Long {
        return prefs.getLong(PREFS_KEY_LAST_FAILED_SYNC, 0)
    }

    override fun setLastFailedSync(value: Long) {
        prefs.edit().putLong(PREFS_KEY_LAST_FAILED_SYNC, value).apply()
    }

    /**
     * Returns "" when no failure has been recorded. Unlike the failed-sync time, registration
     * changes do not clear it.
     */
    override fun getLastFailedSyncMsg(): String {
        return prefs.getString(PREFS_KEY_LAST_FAILED_SYNC_MSG, "")!!
    }

    override fun setLastFailedSyncMsg(value: String) {
        prefs.edit().putString(PREFS_KEY_LAST_FAILED_SYNC_MSG, value).apply()
    }

    /**
     * Returns 0 until setDeviceConfig or this setter stores an id. getPosId returns the same value
     * through ConfigStore.
     */
    var devicePosId: Long
        get() = prefs.getLong(PREFS_KEY_DEVICE_ID, 0)
        set(value) = prefs.edit().putLong(PREFS_KEY_DEVICE_ID, value).apply()

    override fun getPosId(): Long {
        return devicePosId
    }

    /**
     * Returns "" when unregistered. getDeviceRegistered checks for this key's presence, not for
     * its content.
     */
    var devicePosSerial: String
        get() = prefs.getString(PREFS_KEY_DEVICE_SERIAL, "")!!
        set(value) = prefs.edit().putString(PREFS_KEY_DEVICE_SERIAL, value).apply()

    fun setUniqueSerial(uniqueSerial: String?) {
        this.uniqueSerial = uniqueSerial
    }

    // Device serial followed by the first 8 Base32 chars of the SHA-256 of the API host
    fun getUniqueSerial(): String {
        // Only the host is hashed. The same serial registered against another server gets a
        // different suffix, while scheme or path changes leave it the same.
        val bytes = MessageDigest.getInstance("SHA-256").digest(getApiDomain().toByteArray())
        // substring(0, 8) keeps eight characters and needs the encoder to return at least that
        // many.
        val hash = Base32.encodeOriginal(bytes).substring(0, 8)
        // For example, a stored serial of six characters gives a 14-character result: the serial
        // followed by the 8-character hash prefix.
        return this.devicePosSerial + hash
    }

    private fun ByteArray.toHexString(): String {
        return joinToString("") { "%02x".format(it) }
    }

    /**
     * Returns 0 until setDeviceConfig or setDeviceKnownVersion stores a value.
     */
    override fun getDeviceKnownVersion(): Int {
        return prefs.getInt(PREFS_KEY_DEVICE_KNOWN_VERSION, 0)
    }

    /**
     * Returns "" until a name has been stored.
     */
    override fun getDeviceKnownName(): String {
        return prefs.getString(PREFS_KEY_DEVICE_KNOWN_NAME, "")!!
    }

    override fun setDeviceKnownName(value: String) {
        prefs.edit().putString(PREFS_KEY_DEVICE_KNOWN_NAME, value).apply()
    }

    override fun setDeviceKnownVersion(value: Int) {
        prefs.edit().putInt(PREFS_KEY_DEVICE_KNOWN_VERSION, value).apply()
    }

    /**
     * The key joins the event and the error. For example, event "summer" and error "tax" give
     * "validation_ignore_summer_tax". The flag stays set, because neither registration method
     * removes it.
     */
    fun ignoreError(eventSlug: String, errorKey: String) {
        prefs.edit().putBoolean("validation_ignore_" + eventSlug + "_" + errorKey,
                true).apply()
    }

    /**
     * Returns false for any event and error pair never passed to ignoreError.
     */
    fun errorIsIgnored(eventSlug: String, errorKey: String): Boolean {
        return prefs.getBoolean("validation_ignore_" + eventSlug + "_" + errorKey, false)
    }

    override fun getDeviceKnownGateName(): String {
        return prefs.getString(PREFS_KEY_DEVICE_KNOWN_GATE_NAME, "")!!
    }

    /**
     * Null is stored as "", so the getter cannot tell a cleared gate name from one never set.
     */
    override fun setDeviceKnownGateName(value: String?) {
        prefs.edit().putString(PREFS_KEY_DEVICE_KNOWN_GATE_NAME, value ?: "").apply()
    }

    override fun isDebug(): Boolean {
        // Always false.
        return false
    }

    /**
     * Returns null until a country is stored. Storing null removes the key again.
     */
    fun getFiscalCountry(): String? {
        return prefs.getString(PREFS_KEY_FISCAL_COUNTRY, null)
    }

    fun setFiscalCountry(value: String?) {
        prefs.edit().putString(PREFS_KEY_FISCAL_COUNTRY, value).apply()
    }

    /**
     * Returns "EUR" until a currency is stored.
     */
    var currency: String
        get() = prefs.getString(PREFS_KEY_DEVICE_CURRENCY, "EUR")!!
        set(value) = prefs.edit().putString(PREFS_KEY_DEVICE_CURRENCY, value).apply()

    /**
     * A null value removes the key explicitly, so the getter returns null again.
     */
    var fiscalSignatureProvider: String?
        get() = prefs.getString(PREFS_KEY_FISCAL_SIGNATURE_PROVIDER, null)
        set(value) =
                if (value == null) {
                    prefs.edit().remove(PREFS_KEY_FISCAL_SIGNATURE_PROVIDER).apply()
                } else {
                    prefs.edit().putString(PREFS_KEY_FISCAL_SIGNATURE_PROVIDER, value).apply()
                }

    /**
     * The getter parses the stored text on each call and returns a new object. Changes to that
     * object persist only when it is assigned back through the setter. An absent key yields an
     * empty object, and stored text that is not a JSON object makes the constructor throw
     * JSONException.
     */
    var fiscalSignatureProviderConfig: JSONObject
        get() = JSONObject(prefs.getString(PREFS_KEY_FISCAL_SIGNATURE_PROVIDER_CONFIG, "{}"))
        set(value) = prefs.edit().putString(PREFS_KEY_FISCAL_SIGNATURE_PROVIDER_CONFIG, value.toString()).apply()

    /**
     * These three card-reader values are stored independently. A null value removes its key,
     * because putString with null acts as remove.
     */
    var stripeReaderLocationID: String?
        get() = prefs.getString(PREFS_KEY_STRIPE_READER_LOCID, null)
        set(value) = prefs.edit().putString(PREFS_KEY_STRIPE_READER_LOCID, value).apply()

    var stripeReaderLocationName: String?
        get() = prefs.getString(PREFS_KEY_STRIPE_READER_LOCNAME, null)
        set(value) = prefs.edit().putString(PREFS_KEY_STRIPE_READER_LOCNAME, value).apply()

    var stripeReaderSerial: String?
        get() = prefs.getString(PREFS_KEY_STRIPE_READER_SERIAL, null)
        set(value) = prefs.edit().putString(PREFS_KEY_STRIPE_READER_SERIAL, value).apply()


    /*
     * Settings read from the default shared preferences
     */

    override fun getAutoSwitchRequested(): Boolean? {
        // Returns false and never null, despite the nullable type.
        return false
    }

    fun getTrainingMode(): Boolean {
        // Reads the default preference file, which is where the settings keys live.
        return default_prefs.getBoolean("pref_training", false)
    }

    fun setTrainingMode(value: Boolean) {
        trainingMode = value
    }

    fun getFiscalDevicePaused(): Boolean {
        return default_prefs.getBoolean("fiscal_device_paused", false)
    }

    fun setFiscalDevicePaused(value: Boolean) {
        fiscalDevicePaused = value
    }

    fun getFiscalPrintQr(): Boolean {
        // Defaults to true, so the QR code is on unless the stored setting says otherwise.
        return default_prefs.getBoolean("fiscal_print_qr", true)
    }

    fun setFiscalPrintQr(value: Boolean) {
        fiscalPrintQr = value
    }

    /**
     * Needs both the serial and the API key. This is a stricter test than isConfigured, which
     * checks only the URL.
     */
    fun getDeviceRegistered(): Boolean {
        return prefs.contains(PREFS_KEY_DEVICE_SERIAL) && prefs.contains(PREFS_KEY_API_KEY)
    }

    fun setDeviceRegistered(value: Boolean) {
        deviceRegistered = value
    }

    fun getFiscalPelmeraAndroid11Workaround(): Boolean {
        return default_prefs.getBoolean("fiscal_pelmera_samsung_workaround", false)
    }

    fun setFiscalPelmeraAndroid11Workaround(active: Boolean) {
        // This value is written straight into the default preferences, so
        // getFiscalPelmeraAndroid11Workaround sees it.
        default_prefs.edit().putBoolean("fiscal_pelmera_samsung_workaround", active).apply()
    }

    fun getFiscalPelmeraStandbyWorkaround(): Boolean {
        return default_prefs.getBoolean("fiscal_pelmera_standby_workaround", false)
    }

    fun setFiscalPelmeraStandbyWorkaround(active: Boolean) {
        // This value is written straight into the default preferences, so
        // getFiscalPelmeraStandbyWorkaround sees it.
        default_prefs.edit().putBoolean("fiscal_pelmera_standby_workaround", active).apply()
    }

    fun getCardPaymentEnabled(): Boolean {
        // Derived from the provider string. An absent key falls back to "none" and gives false,
        // and any other stored value gives true.
        return default_prefs.getString("pref_cardpayment", "none") != "none"
    }

    fun setCardPaymentEnabled(value: Boolean) {
        cardPaymentEnabled = value
    }

    fun getCashPaymentEnabled(): Boolean {
        // Defaults to true, so cash stays enabled unless the setting is stored as false.
        return default_prefs.getBoolean("pref_cashpayment", true)
    }

    fun setCashPaymentEnabled(value: Boolean) {
        cashPaymentEnabled = value
    }

    fun getCardPaymentProvider(): String {
        // Reads the same key as getCardPaymentEnabled. That method is true exactly when this one
        // returns something other than "none".
        return default_prefs.getString("pref_cardpayment", "none")!!
    }

    fun setCardPaymentProvider(value: String) {
        cardPaymentProvider = value
    }

    fun getTicketPrintEnabled(): Boolean {
        return default_prefs.getBoolean("pref_ticketprint_enable", false)
    }

    fun setTicketPrintEnabled(value: Boolean) {
        ticketPrintEnabled = value
    }

    fun getReceiptPrintEnabled(): Boolean {
        return default_prefs.getBoolean("pref_receiptprint_enable", false)
    }

    fun setReceiptPrintEnabled(value: Boolean) {
        receiptPrintEnabled = value
    }

    fun getReceiptPrintAutoDrawer(): Boolean {
        // Defaults to true, unlike the other print flags, which default to false.
        return default_prefs.getBoolean("pref_receiptprint_autodrawer", true)
    }

    fun setReceiptPrintAutoDrawer(value: Boolean) {
        receiptPrintAutoDrawer = value
    }

    fun getDigitalReceipts(): Boolean {
        // The digital-receipt flag is stored under the receipt-print key prefix.
        return default_prefs.getBoolean("pref_receiptprint_digital", false)
    }

    fun setDigitalReceipts(value: Boolean) {
        digitalReceipts = value
    }

    fun getTicketPrintAsReceipt(): Boolean {
        return default_prefs.getBoolean("pref_ticketprint_asreceipt", false)
    }

    fun setTicketPrintAsReceipt(value: Boolean) {
        ticketPrintAsReceipt = value
    }

    fun getTicketPrintAuto(): Boolean {
        return default_prefs.getBoolean("pref_ticketprint_auto", false)
    }

    fun setTicketPrintAuto(value: Boolean) {
        ticketPrintAuto = value
    }

    fun getReceiptPrintAuto(): Boolean {
        return default_prefs.getBoolean("pref_receiptprint_auto", false)
    }

    fun setReceiptPrintAuto(value: Boolean) {
        receiptPrintAuto = value
    }

    fun getBadgePrintEnabled(): Boolean {
        return default_prefs.getBoolean("pref_badgeprint_enable", false)
    }

    fun setBadgePrintEnabled(value: Boolean) {
        badgePrintEnabled = value
    }

    fun getBadgePrintAuto(): Boolean {
        return default_prefs.getBoolean("pref_badgeprint_auto", false)
    }

    fun setBadgePrintAuto(value: Boolean) {
        badgePrintAuto = value
    }

    fun getDisableCustomerDisplay(): Boolean {
        return default_prefs.getBoolean("pref_disable_customer_display", false)
    }

    fun setDisableCustomerDisplay(value: Boolean) {
        disableCustomerDisplay = value
    }

    fun getProductsIgnoreTimeframe(): Boolean {
        return default_prefs.getBoolean("preference_productlist_ignore_timeframe", false)
    }

    fun setProductsIgnoreTimeframe(value: Boolean) {
        productsIgnoreTimeframe = value
    }

    fun getProductsFilterString(): String {
        // The elvis fallback turns a null result into "", so callers always get a non-null filter.
        return default_prefs.getString("preference_productlist_filter_string", "") ?: ""
    }

    fun setProductsFilterString(value: String) {
        productsFilterString = value
    }

    fun getQuestionsIncludeCheckinQuestions(): Boolean {
        // Defaults to false, so check-in questions are left out unless the setting is stored as
        // true.
        return default_prefs.getBoolean("preference_questions_include_checkin_questions", false)
    }

    fun setQuestionsIncludeCheckinQuestions(value: Boolean) {
        questionsIncludeCheckinQuestions = value
    }
}
