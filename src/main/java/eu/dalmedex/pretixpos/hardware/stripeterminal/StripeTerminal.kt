/*
 * Connects the POS payment screens to the Stripe Terminal SDK for card-present payments, Interac
 * refunds and reader software updates. initTerminal checks runtime permissions, initializes the
 * process-wide Terminal once, and registers a reader-event listener on the shared
 * stripeEventDispatcher. It then either reuses the connected reader whose serial matches the
 * configuration or discovers and connects one, and only after that calls the proceed callback.
 * startPayment and reversePayment both run through initTerminal, then create and process a
 * PaymentIntent or a refund, and store the SDK's Cancelable on the activity so cancel can abort
 * it. The paymentStarted timestamp is shared by these paths as a two-minute guard against starting
 * a second transaction, and the preference hooks choose location, discovery method and reader, or
 * start doUpdate.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.AppsOnDevicesListener
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.InternetReaderListener
import com.stripe.stripeterminal.external.callable.MobileReaderListener
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.RefundCallback
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.CaptureMethod
import com.stripe.stripeterminal.external.models.CardPresentParameters
import com.stripe.stripeterminal.external.models.CardPresentRoutingOptionParameters
import com.stripe.stripeterminal.external.models.CollectPaymentIntentConfiguration
import com.stripe.stripeterminal.external.models.CollectRefundConfiguration
import com.stripe.stripeterminal.external.models.ConfirmPaymentIntentConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.LocaleConfig
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.PaymentMethodOptionsParameters
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage
import com.stripe.stripeterminal.external.models.ReaderInputOptions
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.Refund
import com.stripe.stripeterminal.external.models.RefundParameters
import com.stripe.stripeterminal.external.models.RoutingPriority
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal
import eu.dalmedex.pretixpos.platform.AndroidAppConfig
import eu.dalmedex.pretixpos.ui.PaymentActivity
import eu.dalmedex.pretixpos.ui.hardware.stripeterminal.FindLocationActivity
import eu.dalmedex.pretixpos.ui.hardware.stripeterminal.FindReaderActivity

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import java.math.BigDecimal
import java.util.Locale
import java.util.Objects

import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * Payment terminal plugin built on AbstractEFTTerminal. The inherited activity, conf, actionLogger
 * and receipt fields (receipt_total, receipt_id, event_currency, event_slug) are read directly.
 * Because of that, startPayment and stripePaymentProceed depend on the base class having filled
 * them in before they are called.
 */
class StripeTerminal : AbstractEFTTerminal() {
    /**
     * Persisted in AndroidAppConfig.stripeReaderDiscoveryMethod. The constant names must equal the
     * entries of the discovery-method preference values array, because the change listener uses
     * valueOf on the chosen value and getFriendlyDiscoveryMethod looks names up in that array.
     * discoveryConfiguration and connectReader both switch exhaustively on this enum, so a new
     * constant needs a branch in each.
     */
    enum class DiscoveryMethod {
        BLUETOOTH_SCAN,
        INTERNET,
        TAP_TO_PAY,
        APPS_ON_DEVICES,
        USB
    }

    /**
     * Used as the payment type passed to confirmPayment and compared in
     * reversalSupportedForOrderPayment. Changing it means payments stored under the old value no
     * longer match this terminal.
     */
    override val identifier: String
        get() = "stripe_terminal"

    /**
     * Preference screen for this terminal. The keys that preferencesListener and updatePreferences
     * look up must exist in it, otherwise findPreference returns null and the ?. calls silently do
     * nothing.
     */
    override var settingsfragment: Int = R.xml.eft_stripe_manage

    /**
     * Clears the dispatcher recipient, so reader events that arrive after the screen stops no
     * longer reach listeners that hold on to that activity and its callbacks.
     */
    override fun onStop(activity: Activity) {
        val pd = posDeps as AndroidPosDependencies
        pd.stripeEventDispatcher.recipient = null
        return
    }

    /**
     * Gets the reader ready and then calls proceedCallback exactly once on the success paths.
     * Every failure path calls failCallback with a user-facing message. Some failure paths (reader
     * disconnect, disconnect failure) call failCallback directly on the SDK callback thread rather
     * than through runOnUiThread, so callers must cope with either thread. The method may call
     * itself again after disconnecting a reader that doesn't match the configuration.
     */
    fun initTerminal(
        activity: Activity,
        failCallback: (message: String) -> Unit,
        proceedCallback: () -> Unit
    ) {
        // On the payment screen, hides the cash layout and the other alternative-payment layout,
        // so that only the card reader status is shown while the terminal is in use.
        if (activity is PaymentActivity) {
            activity.binding.layoutCash.visibility = View.GONE
            activity.binding.layoutZalsaVelQRC.visibility = View.GONE
        }
        // Collects only the permissions that are still missing. Fine location is always checked.
        // On Android 12 (API 31, S) and above, BLUETOOTH_CONNECT and BLUETOOTH_SCAN are checked;
        // below that, BLUETOOTH_ADMIN is checked instead.
        val permissions = mutableListOf<String>()
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
            }
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.BLUETOOTH_SCAN)
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.BLUETOOTH_ADMIN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.BLUETOOTH_ADMIN)
            }
        }

        // If anything is missing, the permissions are requested with request code 0 and the flow
        // fails at once instead of waiting for the user's answer. The user has to start the
        // payment again after granting them.
        if (!permissions.isEmpty()) {
            activity.runOnUiThread {
                ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), 0)
                failCallback(activity.getString(R.string.android_permission_required))
            }
            return
        }

        // Terminal is a process-wide singleton that can only be initialized once. The
        // TokenProvider, listener and locale from this first call stay in effect for later calls
        // from this method and from doUpdate. Connection status changes are received but ignored.
        if (!Terminal.isInitialized()) {
            // Pass in an instance of TokenProvider
            Terminal.init(
                activity,
                LogLevel.WARNING,
                TokenProvider(conf),
                object : TerminalListener {
                    override fun onConnectionStatusChange(status: ConnectionStatus) {
                    }
                },
                null,
                LocaleConfig.HardcodedLocale.Builder(Locale.getDefault().toLanguageTag()).build()
            )
            // Logged only when initialization actually happens, so repeated payments in one
            // process produce a single EFT_INIT entry.
            actionLogger.log(
                "EFT_INIT", mapOf(
                    "cls" to StripeTerminal::class.java.canonicalName,
                )
            )
        }

        // Replaces whatever recipient was set before, for example by doUpdate. connectReader hands
        // this same dispatcher to the SDK, so reader events go to the listener that was most
        // recently assigned here.
        val pd = posDeps as AndroidPosDependencies
        pd.stripeEventDispatcher.recipient = object : MobileReaderListener, InternetReaderListener, AppsOnDevicesListener {
            // Holds the firmware progress dialog created in onStartInstallingUpdate, so that the
            // progress and finish callbacks can update it. It stays null until an install starts,
            // which is why the later calls use ?.
            var dialog: ProgressDialog? = null
            // An unexpected disconnect clears the payment guard so a new attempt is allowed
            // immediately, logs the event and reports the reader failure to the caller.
            override fun onDisconnect(reason: DisconnectReason) {
                paymentStarted = 0
                actionLogger.log(
                    "EFT_UNEXPECTED_READER_DISCONNECT", mapOf(
                        "cls" to this.javaClass.canonicalName,
                    )
                )
                failCallback(activity.getString(R.string.payment_label_card_reader_failed))
            }

            // Dismisses the dialog whether the install succeeded or failed; the exception e is not
            // inspected.
            override fun onFinishInstallingUpdate(
                update: ReaderSoftwareUpdate?,
                e: TerminalException?
            ) {
                actionLogger.log(
                    "EFT_FIRMWARE_UPDATE_DONE", mapOf(
                        "cls" to this.javaClass.canonicalName,
                    )
                )
                activity.runOnUiThread { dialog?.dismiss() }
            }

            // The SDK reports progress as a fraction. For example, 0.456 becomes 45.6, is rounded
            // to 46, and is shown as "46".
            override fun onReportReaderSoftwareUpdateProgress(progress: Float) {
                activity.runOnUiThread {
                    dialog?.setMessage(
                        activity.getString(
                            R.string.stripe_reader_update_progress,
                            (100F * progress).roundToInt().toString()
                        )
                    )
                }
            }

            // The dialog cannot be cancelled by touching outside it or pressing back, which keeps
            // the user on screen while the reader installs. The Cancelable the SDK supplies is not
            // used.
            override fun onStartInstallingUpdate(
                update: ReaderSoftwareUpdate,
                cancelable: Cancelable?
            ) {
                actionLogger.log(
                    "EFT_FIRMWARE_UPDATE_START", mapOf(
                        "cls" to this.javaClass.canonicalName,
                    )
                )
                activity.runOnUiThread {
                    val dialog = ProgressDialog(activity)
                    // Inside the lambda, this is still the listener object, so this.dialog stores
                    // the new dialog in the field that the local val of the same name shadows.
                    this.dialog = dialog
                    dialog.isIndeterminate = true
                    dialog.setMessage(
                        dialog.context.getString(
                            R.string.stripe_reader_update_progress,
                            "0"
                        )
                    )
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }

            // requiredAtMs is in milliseconds. Dividing by 1000 drops the sub-second part, for
            // example 1700000000123 becomes 1700000000 seconds. The result is read as a UTC time
            // and formatted with the app's short date-time pattern, so the toast shows UTC, not
            // local time.
            override fun onReportAvailableUpdate(update: ReaderSoftwareUpdate) {
                activity.runOnUiThread {
                    Toast.makeText(
                        activity,
                        activity.getString(
                            R.string.stripe_reader_update_available,
                            DateTimeFormatter.ofPattern(
                                activity.getString(R.string.short_datetime_format)
                            ).format(
                                LocalDateTime.ofEpochSecond(
                                    update.requiredAtMs / 1000,
                                    0,
                                    ZoneOffset.UTC
                                )
                            )
                        ),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onReportLowBatteryWarning() {
                activity.runOnUiThread {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.stripe_reader_battery_low),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // Shows the reader's prompt as the enum constant name and clears activity.cancelable.
            // Once the reader asks for card action, cancel() finds nothing to cancel.
            override fun onRequestReaderDisplayMessage(message: ReaderDisplayMessage) {
                if (activity is PaymentActivity) {
                    activity.runOnUiThread {
                        activity.binding.textViewMessage.text = message.toString()
                        activity.cancelable = null
                        activity.binding.textViewMessage.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.white
                            )
                        )
                        activity.binding.tvUse.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.white
                            )
                        )
                        activity.binding.ivUse.setColorFilter(
                            ContextCompat.getColor(
                                activity,
                                R.color.white
                            )
                        )
                        // Background colour by prompt: orange for retry and problem prompts, blue
                        // for insert or swipe, green for remove card. The when is used as an
                        // expression, so it must cover every ReaderDisplayMessage constant; a new
                        // constant in the SDK fails compilation until it is added here.
                        activity.binding.container.setBackgroundColor(
                            ContextCompat.getColor(
                                activity,
                                when (message) {
                                    ReaderDisplayMessage.RETRY_CARD -> R.color.dalmedex_brand_orange
                                    ReaderDisplayMessage.INSERT_CARD -> R.color.dalmedex_brand_blue
                                    ReaderDisplayMessage.INSERT_OR_SWIPE_CARD -> R.color.dalmedex_brand_blue
                                    ReaderDisplayMessage.SWIPE_CARD -> R.color.dalmedex_brand_blue
                                    ReaderDisplayMessage.REMOVE_CARD -> R.color.dalmedex_brand_green
                                    ReaderDisplayMessage.MULTIPLE_CONTACTLESS_CARDS_DETECTED -> R.color.dalmedex_brand_orange
                                    ReaderDisplayMessage.TRY_ANOTHER_READ_METHOD -> R.color.dalmedex_brand_orange
                                    ReaderDisplayMessage.TRY_ANOTHER_CARD -> R.color.dalmedex_brand_orange
                                    ReaderDisplayMessage.CHECK_MOBILE_DEVICE -> R.color.dalmedex_brand_orange
                                    ReaderDisplayMessage.CARD_REMOVED_TOO_EARLY -> R.color.dalmedex_brand_orange
                                }
                            )
                        )
                    }
                }
            }

            // Shows the requested input options on a blue background. Unlike
            // onRequestReaderDisplayMessage, this leaves activity.cancelable in place, so cancel()
            // still works while the reader waits for a card.
            override fun onRequestReaderInput(options: ReaderInputOptions) {
                if (activity is PaymentActivity) {
                    activity.runOnUiThread {
                        activity.binding.textViewMessage.text = options.toString()
                        activity.binding.container.setBackgroundColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.dalmedex_brand_blue
                            )
                        )
                        activity.binding.textViewMessage.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.white
                            )
                        )
                        activity.binding.tvUse.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.white
                            )
                        )
                        activity.binding.ivUse.setColorFilter(
                            ContextCompat.getColor(
                                activity,
                                R.color.white
                            )
                        )
                    }
                }
            }
        }

        // The connecting label is set before both the reuse branch and the discovery branch below.
        if (activity is PaymentActivity) {
            activity.binding.textViewMessage.text =
                activity.getString(R.string.payment_label_card_reader_connecting)
            activity.binding.textViewMessage.visibility = View.VISIBLE
        }
        // A connected reader is reused only if its serial equals the configured one. Otherwise it
        // is disconnected and initTerminal runs again from the top. For example, with reader "A"
        // connected and "B" configured, the second call finds no connected reader and goes on to
        // discovery.
        if (Terminal.getInstance().connectedReader != null) {
            if (Terminal.getInstance().connectedReader!!.serialNumber != conf.stripeReaderSerial) {
                Terminal.getInstance().disconnectReader(object : Callback {
                    override fun onSuccess() {
                        initTerminal(activity, failCallback, proceedCallback)
                    }

                    override fun onFailure(e: TerminalException) {
                        failCallback(this@StripeTerminal.etostring(e))
                    }
                })
                return
            }
            setSimulatorSettings()
            proceedCallback()
        } else {
            // Discovery runs in the background. The listener may fire several times as the list of
            // found readers changes, and each call walks the whole list again.
            val cancelable = Terminal.getInstance().discoverReaders(
                discoveryConfiguration,
                object : DiscoveryListener {
                    override fun onUpdateDiscoveredReaders(readers: List<Reader>) {
                        // The first reader that matches wins. A Tap to Pay device is accepted
                        // whatever its serial number, so the configured serial only matters for
                        // external readers.
                        readers.forEach { reader ->
                            if (reader.serialNumber == conf.stripeReaderSerial || reader.deviceType == DeviceType.TAP_TO_PAY_DEVICE) {
                                connectReader(reader, object : ReaderCallback {
                                    override fun onSuccess(reader: Reader) {
                                        // After a successful connection, the flow continues the
                                        // same way as the reuse branch above.
                                        setSimulatorSettings()
                                        proceedCallback()
                                        return
                                    }

                                    override fun onFailure(e: TerminalException) {
                                        // Clears the guard so that a failed connection does not
                                        // block the next payment attempt for two minutes.
                                        paymentStarted = 0
                                        actionLogger.log(
                                            "EFT_RESULT", mapOf(
                                                "cls" to this.javaClass.canonicalName,
                                                "status" to "failed",
                                                "reason" to "reader connection failed: " + etostring(
                                                    e
                                                )
                                            )
                                        )
                                        e.printStackTrace()
                                        activity.runOnUiThread { failCallback(etostring(e)) }
                                    }
                                })
                                // forEach is inline, so this return leaves
                                // onUpdateDiscoveredReaders itself. That skips the not-found
                                // message below once a connection has been started.
                                return
                            }
                        }

                        // None of the discovered readers is the configured one
                        activity.runOnUiThread {
                            // Reached on any update, including an empty list, that contains
                            // neither the configured serial nor a Tap to Pay device.
                            failCallback(activity.getString(R.string.stripe_reader_not_found))
                        }
                    }
                },
                object : Callback {
                    // Completion of discovery needs no action here, because connecting is driven
                    // from onUpdateDiscoveredReaders.
                    override fun onSuccess() {
                    }

                    // Discovery errors reset the guard, log the reason through etostring and
                    // report the failure on the UI thread.
                    override fun onFailure(e: TerminalException) {
                        paymentStarted = 0
                        actionLogger.log(
                            "EFT_RESULT", mapOf(
                                "cls" to this.javaClass.canonicalName,
                                "status" to "failed",
                                "reason" to "reader discovery failed: " + etostring(e)
                            )
                        )
                        e.printStackTrace()
                        activity.runOnUiThread { failCallback(etostring(e)) }
                    }
                })

            // Exposes the discovery Cancelable to cancel(), so the user can stop scanning from the
            // payment screen.
            if (activity is PaymentActivity) {
                activity.cancelable = cancelable
            }
        }
    }

    /**
     * Maps the configured discovery method to the SDK's discovery configuration. The Bluetooth,
     * Internet and USB configurations are created with isSimulated = false.
     */
    val discoveryConfiguration: DiscoveryConfiguration
        get() {
            // Casts the inherited conf; this throws ClassCastException if the configuration is not
            // an AndroidAppConfig.
            val conf = conf as AndroidAppConfig
            return when (conf.stripeReaderDiscoveryMethod) {
                DiscoveryMethod.BLUETOOTH_SCAN -> {
                    DiscoveryConfiguration.BluetoothDiscoveryConfiguration(isSimulated = false)
                }

                DiscoveryMethod.INTERNET -> {
                    DiscoveryConfiguration.InternetDiscoveryConfiguration(isSimulated = false)
                }

                DiscoveryMethod.APPS_ON_DEVICES -> {
                    DiscoveryConfiguration.AppsOnDevicesDiscoveryConfiguration()
                }

                DiscoveryMethod.TAP_TO_PAY -> {
                    DiscoveryConfiguration.TapToPayDiscoveryConfiguration(false)
                }

                DiscoveryMethod.USB -> {
                    DiscoveryConfiguration.UsbDiscoveryConfiguration(isSimulated = false)
                }
            }
        }

    private fun setSimulatorSettings() {
        // Currently a no-op
    }

    /**
     * Epoch milliseconds at which the current payment or refund started, or 0 when none is
     * running. Success and failure callbacks reset it so that the two-minute guard in startPayment
     * and reversePayment lets the next request through.
     */
    var paymentStarted: Long = 0

    override fun startPayment() {
        // 1000 * 60 * 2 is 120000 ms. With paymentStarted at t, a request at t + 90000 is ignored
        // and logged, while one at t + 130000 goes ahead. A value of 0 always passes.
        if (System.currentTimeMillis() - paymentStarted < 1000 * 60 * 2) {
            actionLogger.log(
                "EFT_IGNORED", mapOf(
                    "cls" to StripeTerminal::class.java.canonicalName,
                    "status" to "ignored",
                    "reason" to "New request to start EFT is ignored due to likely currently running payment"
                )
            )
            return
        }

        // On failure, finishes the activity with result code 99 and the message in the "message"
        // extra. On success, payment collection starts.
        initTerminal(activity, { message: String ->
            activity.setResult(99, Intent().putExtra("message", message))
            activity.supportFinishAfterTransition()
        }, { stripePaymentProceed() })
    }

    /**
     * Builds the SDK connection configuration that matches the configured discovery method and
     * connects the reader. The Bluetooth, Tap to Pay and USB configurations dereference
     * stripeReaderLocationID with !!, so connecting throws NullPointerException if no location is
     * stored; the reader preference requires a location before a reader can be picked.
     */
    fun connectReader(reader: Reader, callback: ReaderCallback) {
        val conf = conf as AndroidAppConfig

        val config = when (conf.stripeReaderDiscoveryMethod) {
            DiscoveryMethod.BLUETOOTH_SCAN -> {
                ConnectionConfiguration.BluetoothConnectionConfiguration(
                    conf.stripeReaderLocationID!!,
                    true,
                    (posDeps as AndroidPosDependencies).stripeEventDispatcher
                )
            }

            DiscoveryMethod.INTERNET -> {
                ConnectionConfiguration.InternetConnectionConfiguration(
                    (posDeps as AndroidPosDependencies).stripeEventDispatcher,
                    true
                )
            }

            DiscoveryMethod.APPS_ON_DEVICES -> {
                throw NotImplementedError()
            }

            DiscoveryMethod.TAP_TO_PAY -> {
                ConnectionConfiguration.TapToPayConnectionConfiguration(
                    conf.stripeReaderLocationID!!,
                    true,
                    (posDeps as AndroidPosDependencies).stripeEventDispatcher
                )
            }

            DiscoveryMethod.USB -> {
                ConnectionConfiguration.UsbConnectionConfiguration(
                    conf.stripeReaderLocationID!!,
                    true,
                    (posDeps as AndroidPosDependencies).stripeEventDispatcher
                )
            }
        }
        // The shared stripeEventDispatcher is the listener in every configuration above.
        // initTerminal and doUpdate assign its recipient before they call this method.
        Terminal.getInstance().connectReader(reader, config, callback)
    }

    /**
     * Card present is always offered. Interac present is added only when the Interac setting is on
     * and the event currency is CAD in any letter case; for example, "cad" becomes "CAD" and
     * matches.
     */
    private fun getPaymentMethodTypes(): List<PaymentMethodType> {
        val paymentMethodTypes = mutableListOf<PaymentMethodType>(
            PaymentMethodType.CARD_PRESENT
        )

        if (conf.stripeAcceptInterac && event_currency.uppercase() == "CAD") {
            paymentMethodTypes.add(PaymentMethodType.INTERAC_PRESENT)
        }
        return paymentMethodTypes
    }

    /**
     * Sets the guard first so that a second startPayment during the SDK round trips is ignored. It
     * then creates a PaymentIntent and, inside its success callback, processes it. The outcome
     * reaches the activity either through confirmPayment or through result code 99.
     */
    private fun stripePaymentProceed() {
        paymentStarted = System.currentTimeMillis()
        activity.binding.textViewMessage.text = ReaderDisplayMessage.CHECK_MOBILE_DEVICE.toString()
        activity.binding.container.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                R.color.dalmedex_brand_blue
            )
        )
        // Step 1: Create a PaymentIntent
        val intentParams =
            PaymentIntentParameters.Builder(
                receipt_total.multiply(BigDecimal("100.00")).toLong(),
                event_currency.lowercase(),
                CaptureMethod.Automatic,
                getPaymentMethodTypes()
            ).setDescription("${conf.devicePosId}/$receipt_id ${event_slug.uppercase(Locale.ROOT)} POS")
                .setStatementDescriptor("${conf.devicePosId}/$receipt_id ${event_slug.uppercase(Locale.ROOT)} POS".take(22))
                .setMetadata(
                    mapOf(
                        "app" to posDeps.SOFTWARE_NAME,
                        "appversion" to "5.7.2",
                        "organizer" to conf.organizerSlug,
                        "event" to event_slug,
                        "posid" to conf.devicePosId.toString(),
                        "posserial" to conf.uniqueSerial!!,
                        "receipt" to receipt_id.toString(),
                    )
                )

        // When enabled, asks for domestic network routing of card-present payments.
        if (conf.stripePreferDomestic) {
            intentParams.setPaymentMethodOptionsParameters(
                PaymentMethodOptionsParameters.Builder().setCardPresentParameters(
                    CardPresentParameters.Builder().setRouting(
                        CardPresentRoutingOptionParameters(RoutingPriority.DOMESTIC)
                    ).build()
                ).build()
            )
        }

        // Step 1 creates the intent on the SDK side. Everything after it happens in callbacks, so
        // this method returns before any result is known.
        Terminal.getInstance().createPaymentIntent(intentParams.build(),
            object : PaymentIntentCallback {
                override fun onSuccess(paymentIntent: PaymentIntent) {
                    setSimulatorSettings()

                    /**
                     * Step 3: Process the payment
                     */
                    val collectConfig =
                        CollectPaymentIntentConfiguration.Builder().skipTipping(true).build()

                    val confirmConfig =
                        ConfirmPaymentIntentConfiguration.Builder().build()

                    // processPaymentIntent collects the card and confirms in one call. Its
                    // Cancelable is what cancel() aborts during collection.
                    val cancelable = Terminal.getInstance().processPaymentIntent(
                        paymentIntent,
                        collectConfig,
                        confirmConfig,
                        object : PaymentIntentCallback {
                            // On success, collects the intent's identifiers and status, plus the
                            // EMV receipt fields of each charge, into one JSON object. It then
                            // clears the guard, logs, and passes the data to confirmPayment on the
                            // UI thread.
                            override fun onSuccess(paymentIntent: PaymentIntent) {
                                activity.cancelable = null
                                activity.runOnUiThread {
                                    val j = JSONObject()
                                    j.put("payment_intent", paymentIntent?.id)
                                    j.put("payment_method", paymentIntent?.paymentMethodId)
                                    j.put("amount", paymentIntent?.amount)
                                    j.put("currency", paymentIntent?.currency)
                                    j.put(
                                        "statement_descriptor",
                                        paymentIntent?.statementDescriptor
                                    )
                                    j.put("livemode", paymentIntent?.livemode)
                                    j.put("status", paymentIntent?.status)
                                    // charges is dereferenced with !!. The keys are overwritten
                                    // for each charge, so if there are several charges the last
                                    // one's values end up in j.
                                    for (c in paymentIntent?.charges!!) {
                                        j.put("captured", c.captured)
                                        j.put("charge_id", c.id)
                                        val paymentMethodDetails = c.paymentMethodDetails
                                        // Interac details take precedence over card details. The
                                        // payment_method_type stored here is what
                                        // reversalSupportedForOrderPayment later checks to decide
                                        // whether a refund through the reader is possible.
                                        val receiptDetails =
                                            if (paymentMethodDetails?.interacPresentDetails != null) {
                                                j.put(
                                                    "payment_method_type",
                                                    PaymentMethodType.INTERAC_PRESENT.toString()
                                                )
                                                paymentMethodDetails.interacPresentDetails?.receiptDetails
                                            } else {
                                                j.put(
                                                    "payment_method_type",
                                                    PaymentMethodType.CARD_PRESENT.toString()
                                                )
                                                paymentMethodDetails?.cardPresentDetails?.receiptDetails
                                            }
                                        // If the charge has no receipt details, the EMV fields
                                        // (application name, AID, authorization code, cryptogram,
                                        // TVR, TSI) are left out of the JSON.
                                        if (receiptDetails != null) {
                                            j.put(
                                                "application_preferred_name",
                                                receiptDetails.applicationPreferredName
                                            )
                                            j.put(
                                                "dedicated_file_name",
                                                receiptDetails.dedicatedFileName
                                            )
                                            j.put(
                                                "authorization_response_code",
                                                receiptDetails.authorizationResponseCode
                                            )
                                            j.put(
                                                "application_cryptogram",
                                                receiptDetails.applicationCryptogram
                                            )
                                            j.put(
                                                "terminal_verification_results",
                                                receiptDetails.tvr
                                            )
                                            j.put(
                                                "transaction_status_information",
                                                receiptDetails.tsi
                                            )
                                        }
                                    }

                                    paymentStarted = 0
                                    actionLogger.log(
                                        "EFT_RESULT", mapOf(
                                            "cls" to this.javaClass.canonicalName,
                                            "status" to "ok",
                                        )
                                    )
                                    activity.confirmPayment(identifier, j)
                                }
                            }

                            // Processing errors such as a decline or a cancel finish the activity
                            // with code 99. The message is the exception text, or etostring when
                            // that text is null.
                            override fun onFailure(e: TerminalException) {
                                paymentStarted = 0
                                actionLogger.log(
                                    "EFT_RESULT", mapOf(
                                        "cls" to this.javaClass.canonicalName,
                                        "status" to "failed",
                                        "reason" to "processPaymentIntent failed: " + e.message
                                    )
                                )
                                activity.cancelable = null
                                activity.runOnUiThread {
                                    activity.setResult(
                                        99,
                                        Intent().putExtra("message", e.message ?: etostring(e))
                                    )
                                    activity.supportFinishAfterTransition()
                                }
                            }
                        })

                    // The processing Cancelable is exposed only for readers that are not Tap to
                    // Pay, so on a Tap to Pay device cancel() does not see this call.
                    if (Objects.nonNull(activity) && Terminal.getInstance().connectedReader?.deviceType != DeviceType.TAP_TO_PAY_DEVICE) {
                        activity.cancelable = cancelable
                    }

                }

                // Failure to create the intent clears the guard and the Cancelable, then finishes
                // with code 99 and the etostring message.
                override fun onFailure(e: TerminalException) {
                    paymentStarted = 0
                    actionLogger.log(
                        "EFT_RESULT", mapOf(
                            "cls" to this.javaClass.canonicalName,
                            "status" to "failed",
                            "reason" to "createPaymentIntent failed: " + e.message
                        )
                    )
                    activity.cancelable = null

                    activity.runOnUiThread {
                        activity.setResult(99, Intent().putExtra("message", etostring(e)))
                        activity.supportFinishAfterTransition()
                    }
                }
            })
    }

    /**
     * A token provider failure gets a localized explanation; every other error is reported as the
     * error code's enum name.
     */
    fun etostring(e: TerminalException): String {
        if (e.errorCode == TerminalErrorCode.CONNECTION_TOKEN_PROVIDER_ERROR) {
            return activity.getString(R.string.stripe_reader_token_error)
        } else {
            return e.errorCode.toString()
        }
    }

    /**
     * Wires the settings screen. Each click handler shows an unsupported-version message below
     * Android 8.1 (API 27, O_MR1). Location and reader selection open their own activities with
     * request code 0.
     */
    override fun preferencesListener(fragment: PreferenceFragmentCompat) {
        val conf = posDeps.appConfig
        fragment.findPreference<Preference>("pref_stripe_location")?.setOnPreferenceClickListener {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setMessage(R.string.android_version_unsupported)
                    .show()
                return@setOnPreferenceClickListener true
            }
            fragment.startActivityForResult(
                Intent(fragment.requireContext(), FindLocationActivity::class.java),
                0
            )
            true
        }
        fragment.findPreference<Preference>("pref_stripe_discovery_method")
            ?.setOnPreferenceClickListener {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    MaterialAlertDialogBuilder(fragment.requireContext())
                        .setMessage(R.string.android_version_unsupported)
                        .show()
                }
                true
            }
        // Writes the chosen discovery method to the config right away and updates the summary.
        // valueOf throws if the selected value does not name a DiscoveryMethod constant. Returning
        // true also lets the preference persist the value.
        fragment.findPreference<Preference>("pref_stripe_discovery_method")
            ?.setOnPreferenceChangeListener { pref, o ->
                pref.setSummary(getFriendlyDiscoveryMethod(fragment, o.toString()))

                (conf as AndroidAppConfig).stripeReaderDiscoveryMethod =
                    DiscoveryMethod.valueOf(o.toString())
                true
            }
        fragment.findPreference<Preference>("pref_stripe_reader")
            ?.setOnPreferenceClickListener {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    MaterialAlertDialogBuilder(fragment.requireContext())
                        .setMessage(R.string.android_version_unsupported)
                        .show()
                    return@setOnPreferenceClickListener true
                }

                // A location must be chosen first, because connectReader needs the location ID for
                // most connection types.
                if (conf.stripeReaderLocationID.isNullOrBlank()) {
                    MaterialAlertDialogBuilder(fragment.requireContext())
                        .setMessage(R.string.stripe_reader_location_required)
                        .setPositiveButton(android.R.string.ok) { di, i ->
                            di.dismiss()
                        }
                        .show()
                } else {
                    fragment.startActivityForResult(
                        Intent(fragment.requireContext(), FindReaderActivity::class.java),
                        0
                    )
                }
                true
            }
        fragment.findPreference<Preference>("pref_stripe_reader_update")
            ?.setOnPreferenceClickListener {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    MaterialAlertDialogBuilder(fragment.requireContext())
                        .setMessage(R.string.android_version_unsupported)
                        .show()
                    return@setOnPreferenceClickListener true
                }

                // The update action does nothing until a reader serial is configured.
                if (!conf.stripeReaderSerial.isNullOrBlank()) {
                    doUpdate(fragment.requireActivity())
                }
                true
            }
    }

    /**
     * Refreshes the summaries from the config. The update entry is visible only while a reader
     * serial is stored, and empty names or serials clear their summaries.
     */
    override fun updatePreferences(fragment: PreferenceFragmentCompat) {
        val appConf = posDeps.appConfig
        fragment.findPreference<Preference>("pref_stripe_reader_update")
            ?.setVisible(!appConf.stripeReaderSerial.isNullOrBlank())
        if (appConf.stripeReaderLocationName.isNullOrEmpty()) {
            fragment.findPreference<Preference>("pref_stripe_location")?.setSummary("")
        } else {
            fragment.findPreference<Preference>("pref_stripe_location")
                ?.setSummary(appConf.stripeReaderLocationName)
        }
        fragment.findPreference<Preference>("pref_stripe_discovery_method")?.setSummary(
            getFriendlyDiscoveryMethod(
                fragment,
                (appConf as AndroidAppConfig).stripeReaderDiscoveryMethod.toString()
            )
        )
        if (appConf.stripeReaderSerial.isNullOrEmpty()) {
            fragment.findPreference<Preference>("pref_stripe_reader")?.setSummary("")
        } else {
            fragment.findPreference<Preference>("pref_stripe_reader")?.setSummary(
                fragment.getString(
                    R.string.preference_connected_reader,
                    appConf.stripeReaderSerial
                )
            )
        }
    }

    /**
     * The entries and values arrays must be parallel: it finds the value's position in one and
     * returns the label at the same position in the other, so a value at index 2 yields the label
     * at index 2. An unknown value gives index -1, which throws ArrayIndexOutOfBoundsException.
     */
    private fun getFriendlyDiscoveryMethod(
        fragment: PreferenceFragmentCompat,
        discoveryMethod: String
    ): String {
        return fragment.resources.getStringArray(R.array.stripe_terminal_discovery_methods_entries)[fragment.resources.getStringArray(
            R.array.stripe_terminal_discovery_methods_values
        ).indexOf(
            discoveryMethod
        )]
    }

    /**
     * Connects to the configured reader and installs any pending update, with a non-cancellable
     * dialog shown while connecting. It initializes Terminal if needed, and disconnects and
     * retries if a different reader is connected.
     */
    fun doUpdate(activity: Activity) {
        val dialog = ProgressDialog(activity)
        dialog.isIndeterminate = true
        dialog.setMessage(activity.getString(R.string.payment_label_card_reader_connecting))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()

        val conf = posDeps.appConfig

        if (!Terminal.isInitialized()) {
            // Pass in an instance of TokenProvider
            Terminal.init(
                activity,
                LogLevel.WARNING,
                TokenProvider(conf),
                object : TerminalListener {},
                null,
                LocaleConfig.HardcodedLocale.Builder(Locale.getDefault().toLanguageTag()).build()
            )
            actionLogger.log(
                "EFT_INIT", mapOf(
                    "cls" to StripeTerminal::class.java.canonicalName,
                )
            )
        }

        val pd = posDeps as AndroidPosDependencies
        // Replacing the recipient takes reader events away from any payment listener that
        // initTerminal registered earlier, until initTerminal assigns its own listener again.
        pd.stripeEventDispatcher.recipient = object : MobileReaderListener, InternetReaderListener, AppsOnDevicesListener {
            // Events not needed for updates are passed to the interface's default implementations.
            override fun onDisconnect(reason: DisconnectReason) {
                super<MobileReaderListener>.onDisconnect(reason)
            }

            override fun onFinishInstallingUpdate(
                update: ReaderSoftwareUpdate?,
                e: TerminalException?
            ) {
                // Records the installed version, or an empty string if update is null, and whether
                // the install finished without an exception.
                actionLogger.log(
                    "EFT_FIRMWARE_UPDATE_DONE", mapOf(
                        "version" to (update?.version ?: ""),
                        "success" to (e == null)
                    )
                )
                activity.runOnUiThread { dialog.dismiss() }
            }

            override fun onReportReaderSoftwareUpdateProgress(progress: Float) {
                activity.runOnUiThread {
                    dialog.setMessage(
                        activity.getString(
                            R.string.stripe_reader_update_progress,
                            (100F * progress).roundToInt().toString()
                        )
                    )
                }
            }

            override fun onStartInstallingUpdate(
                update: ReaderSoftwareUpdate,
                cancelable: Cancelable?
            ) {
                actionLogger.log(
                    "EFT_FIRMWARE_UPDATE_START", mapOf(
                        "version" to update.version,
                    )
                )
                activity.runOnUiThread {
                    dialog.setMessage(
                        activity.getString(
                            R.string.stripe_reader_update_progress,
                            "0"
                        )
                    )
                    dialog.dismiss()
                }
            }

            override fun onReportAvailableUpdate(update: ReaderSoftwareUpdate) {
                super<MobileReaderListener>.onReportAvailableUpdate(update)
            }

            override fun onReportLowBatteryWarning() {
                activity.runOnUiThread {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.stripe_reader_battery_low),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onRequestReaderDisplayMessage(message: ReaderDisplayMessage) {
                super<MobileReaderListener>.onRequestReaderDisplayMessage(message)
            }

            override fun onRequestReaderInput(options: ReaderInputOptions) {
                super<MobileReaderListener>.onRequestReaderInput(options)
            }
        }

        // Same reuse rule as initTerminal: a connected reader with a different serial is
        // disconnected and doUpdate starts over. If the disconnect fails, only the dialog is
        // dismissed.
        if (Terminal.getInstance().connectedReader != null) {
            if (Terminal.getInstance().connectedReader!!.serialNumber != conf.stripeReaderSerial) {
                Terminal.getInstance().disconnectReader(object : Callback {
                    override fun onSuccess() {
                        doUpdate(activity)
                    }

                    override fun onFailure(e: TerminalException) {
                        activity.runOnUiThread {
                            dialog.dismiss()
                        }
                    }
                })
                return
            }
            // Installs only when the connected reader reports a firmware, config, key or
            // incremental update. Progress and completion then arrive through the listener above.
            if (Terminal.getInstance().connectedReader?.availableUpdate?.hasFirmwareUpdate() == true
                || Terminal.getInstance().connectedReader?.availableUpdate?.hasConfigUpdate() == true
                || Terminal.getInstance().connectedReader?.availableUpdate?.hasKeyUpdate() == true
                || Terminal.getInstance().connectedReader?.availableUpdate?.hasIncrementalUpdate() == true
            ) {
                Terminal.getInstance().installAvailableUpdate()
                return
            }

            // No available update
            dialog.dismiss()
            return
        }

        // Unlike initTerminal, discovery here only accepts the configured serial; there is no Tap
        // to Pay exception and no not-found message.
        Terminal.getInstance().discoverReaders(
            discoveryConfiguration,
            object : DiscoveryListener {
                override fun onUpdateDiscoveredReaders(readers: List<Reader>) {
                    readers.forEach { reader ->
                        if (reader.serialNumber == conf.stripeReaderSerial) {
                            connectReader(reader, object : ReaderCallback {
                                // The connecting dialog is dismissed before installAvailableUpdate
                                // starts, so progress is not shown in it.
                                override fun onSuccess(reader: Reader) {
                                    dialog.dismiss()
                                    Terminal.getInstance().installAvailableUpdate()
                                }

                                // Connection errors dismiss the dialog and show the SDK's error
                                // message in an alert.
                                override fun onFailure(e: TerminalException) {
                                    e.printStackTrace()
                                    activity.runOnUiThread {
                                        dialog.dismiss()
                                        MaterialAlertDialogBuilder(activity)
                                            .setMessage(e.errorMessage)
                                            .show()
                                    }
                                }
                            })
                        }
                    }
                }
            },
            object : Callback {
                override fun onSuccess() {
                }

                override fun onFailure(e: TerminalException) {
                    e.printStackTrace()
                    activity.runOnUiThread {
                        dialog.dismiss()
                        MaterialAlertDialogBuilder(activity)
                            .setMessage(e.errorMessage)
                            .show()
                    }
                }
            })
    }

    /**
     * True only for this terminal's payments that have a charge_id and a recorded Interac present
     * type. A missing type defaults to card present. For example, {"charge_id": "…",
     * "payment_method_type": "INTERAC_PRESENT"} gives true, while a card payment gives false.
     */
    override fun reversalSupportedForOrderPayment(
        amount: BigDecimal,
        paymentAmount: BigDecimal,
        paymentType: String,
        paymentData: JSONObject
    ): Boolean {
        return (paymentType == identifier
                && paymentData.has("charge_id")
                && paymentData.optString("payment_method_type", PaymentMethodType.CARD_PRESENT.toString()) == PaymentMethodType.INTERAC_PRESENT.toString())
    }

    /**
     * Refunds an earlier payment through the reader. It uses the same two-minute guard as
     * startPayment, connects through initTerminal, then refunds by charge ID. done or failed
     * reports the result, and the progress dialog is dismissed afterwards.
     */
    override fun reversePayment(
        activity: Activity,
        event_slug: String,
        event_currency: String,
        receipt_id: Long,
        amount: BigDecimal,
        paymentData: JSONObject,
        done: () -> Unit,
        failed: () -> Unit
    ) {
        if (System.currentTimeMillis() - paymentStarted < 1000 * 60 * 2) {
            actionLogger.log(
                "EFT_IGNORED", mapOf(
                    "cls" to StripeTerminal::class.java.canonicalName,
                    "status" to "ignored",
                    "reason" to "New request to start EFT is ignored due to likely currently running payment"
                )
            )
            return
        }

        if (!paymentData.has("charge_id") && paymentData.optString("payment_method_type", PaymentMethodType.CARD_PRESENT.toString()) != PaymentMethodType.INTERAC_PRESENT.toString()) {
            throw AbstractEFTTerminal.UnsupportedOperation()
        }

        // This dialog stays up until connection fails or the refund finishes, because it cannot be
        // cancelled.
        val progress = ProgressDialog(activity).apply {
            isIndeterminate = true
            setMessage(context.getString(R.string.payment_label_card_reader_connecting))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        progress.show()

        // If connection fails, the dialog is dismissed and the message is shown as a toast.
        initTerminal(activity, { message: String ->
            activity.runOnUiThread {
                progress.dismiss()
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
        }, {
            // The amount is converted to minor units and truncated, so 12.50 becomes 1250. It is
            // refunded against the stored charge_id in the lowercased currency.
            val refundParameters =
                RefundParameters.ByChargeId(paymentData.getString("charge_id"), (amount * BigDecimal("100.00")).toLong(), event_currency.lowercase())
                    .build()

            // The guard is set only once the reader is connected, so an ignored request still
            // happens only after a real refund has started.
            paymentStarted = System.currentTimeMillis()
            activity.runOnUiThread {
                progress.setMessage(
                    activity.getString(
                        R.string.payment_label_card_reader_processing
                    )
                )
            }

            val cancelable = Terminal.getInstance().processRefund(
                refundParameters,
                CollectRefundConfiguration.Builder().build(),
                object : RefundCallback {
                    // Anything other than the status string "succeeded" counts as failed. done or
                    // failed runs on the SDK callback thread before the dialog is dismissed.
                    override fun onSuccess(refund: Refund) {
                        if (refund.status == "succeeded") {
                            done()
                        } else {
                            failed()
                        }
                        activity.runOnUiThread {
                            progress.dismiss()
                        }
                    }

                    // An error clears the guard, and failed runs on the UI thread after the dialog
                    // is dismissed.
                    override fun onFailure(e: TerminalException) {
                        e.printStackTrace()
                        paymentStarted = 0
                        activity.runOnUiThread {
                            progress.dismiss()
                            failed()
                        }
                    }
                }
            )

            // Stored only on a PaymentActivity, so cancel() can abort the refund from that screen.
            if (activity is PaymentActivity) {
                activity.cancelable = cancelable
            }
        })
    }

    /**
     * Cancels the activity's stored Cancelable if there is one and it is not yet completed. On
     * success it clears the Cancelable, logs and calls canceled; on failure it only logs. Both
     * paths return false, so callers learn the outcome only through the canceled callback.
     */
    override fun cancel(canceled: () -> Unit): Boolean {
        if (activity.cancelable != null && !activity.cancelable!!.isCompleted) {
            activity.cancelable?.cancel(object : Callback {
                override fun onSuccess() {
                    activity.cancelable = null
                    actionLogger.log(
                        "EFT_CANCEL_SUCCESS", mapOf(
                            "cls" to javaClass.canonicalName,
                        )
                    )
                    canceled()
                }

                override fun onFailure(e: TerminalException) {
                    actionLogger.log(
                        "EFT_CANCEL_FAILURE", mapOf(
                            "cls" to javaClass.canonicalName,
                            "exception" to e.toString()
                        )
                    )
                }
            })
            return false
        }
        return false
    }
}
