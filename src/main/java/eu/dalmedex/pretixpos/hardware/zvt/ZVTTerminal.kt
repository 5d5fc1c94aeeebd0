/*
 * Connects the payment screen and the settings screen to a card terminal reached through
 * ZVTService, covering sales, refunds, reversals, end-of-day and maintenance commands. Each
 * terminal operation runs off the UI thread inside doAsyncSentry and hands the service a status
 * callback that posts progress text back to the UI thread. startPayment and reversePayment share
 * the paymentStarted timestamp as a two-minute guard, so a second request is dropped while one is
 * likely still running; the success path and each caught error reset it to 0. A sale ends in one
 * of three ways: confirmPayment with a JSON record, finishing the activity with result code 99 and
 * a message, or a dialog that lets the operator decide when the outcome is unknown. The settings
 * listeners bind and start the service, and shut it down whenever a connection-relevant preference
 * changes.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.preference.PreferenceManager
import android.text.InputType
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.libpretixui.android.fragments.ForegroundNoticeDialogFragment
import eu.dalmedex.libzvtjava.Client
import eu.dalmedex.libzvtjava.protocol.Diagnosis
import eu.dalmedex.libzvtjava.protocol.StartPayment
import eu.dalmedex.libzvtjava.protocol.ZVTAbortError
import eu.dalmedex.libzvtjava.protocol.ZVTConflictError
import eu.dalmedex.libzvtjava.protocol.ZVTResponseError
import eu.dalmedex.libzvtjava.protocol.ZVTTimeoutError
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal
import eu.dalmedex.pretixpos.ui.PaymentActivity
import eu.dalmedex.pretixpos.ui.ZVTServiceActivity
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext
import eu.dalmedex.pretixpos.utils.activityUiThread
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import io.sentry.Sentry
import java.math.BigDecimal
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import org.joda.money.CurrencyUnit
import org.json.JSONObject

/**
 * Terminal operations all go through the ZVTService instance owned by the hosting activity. This
 * class only guards concurrency, drives the UI around each call and maps the outcome or exception
 * to the caller's result.
 */
class ZVTTerminal : AbstractEFTTerminal() {
    /**
     * Passed to confirmPayment as the payment source, both for terminal-confirmed sales and for
     * manual overrides.
     */
    override val identifier = "terminal_zvt"

    /**
     * Preference screen whose keys preferencesListener looks up. eft_zvt_ip_address and
     * eft_zvt_port must exist, because they are dereferenced with !! when the summaries are
     * seeded.
     */
    override var settingsfragment = R.xml.eft_zvt_manage

    /**
     * Starts a sale or refund for receipt_total on the terminal. The result arrives asynchronously
     * and is delivered via confirmPayment, setResult(99) or the inconclusive dialog.
     */
    override fun startPayment() {
        // With paymentStarted at 0, ttl equals the current epoch millis and passes the check. With
        // a start 30 s ago, ttl is 30000, below 120000, so the request is dropped.
        val ttl = System.currentTimeMillis() - paymentStarted
        // The 120000 ms window also expires on its own, so a request that never resets the
        // timestamp blocks new ones for at most two minutes.
        if (ttl < 120 * 1000) {
            // Prevent starting a payment if another is already in progress
            actionLogger.log("EFT_IGNORED", mapOf(
                    "cls" to ZVTTerminal::class.java.canonicalName,
                    "status" to "ignored",
                    "reason" to "New request to start EFT is ignored due to likely currently running payment"
            ))
            return
        }
        // The cash and QR panels are hidden so that only the card reader status remains visible
        // while the terminal works.
        activity.binding.layoutCash.visibility = View.GONE
        activity.binding.layoutZalsaVelQRC.visibility = View.GONE
        activity.binding.textViewMessage.text = activity.getString(R.string.payment_label_card_reader_connecting)
        activity.binding.textViewMessage.visibility = View.VISIBLE

        // Set on the UI thread before the background work is queued, so an immediate second tap
        // already sees the guard.
        paymentStarted = System.currentTimeMillis()
        doAsyncSentry(activity) {
            try {
                val result: Client.PaymentStatusInformation

                // The service invokes this from its worker thread, which is why every view change
                // is posted with runOnUiThread.
                val statusfunc = fun(status: Client.IntermediateStatus, message: List<String>) {
                    activity.runOnUiThread {
                        // Lines from the terminal are joined. If they join to blank text, for
                        // example [" ", ""], the English text of the status is shown instead.
                        activity.binding.textViewMessage.text = message.joinToString("\n").ifBlank { status.textEN }
                        // Background colour follows the status type. The when covers WAIT, ERROR
                        // and OK without an else branch.
                        activity.binding.container.setBackgroundColor(ContextCompat.getColor(activity, when (status.type) {
                            Client.StatusType.WAIT -> R.color.dalmedex_brand_blue
                            Client.StatusType.ERROR -> R.color.dalmedex_brand_red
                            Client.StatusType.OK -> R.color.dalmedex_brand_green
                        }))
                        activity.binding.textViewMessage.setTextColor(ContextCompat.getColor(activity, R.color.white))
                        activity.binding.tvUse.setTextColor(ContextCompat.getColor(activity, R.color.white))
                        activity.binding.ivUse.setColorFilter(ContextCompat.getColor(activity, R.color.white))
                    }
                }
                // A zero or positive total is charged as a payment; a negative total becomes a
                // refund, which needs the terminal password.
                if (receipt_total >= BigDecimal.ZERO) {
                    // Amount in cents: 12.34 × 100.00 = 1234.0000, and toLong gives 1234. toLong
                    // drops fractional cents, so 12.345 becomes 1234. The currency is sent as its
                    // ISO numeric code, for example EUR gives 978. An unknown currency makes
                    // CurrencyUnit.of throw, which the generic catch turns into the inconclusive
                    // path.
                    result = activity.zvtService!!.payment(receipt_total.multiply(BigDecimal("100.00")).toLong(), CurrencyUnit.of(event_currency).numericCode.toLong(), StartPayment.TYPE_ANY_EXCLUDE_GELDKARTE, statusfunc)
                } else {
                    // Multiplying by -100.00 makes the refund amount positive: -5.00 becomes 500.
                    result = activity.zvtService!!.refund(getPassword(activity), receipt_total.multiply(BigDecimal("-100.00")).toLong(), CurrencyUnit.of(event_currency).numericCode.toLong(), StartPayment.TYPE_ANY_EXCLUDE_GELDKARTE, statusfunc)
                }

                // This object is the payment data handed to confirmPayment. reversePayment later
                // reads its receiptNumber key, so that key must keep its name.
                val o = JSONObject()
                o.put("amountCents", result.amountCents)
                o.put("traceNumber", result.traceNumber)
                o.put("originalTrace", result.originalTrace)
                // Formats the time as HH:MM:SS: 9, 5, 7 gives "09:05:07".
                o.put("time", result.timeHour.toString().padStart(2, '0') + ":" + result.timeMinute.toString().padStart(2, '0') + ":" + result.timeSecond.toString().padStart(2, '0'))
                // The date carries no year: day 3 and month 11 give "03.11.".
                o.put("date", result.dateDay.toString().padStart(2, '0') + "." + result.dateMonth.toString().padStart(2, '0') + ".")
                // Formats the expiry as MM/YY: 4 and 27 give "04/27".
                o.put("expiry", result.expiryMonth.toString().padStart(2, '0') + "/" + result.expiryYearInCentury.toString().padStart(2, '0'))
                o.put("seqNumber", result.seqNumber)
                // With org.json, putting a null value removes the key. Any null field here, such
                // as a missing paymentType, is left out of the record rather than stored as null.
                o.put("paymentType", result.paymentType?.name)
                o.put("aid", result.aid)
                o.put("cc", result.cc)
                o.put("receiptNumber", result.receiptNumber)
                o.put("cardType", result.cardType)
                o.put("aidParameterMaestro", result.aidParameterMaestro)
                o.put("additionalText", result.additionalText)
                o.put("turnoverNumber", result.turnoverNumber)
                o.put("cardName", result.cardName)
                o.put("reversalId", result.reversalId)
                o.put("infoField", result.infoField)
                o.put("infoField2", result.infoField2)
                o.put("receiptParameter", result.receiptParameter)
                o.put("extendedErrorCode", result.extendedErrorCode)
                o.put("extendedErrorText", result.extendedErrorText)

                actionLogger.log("EFT_RESULT", mapOf(
                        "cls" to ZVTTerminal::class.java.canonicalName,
                        "status" to "ok"
                ))
                // Cleared before confirming, so that a follow-up request after success is not
                // blocked by the two-minute guard.
                paymentStarted = 0
                activity.runOnUiThread {
                    activity.confirmPayment(identifier, o)
                }
            } catch (e: ZVTTimeoutError) {
                // On a timeout the terminal may or may not have charged the card, so the operator
                // is asked via the inconclusive path instead of the sale being failed outright.
                paymentStarted = 0
                actionLogger.log("EFT_RESULT", mapOf(
                        "cls" to ZVTTerminal::class.java.canonicalName,
                        "status" to "error",
                        "error" to e.toString()
                ))

                // The async context is passed on so that startPaymentInconclusive can reach the
                // activity on the UI thread.
                startPaymentInconclusive(activity.getString(R.string.payment_label_card_reader_timeout), this)
            } catch (e: ZVTConflictError) {
                paymentStarted = 0
                actionLogger.log("EFT_RESULT", mapOf(
                        "cls" to ZVTTerminal::class.java.canonicalName,
                        "status" to "error",
                        "error" to e.toString()
                ))

                // A conflict ends the payment screen immediately with result 99. The caller reads
                // the reason from the "message" extra.
                activityUiThread {
                    activity.setResult(99, Intent().putExtra("message", activity.getString(R.string.payment_label_card_reader_conflict)))
                    activity.supportFinishAfterTransition()
                }
            } catch (e: ZVTAbortError) {
                paymentStarted = 0
                actionLogger.log("EFT_RESULT", mapOf(
                        "cls" to ZVTTerminal::class.java.canonicalName,
                        "status" to "error",
                        "error" to e.toString()
                ))

                // An abort on the terminal is treated as a definite failure, with the same result
                // code 99 and its own message.
                activityUiThread {
                    activity.setResult(99, Intent().putExtra("message", activity.getString(R.string.payment_label_card_reader_abort)))
                    activity.supportFinishAfterTransition()
                }
            } catch (e: Exception) {
                // This catch comes after the specific ZVT errors, so it only sees other failures,
                // including a null zvtService or an unknown currency.
                paymentStarted = 0
                actionLogger.log("EFT_RESULT", mapOf(
                        "cls" to ZVTTerminal::class.java.canonicalName,
                        "status" to "error",
                        "error" to e.toString()
                ))

                e.printStackTrace()
                // Unreachable-terminal errors are not sent to Sentry, but they still go through
                // the inconclusive path below.
                if (e !is NoRouteToHostException && e !is ConnectException) {
                    Sentry.captureException(e)
                }
                // The raw exception text becomes the message shown or returned to the caller.
                startPaymentInconclusive(e.toString(), this)
            }
        }
    }

    /**
     * Wires the terminal settings screen. It binds to and starts ZVTService so that maintenance
     * commands have a live service, and it attaches listeners that shut the service down after
     * connection-relevant changes.
     */
    override fun preferencesListener(fragment: PreferenceFragmentCompat) {
        ForegroundNoticeDialogFragment.showConditionally(fragment.activity, "terminal_zvt")

        // bind to the service and keep it running while the settings are shown
        var service: ZVTService? = null
        // The captured service variable stays null until onServiceConnected runs. Until then, the
        // `service?.` calls do nothing, and the `service!!` calls inside prefAction throw inside
        // its try block, which shows the "failed" dialog.
        val conn = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, b: IBinder) {
                val binder = b as ZVTService.LocalBinder
                service = binder.service
            }

            override fun onServiceDisconnected(className: ComponentName) {
                service = null
            }
        }
        val bindIntent = Intent(fragment.requireActivity(), ZVTService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not already running, so the binding alone
        // is enough to obtain a binder.
        fragment.requireActivity().bindService(bindIntent, conn, Context.BIND_AUTO_CREATE)
        val startServiceIntent = Intent(fragment.requireActivity(), ZVTService::class.java)
        try{
            // Android O and later require startForegroundService for a service started this way;
            // older versions use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                fragment.requireActivity().startForegroundService(startServiceIntent)
            } else {
                fragment.requireActivity().startService(startServiceIntent)
            }
        } catch(e: IllegalStateException) {
            // starting the service may be refused while in background; ignored
        }

        // Read once to fill the summaries with the stored values at startup.
        val default_pref = PreferenceManager.getDefaultSharedPreferences(fragment.activity)


        // Shared by the address and port fields. It shows the new value as the summary and drops
        // the current connection.
        val csl = Preference.OnPreferenceChangeListener { preference, newValue ->
            preference.summary = newValue.toString()
            service?.shutdown() // needed to use if other ip or port
            // Returning true lets the preference store the new value.
            true
        }
        // A URI keyboard suits host names as well as IP addresses.
        fragment.findPreference<EditTextPreference>("eft_zvt_ip_address")?.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        fragment.findPreference<EditTextPreference>("eft_zvt_ip_address")?.onPreferenceChangeListener = csl
        // The port field gets a numeric keyboard.
        fragment.findPreference<EditTextPreference>("eft_zvt_port")?.setOnBindEditTextListener { editText ->
            editText.inputType = InputType.TYPE_CLASS_NUMBER
        }
        fragment.findPreference<EditTextPreference>("eft_zvt_port")?.onPreferenceChangeListener = csl

        // A new password only takes effect after the service reconnects, so the service is shut
        // down here.
        fragment.findPreference<Preference>("eft_zvt_password")?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            service?.shutdown()
            true
        }
        // Toggling the printer, print or menu-block options also shuts the service down, so the
        // next command reconnects with the new setting.
        fragment.findPreference<Preference>("eft_zvt_hasprinter")?.setOnPreferenceClickListener {
            service?.shutdown()
            true
        }
        fragment.findPreference<Preference>("eft_zvt_print")?.setOnPreferenceClickListener {
            service?.shutdown()
            true
        }
        fragment.findPreference<Preference>("eft_zvt_block_menu")?.setOnPreferenceClickListener {
            service?.shutdown()
            true
        }
        // Calling the listener directly seeds the summaries with the stored values, or "" when
        // unset. It also shuts down the service if it is already bound.
        csl.onPreferenceChange(fragment.findPreference<Preference>("eft_zvt_ip_address")!!, default_pref.getString("eft_zvt_ip_address", ""))
        csl.onPreferenceChange(fragment.findPreference<Preference>("eft_zvt_port")!!, default_pref.getString("eft_zvt_port", ""))
        fragment.findPreference<Preference>("eft_zvt_stop")?.setOnPreferenceClickListener {
            // shutdownSync runs through prefAction, so it blocks only the background task and
            // reports through the same dialog flow.
            prefAction(fragment) { service!!.shutdownSync() }
            true
        }
        fragment.findPreference<Preference>("eft_zvt_status_enquiry")?.setOnPreferenceClickListener {
            // `it` is the status callback built by prefAction.
            prefAction(fragment) { service!!.statusenquiry(it, true) }
            true
        }
        fragment.findPreference<Preference>("eft_zvt_init")?.setOnPreferenceClickListener {
            prefAction(fragment) { service!!.initialization(it) }
            true
        }
        fragment.findPreference<Preference>("eft_zvt_endofday")?.setOnPreferenceClickListener {
            prefAction(fragment) { service!!.endofday(it) }
            true
        }
        fragment.findPreference<Preference>("eft_zvt_diagnosis_extended")?.setOnPreferenceClickListener {
            prefAction(fragment) { service!!.diagnosis(Diagnosis.TYPE_EXTENDED, it) }
            true
        }
        fragment.findPreference<Preference>("eft_zvt_diagnosis_config")?.setOnPreferenceClickListener {
            prefAction(fragment) { service!!.diagnosis(Diagnosis.TYPE_CONFIG, it) }
            true
        }
        fragment.findPreference<Preference>("eft_zvt_diagnosis_emv")?.setOnPreferenceClickListener {
            prefAction(fragment) { service!!.diagnosis(Diagnosis.TYPE_EMV, it) }
            true
        }
    }

    /**
     * Runs one maintenance command behind a non-cancelable progress dialog. func receives a status
     * callback that updates the dialog and, on ERROR status, also pops up an alert.
     */
    private fun prefAction(fragment: PreferenceFragmentCompat, func: (statusfunc: (Client.IntermediateStatus, List<String>) -> Unit) -> Unit) {
        val dialog = ProgressDialog(fragment.requireContext())
        dialog.isIndeterminate = true
        dialog.setMessage(fragment.getString(R.string.payment_label_card_reader_connecting))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()

        doAsyncSentry(fragment.requireActivity()) {
            try {
                // A normal return from func means the command succeeded; any failure arrives as
                // one of the exceptions below.
                func { status, message ->
                    activityUiThread {
                        dialog.setMessage(message.joinToString("\n"))
                        if (status.type == Client.StatusType.ERROR) {
                            MaterialAlertDialogBuilder(it).setMessage(message.joinToString("\n")).show()
                        }
                    }
                }
                // Reached only when func returned without throwing.
                activityUiThread {
                    Snackbar.make(fragment.requireView(), R.string.payment_label_card_reader_ok, Snackbar.LENGTH_SHORT).show()
                }
            } catch (e: ZVTTimeoutError) {
                activityUiThread {
                    MaterialAlertDialogBuilder(it).setMessage(R.string.payment_label_card_reader_timeout).show()
                    dialog.dismiss()
                }
            } catch (e: ZVTAbortError) {
                activityUiThread {
                    MaterialAlertDialogBuilder(it).setMessage(R.string.payment_label_card_reader_abort).show()
                    dialog.dismiss()
                }
            } catch (e: ZVTResponseError) {
                activityUiThread {
                    // The terminal's error message is inserted into the formatted error string.
                    MaterialAlertDialogBuilder(it).setMessage(fragment.requireActivity().getString(R.string.payment_label_card_reader_error, e.message!!)).show()
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // ConnectException is a subclass of SocketException, so every socket-level error
                // is kept out of Sentry here, not only unreachable hosts.
                if (e !is NoRouteToHostException && e !is SocketException) {
                    Sentry.captureException(e)
                }
                activityUiThread {
                    MaterialAlertDialogBuilder(it).setMessage(R.string.payment_label_card_reader_failed).show()
                    dialog.dismiss()
                }
            }
            // Runs on every path, including success, where nothing else dismisses the progress
            // dialog.
            activityUiThread {
                dialog.dismiss()
            }
        }
    }

    override fun updatePreferences(fragment: PreferenceFragmentCompat) {

    }

    /**
     * Every amount is accepted, including negative ones, which startPayment sends as refunds.
     */
    override fun amountSupported(amount: BigDecimal): Boolean {
        return true
    }

    /**
     * Signals that closeSession can run an end-of-day on this terminal.
     */
    override fun closeSessionSupported(): Boolean {
        return true
    }

    /**
     * Runs end-of-day on the terminal behind a progress dialog. The activity must be a
     * ZVTServiceActivity; otherwise the cast throws inside try and ends in failed().
     */
    override fun closeSession(activity: Activity, done: () -> Unit, failed: () -> Unit) {
        val dialog = ProgressDialog(activity)
        dialog.isIndeterminate = true
        dialog.setMessage(activity.getString(R.string.payment_label_card_reader_connecting))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        doAsyncSentry(activity) {
            try {
                actionLogger.log("EFT_ENDOFDAY", mapOf(
                        "cls" to this.javaClass.canonicalName
                ))
                (activity as ZVTServiceActivity).getZVTService()!!.endofday { status, message ->
                    activityUiThread {
                        dialog.setMessage(message.joinToString("\n"))
                        if (status.type == Client.StatusType.ERROR) {
                            MaterialAlertDialogBuilder(it).setMessage(message.joinToString("\n")).show()
                        }
                    }
                }
                actionLogger.log("EFT_ENDOFDAY_DONE", mapOf(
                        "cls" to AnkoAsyncContext::class.java.canonicalName!!
                ))
                // done() and failed() are called on the background thread, not posted to the UI
                // thread. Callbacks that touch views must switch threads themselves.
                done()
            } catch (e: ZVTTimeoutError) {
                actionLogger.log("EFT_ENDOFDAY_ERROR", mapOf(
                        "cls" to this.javaClass.canonicalName!!,
                        "error" to e.toString()
                ))

                activityUiThread {
                    MaterialAlertDialogBuilder(it).setMessage(R.string.payment_label_card_reader_timeout).show()
                    dialog.dismiss()
                }
                // failed() runs after the alert has been posted, not after it has been shown.
                failed()
            } catch (e: ZVTAbortError) {
                actionLogger.log("EFT_ENDOFDAY_ERROR", mapOf(
                        "cls" to this.javaClass.canonicalName!!,
                        "error" to e.toString()
                ))

                activityUiThread {
                    MaterialAlertDialogBuilder(it).setMessage(R.string.payment_label_card_reader_abort).show()
                    dialog.dismiss()
                }
                failed()
            } catch (e: Exception) {
                actionLogger.log("EFT_ENDOFDAY_ERROR", mapOf(
                        "cls" to this.javaClass.canonicalName!!,
                        "error" to e.toString()
                ))

                e.printStackTrace()

                if (e !is NoRouteToHostException && e !is ConnectException) {
                    Sentry.captureException(e)
                }
                activityUiThread {
                    MaterialAlertDialogBuilder(it).setMessage(R.string.payment_label_card_reader_failed).show()
                    dialog.dismiss()
                }
                failed()
            }
            // Final dismiss for the success path; on error paths the dialog was already dismissed.
            activityUiThread {
                dialog.dismiss()
            }
        }
    }

    /**
     * Decides how to end a sale whose outcome is unknown: either fail it directly or let the
     * operator confirm or reject it.
     */
    private fun startPaymentInconclusive(message: String, context: AnkoAsyncContext<PaymentActivity>) {
        context.activityUiThread {
            // A null zvtService makes this expression null rather than false, so that case also
            // shows the operator dialog.
            if (activity.zvtService?.hasBeenConnected == false) {
                // No connection to the terminal was ever made, so report the error directly
                activity.setResult(99, Intent().putExtra("message", message))
                activity.supportFinishAfterTransition()
            } else {
                // The custom layout supplies the OK and Cancel buttons wired below.
                val dialogView = it.layoutInflater.inflate(R.layout.dialog_payment_inconclusive, null)
                val buttonOK: Button = dialogView.findViewById(R.id.buttonOK)
                val buttonCancel: Button = dialogView.findViewById(R.id.buttonCancel)
                val dialog: AlertDialog = MaterialAlertDialogBuilder(it)
                        .setView(dialogView)
                        .create()
                // OK records that the operator saw the payment succeed. The resulting data holds
                // only "source", with no receiptNumber, so reversePayment later rejects such
                // payments.
                buttonOK.setOnClickListener {
                    actionLogger.log("EFT_RESULT_MANUAL_OVERRIDE", mapOf(
                            "cls" to ZVTTerminal::class.java.canonicalName,
                            "status" to "ok"
                    ))
                    dialog.dismiss()
                    val o = JSONObject()
                    o.put("source", "manual")
                    activity.runOnUiThread {
                        activity.confirmPayment(identifier, o)
                    }
                }
                buttonCancel.setOnClickListener {
                    actionLogger.log("EFT_RESULT_MANUAL_OVERRIDE", mapOf(
                            "cls" to ZVTTerminal::class.java.canonicalName,
                            "status" to "error"
                    ))
                    dialog.cancel()
                    // Rejected payments finish with result 99 and a message that combines the
                    // failure text with the original reason.
                    activity.setResult(99, Intent().putExtra("message", activity.getString(R.string.payment_label_card_reader_failed) + ": " + message))
                    activity.supportFinishAfterTransition()
                }
                dialog.show()
            }
        }
    }

    /**
     * Reverses an earlier terminal payment by its receipt number. It uses the same two-minute
     * guard as startPayment, and reports through done and failed on the background thread.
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
        val ttl = System.currentTimeMillis() - paymentStarted
        if (ttl < 120 * 1000) {
            // Prevent starting a payment if another is already in progress
            actionLogger.log("EFT_IGNORED", mapOf(
                    "cls" to ZVTTerminal::class.java.canonicalName,
                    "status" to "ignored",
                    "reason" to "New request to start EFT is ignored due to likely currently running payment"
            ))
            return
        }

        // Payments without a terminal receipt number, such as manual overrides, cannot be
        // reversed. This throws to the caller synchronously, before any dialog appears or the
        // timestamp is set.
        if (!paymentData.has("receiptNumber")) {
            throw AbstractEFTTerminal.UnsupportedOperation()
        }
        val dialog = ProgressDialog(activity)
        dialog.isIndeterminate = true
        dialog.setMessage(activity.getString(R.string.payment_label_card_reader_connecting))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        // Set only after the checks pass, so a rejected reversal does not block later requests.
        paymentStarted = System.currentTimeMillis()
        doAsyncSentry(activity) {
            try {
                // The full payment data is logged. The receiptNumber read below must be readable
                // as an int.
                actionLogger.log("EFT_REVERSE", mapOf(
                        "cls" to this.javaClass.canonicalName,
                        "paymentData" to paymentData
                ))
                (activity as ZVTServiceActivity).getZVTService()!!.revert(getPassword(activity), paymentData.getInt("receiptNumber")) { status, message ->
                    activityUiThread {
                        dialog.setMessage(message.joinToString("\n"))
                        if (status.type == Client.StatusType.ERROR) {
                            MaterialAlertDialogBuilder(it).setMessage(message.joinToString("\n")).show()
                        }
                    }
                }
                actionLogger.log("EFT_REVERSE_DONE", mapOf(
                        "cls" to AnkoAsyncContext::class.java.canonicalName!!
                ))
                // Cleared before done(), so the caller can start a new operation right away.
                paymentStarted = 0
                done()
            } catch (e: ZVTTimeoutError) {
                paymentStarted = 0
                actionLogger.log("EFT_REVERSE_ERROR", mapOf(
                        "cls" to this.javaClass.canonicalName!!,
                        "error" to e.toString()
                ))

                activityUiThread {
                    MaterialAlertDialogBuilder(it).setMessage(R.string.payment_label_card_reader_timeout).show()
                    dialog.dismiss()
                }
                failed()
            } catch (e: ZVTAbortError) {
                paymentStarted = 0
                actionLogger.log("EFT_REVERSE_ERROR", mapOf(
                        "cls" to this.javaClass.canonicalName!!,
                        "error" to e.toString()
                ))

                activityUiThread {
                    MaterialAlertDialogBuilder(it).setMessage(R.string.payment_label_card_reader_abort).show()
                    dialog.dismiss()
                }
                failed()
            } catch (e: ZVTConflictError) {
                paymentStarted = 0
                actionLogger.log("EFT_REVERSE_ERROR", mapOf(
                        "cls" to this.javaClass.canonicalName!!,
                        "error" to e.toString()
                ))

                activityUiThread {
                    MaterialAlertDialogBuilder(it).setMessage(R.string.payment_label_card_reader_conflict).show()
                    dialog.dismiss()
                }
                failed()
            } catch (e: Exception) {
                paymentStarted = 0
                actionLogger.log("EFT_REVERSE_ERROR", mapOf(
                        "cls" to this.javaClass.canonicalName!!,
                        "error" to e.toString()
                ))

                e.printStackTrace()

                if (e !is NoRouteToHostException && e !is ConnectException) {
                    Sentry.captureException(e)
                }
                activityUiThread {
                    MaterialAlertDialogBuilder(it).setMessage(R.string.payment_label_card_reader_failed).show()
                    dialog.dismiss()
                }
                failed()
            }
            // Final dismiss for the success path.
            activityUiThread {
                dialog.dismiss()
            }
        }
    }

    /**
     * Epoch millis of the latest startPayment or reversePayment call. 0 means none is pending and
     * always passes the two-minute check.
     */
    var paymentStarted = 0L

    /**
     * Returns the terminal password from settings, trimmed. For example, "  1234 " gives "1234". A
     * blank value or a lone "0" is replaced by the same default used when the key is unset.
     */
    private fun getPassword(context: Context): String {
        val default_pref = PreferenceManager.getDefaultSharedPreferences(context)
        var password: String = default_pref.getString("eft_zvt_password", "000000")!!.trim()

        if (password.isBlank() || password == "0") {
            password = "000000"
        }
        return password
    }
}
