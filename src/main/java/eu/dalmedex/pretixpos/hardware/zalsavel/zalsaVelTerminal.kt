/*
 * Connects the point-of-sale checkout to the Torlatro card-reader SDK. It launches card payments
 * and refunds as SDK activities and turns their Intent results into JSON payment data or a cancel
 * or error result for the calling activity. It also keeps the login and settings preference
 * entries in step with the SDK's auth state. Before each charge, a trace id of the form
 * devicePosId/receiptId/randomUUID is saved in default shared preferences under
 * _zalsavel_last_traceid. If a saved id belongs to the same device and receipt, the SDK is first
 * asked for that earlier transaction, and a matching one is confirmed instead of charging again.
 * The saved id is removed when a payment is confirmed or a refund starts, and initZalsaVel must
 * configure the SDK before TorlatroSDK.instance is used.
 */
package eu.dalmedex.pretixpos.hardware.zalsavel

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.preference.PreferenceManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torlatro.sdk.TorlatroSDK
import com.torlatro.sdk.TorlatroSDKLifecycle
import com.torlatro.sdk.config
import com.torlatro.sdk.core.auth.User.AuthState
import com.torlatro.sdk.feature.cardreader.payment.TippingStyle
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.refunds.RetrieveCardPaymentFailureReason
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import com.torlatro.sdk.feature.qrc.paypal.PayPalQrcFeature
import com.torlatro.sdk.features.ActionUtils
import com.torlatro.sdk.ui.FailureReason
import com.torlatro.sdk.ui.TorlatroResult
import com.torlatro.sdk.ui.torlatroResult

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal
import eu.dalmedex.pretixpos.ui.hardware.REQUEST_CODE_EFT_PAYMENT
import eu.dalmedex.pretixpos.ui.hardware.REQUEST_CODE_EFT_REVERSE

import java.math.BigDecimal
import java.util.UUID

import org.json.JSONObject

class zalsaVelTerminal : AbstractEFTTerminal() {
    /**
     * XML preference screen for this terminal; its entries pref_zalsavel_login,
     * pref_zalsavel_settings, pref_zalsavel_logout and pref_zalsavel_qrc are wired and shown or
     * hidden by preferencesListener and updatePreferences.
     */
    override var settingsfragment: Int = R.xml.eft_zalsavel_manage
    /**
     * Passed as the payment type to confirmPayment, and compared against paymentType in
     * reversalSupportedForOrderPayment, so stored payments made here can be refunded here.
     */
    override val identifier: String = "zalsavel"

    /**
     * Set to each new trace id that startPayment generates, alongside the copy kept in shared
     * preferences.
     */
    private var internalTraceId: String? = null

    /**
     * Decides between recovering an earlier attempt for this receipt and starting a fresh charge.
     * Recovery success confirms the old payment and starts nothing new; every recovery failure
     * falls through to the same fresh-charge block as the else branch.
     */
    override fun startPayment() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)

        val lastTraceId = prefs.getString("_zalsavel_last_traceid", null)
        // The trailing slash keeps receipts apart: with devicePosId 5 and receipt 12 the prefix is
        // "5/12/", so a saved "5/123/…" id does not match and a new charge starts.
        if (lastTraceId != null && lastTraceId.startsWith("${conf.devicePosId}/${receipt_id}/")) {
            tryRecoverPreviousPayment(lastTraceId) {
                val head = "${conf.devicePosId}/${receipt_id}/${UUID.randomUUID()}"
                internalTraceId = head
                // The id is saved before the SDK activity is launched, so if its result never
                // arrives, the next attempt on this receipt can look the transaction up instead of
                // charging twice.
                prefs.edit().putString("_zalsavel_last_traceid", head).apply()
                _startPayment(head)
            }
        } else {
            val head = "${conf.devicePosId}/${receipt_id}/${UUID.randomUUID()}"
            internalTraceId = head
            prefs.edit().putString("_zalsavel_last_traceid", head).apply()
            _startPayment(head)
        }
    }

    /**
     * Builds a transaction reference keyed by the trace id with app, organizer, event, POS and
     * receipt metadata, then launches the SDK payment activity. conf.uniqueSerial must be non-null
     * or the !! throws before anything is launched.
     */
    fun _startPayment(traceId: String) {
        val reference = TransactionReference.Builder(traceId)
            .put("app", posDeps.SOFTWARE_NAME)
            .put("appversion", "5.7.2")
            .put("organizer", conf.organizerSlug)
            .put("event", event_slug)
            .put("posid", "${conf.devicePosId}")
            .put("posserial", conf.uniqueSerial!!)
            .put("receipt", "${receipt_id}")
            .paypalPartnerAttributionId("EXAMPLE_PARTNER_ATTRIBUTION_ID")
            .build()

        // The amount is converted to minor units: a receipt_total of 12.34 times 100.00 gives
        // 1234.0000 and toLong yields 1234. Any digits beyond the cents are truncated, so 12.345
        // becomes 1234.
        val intent = ActionUtils.charge(
            action = CardReaderAction.Payment(
                reference = reference,
                amount = (receipt_total * BigDecimal("100.00")).toLong(),
                tippingStyle = TippingStyle.None,
                disableInstallments = false
            ),
            context = activity
        )
        actionLogger.log("EFT_START_TORLATRO", mapOf(
            "cls" to this@zalsaVelTerminal::class.java.canonicalName,
            "traceId" to traceId,
            "amount" to receipt_total
        ))
        // processIntentPayment parses the Intent delivered for this request code.
        activity.startActivityForResult(intent, REQUEST_CODE_EFT_PAYMENT)
    }

    /**
     * Asks the SDK for the transaction stored under traceId. It calls onFailure on cancel, SDK
     * failure or amount mismatch, and confirms the payment directly on a matching success.
     */
    fun tryRecoverPreviousPayment(traceId: String, onFailure: (FailureReason) -> Unit) {
        actionLogger.log("EFT_RECOVERY_ATTEMPT", mapOf(
            "cls" to this@zalsaVelTerminal::class.java.canonicalName,
            "reference" to traceId
        ))
        // The blocking dialog stops the cashier from acting while the lookup runs; each of the
        // three result branches dismisses it on the UI thread.
        val progressDialog = ProgressDialog(activity)
        progressDialog.isIndeterminate = true
        progressDialog.setMessage(activity.getString(R.string.payment_label_card_reader_fetching_data))
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setCancelable(false)
        progressDialog.show()

        val action = CardReaderAction.Transaction(traceId)
        // UI work in this callback is posted with runOnUiThread before touching the dialog or the
        // activity.
        ActionUtils.retrieve(action) { result ->
            if (result is TorlatroResult.Completed<*>) {
                val completedResult = CardReaderAction.fromRetrieveTransactionResult(result)

                // A found transaction only counts if it charged the current total. For example, a
                // stored 1234 against a receipt now totalling 15.00 (1500) is reported as
                // AmountMismatch and a new charge follows.
                if (completedResult.payload.amount != (receipt_total * BigDecimal("100.00")).toLong()) {
                    actionLogger.log("EFT_RECOVERY_RESULT", mapOf(
                        "cls" to this@zalsaVelTerminal::class.java.canonicalName,
                        "status" to "failed",
                        "transactionId" to completedResult.payload.transactionId,
                        "referenceNumber" to (completedResult.payload.referenceNumber ?: ""),
                        "referenceId" to completedResult.payload.referenceId,
                        "reference" to traceId,
                        "reason" to "AmountMismatch"
                    ))
                    activity.runOnUiThread {
                        progressDialog.dismiss()
                        onFailure(RetrieveCardPaymentFailureReason.TechnicalError("AmountMismatch"))
                    }
                    return@retrieve
                }

                actionLogger.log("EFT_RECOVERY_RESULT", mapOf(
                    "cls" to this@zalsaVelTerminal::class.java.canonicalName,
                    "status" to "ok",
                    "transactionId" to completedResult.payload.transactionId,
                    "referenceNumber" to (completedResult.payload.referenceNumber ?: ""),
                    "referenceId" to completedResult.payload.referenceId,
                    "reference" to traceId
                ))
                // On a match, builds the same kind of JSON payment data as processIntentPayment,
                // with the trace id as "reference", and confirms it.
                activity.runOnUiThread {
                    progressDialog.dismiss()
                    val json = JSONObject()
                    json.put("amount", completedResult.payload.amount)
                    json.put("applicationName", completedResult.payload.applicationName)
                    json.put("cardPaymentEntryMode", completedResult.payload.cardPaymentEntryMode)
                    json.put("cardType", completedResult.payload.cardType)
                    json.put("maskedPan", completedResult.payload.cardLastDigits)
                    json.put("referenceNumber", completedResult.payload.referenceNumber)
                    json.put("referenceId", completedResult.payload.referenceId)
                    json.put("transactionId", completedResult.payload.transactionId)
                    json.put("reference", traceId)

                    activity.confirmPayment(identifier, json)
                    val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                    // Removed only after confirmation, so a later payment on this receipt does not
                    // find and confirm the same transaction again.
                    prefs.edit().remove("_zalsavel_last_traceid").apply()
                }
            } else if (result is TorlatroResult.Cancelled) {
                actionLogger.log("EFT_RECOVERY_RESULT", mapOf(
                    "cls" to this@zalsaVelTerminal::class.java.canonicalName,
                    "status" to "failed",
                    "reference" to traceId,
                    "reason" to "cancelled"
                ))
                // A cancelled lookup is handed to onFailure like any other failure, which in
                // startPayment means a fresh charge is started.
                activity.runOnUiThread {
                    progressDialog.dismiss()
                    onFailure(RetrieveCardPaymentFailureReason.TechnicalError("Cancelled"))
                }
            } else if (result is TorlatroResult.Failed) {
                actionLogger.log("EFT_RECOVERY_RESULT", mapOf(
                    "cls" to this@zalsaVelTerminal::class.java.canonicalName,
                    "status" to "failed",
                    "reference" to traceId,
                    "reason" to result.reason.toString()
                ))
                activity.runOnUiThread {
                    progressDialog.dismiss()
                    onFailure((result as TorlatroResult.Failed).reason)
                }
            }
        }
    }

    /**
     * Handles the SDK payment activity's Intent. Success confirms with JSON payment data; cancel,
     * failure and a missing Intent each finish the activity with result code 99 and a message
     * extra.
     */
    override fun processIntentPayment(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            // Throws if the intent carries no Torlatro result.
            val result = data.torlatroResult()!!
            if (result is TorlatroResult.Completed<*>) {
                val json = JSONObject()
                val completedResult = CardReaderAction.fromPaymentResult(result)
                json.put("amount", completedResult.payload.amount)
                json.put("applicationName", completedResult.payload.applicationName)
                json.put("authorizationCode", completedResult.payload.authorizationCode)
                json.put("cardIssuingBank", completedResult.payload.cardIssuingBank)
                json.put("cardPaymentEntryMode", completedResult.payload.cardPaymentEntryMode)
                json.put("cardType", completedResult.payload.cardType)
                json.put("gratuityAmount", completedResult.payload.gratuityAmount)
                json.put("installmentAmount", completedResult.payload.installmentAmount)
                json.put("maskedPan", completedResult.payload.maskedPan)
                json.put("mxCardType", completedResult.payload.mxCardType)
                json.put("mxFiid", completedResult.payload.mxFiid)
                json.put("nrOfInstallments", completedResult.payload.nrOfInstallments)
                json.put("applicationIdentifier", completedResult.payload.applicationIdentifier)
                // "reference" holds the trace id from _startPayment.
                // reversalSupportedForOrderPayment requires this key, and reversePayment sends it
                // as the original reference.
                json.put("reference", completedResult.payload.reference?.id)
                json.put("referenceNumber", completedResult.payload.referenceNumber)
                json.put("transactionId", completedResult.payload.transactionId)
                json.put("tsi", completedResult.payload.tsi)
                json.put("tvr", completedResult.payload.tvr)
                actionLogger.log("EFT_RESULT", mapOf(
                    "cls" to this@zalsaVelTerminal::class.java.canonicalName,
                    "status" to "ok",
                    "reference" to (completedResult.payload.reference?.id ?: "")
                ))
                activity.confirmPayment(identifier, json)
                val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                // The saved trace id is cleared only on success, so after a cancel or failure the
                // next startPayment for this receipt first tries recovery.
                prefs.edit().remove("_zalsavel_last_traceid").apply()
            } else if (result is TorlatroResult.Cancelled) {
                actionLogger.log("EFT_RESULT", mapOf(
                    "cls" to this@zalsaVelTerminal::class.java.canonicalName,
                    "status" to "canceled"
                ))
                // Result code 99 with a "message" extra is how every non-success outcome is
                // reported back to the caller.
                activity.setResult(99, Intent().putExtra("message", activity.getString(R.string.eft_payment_canceled)))
                activity.supportFinishAfterTransition()
            } else if (result is TorlatroResult.Failed) {
                actionLogger.log("EFT_RESULT", mapOf(
                    "cls" to this@zalsaVelTerminal::class.java.canonicalName,
                    "status" to "failed",
                    "reason" to result.reason.toString()
                ))
                activity.setResult(99, Intent().putExtra("message", result.reason.toString()))
                activity.supportFinishAfterTransition()
            }
        } else {
            // A null Intent carries no SDK result at all, so it is logged as an error and reported
            // with the generic unknown-error message.
            actionLogger.log("EFT_RESULT", mapOf(
                "cls" to this@zalsaVelTerminal::class.java.canonicalName,
                "status" to "error"
            ))
            activity.setResult(99, Intent().putExtra("message", activity.getString(R.string.eft_error_unknown_error)))
            activity.supportFinishAfterTransition()
        }
    }

    override fun preferencesListener(fragment: PreferenceFragmentCompat) {
        // The observer is bound to the fragment's lifecycle. Each auth state change logs and
        // refreshes which entries are visible. With a null TorlatroSDK.instance, nothing is observed
        // and the click handlers below do nothing.
        TorlatroSDK.instance?.authState?.observe(fragment) {
            actionLogger.log("EFT_LOGIN_STATE", mapOf(
                "cls" to this@zalsaVelTerminal::class.java.canonicalName,
                "status" to if (it is AuthState.LoggedIn) "loggedin" else "loggedout"
            ))
            updatePreferences(fragment)
        }

        // Opens the SDK login flow in the brand colour. The resulting auth state change reaches
        // the observer above, which hides this entry again.
        fragment.findPreference<Preference>("pref_zalsavel_login")?.setOnPreferenceClickListener {
            TorlatroSDK.instance?.login(
                activity = fragment.requireActivity(),
                color = ContextCompat.getColor(fragment.requireActivity(), R.color.dalmedex_brand_dark)
            )
            true
        }

        // Opens the SDK's card-reader settings screen; updatePreferences shows this entry only
        // when logged in.
        fragment.findPreference<Preference>("pref_zalsavel_settings")?.setOnPreferenceClickListener {
            val intent = ActionUtils.show(
                action = CardReaderAction.Settings,
                context = fragment.requireContext(),
            )
            fragment.startActivity(intent)
            true
        }

        fragment.findPreference<Preference>("pref_zalsavel_logout")?.setOnPreferenceClickListener {
            // No visibility change happens here; the observer reacts to the resulting auth state
            // change.
            TorlatroSDK.instance?.logout()
            true
        }
    }

    /**
     * Visibility follows the current auth state. When logged in, login is hidden and settings
     * shown; when logged out, or with no SDK instance, the reverse. The QR entry is always hidden,
     * and the logout entry is left as the XML defines it.
     */
    override fun updatePreferences(fragment: PreferenceFragmentCompat) {
        val loggedIn = TorlatroSDK.instance?.authState?.value is AuthState.LoggedIn

        fragment.findPreference<Preference>("pref_zalsavel_login")?.apply {
            isVisible = !loggedIn
        }

        fragment.findPreference<Preference>("pref_zalsavel_settings")?.apply {
            isVisible = loggedIn
        }

        fragment.findPreference<Preference>("pref_zalsavel_qrc")?.apply {
            isVisible = false
        }
    }

    override fun reversalSupportedForOrderPayment(
        amount: BigDecimal,
        paymentAmount: BigDecimal,
        paymentType: String,
        paymentData: JSONObject
    ): Boolean {
        // Only payments recorded by this terminal with a stored trace id can be refunded through
        // it; amount and paymentAmount play no part in the decision.
        return paymentType == identifier && paymentData.has("reference")
    }

    /**
     * Starts an SDK refund linked to the original payment's trace id. The outcome comes back
     * through processIntentReversePayment, which calls done or failed.
     */
    override fun reversePayment(activity: Activity, event_slug: String, event_currency: String, receipt_id: Long, amount: BigDecimal, paymentData: JSONObject, done: () -> Unit, failed: () -> Unit) {
        if (!paymentData.has("reference")) {
            // Payment data without a "reference" cannot be tied to an SDK transaction, so the
            // refund is refused outright.
            throw UnsupportedOperation()
        }
        // Updates the shared receipt_id so the refund's trace id and metadata name the receipt
        // being refunded.
        this.receipt_id = receipt_id
        actionLogger.log("EFT_REVERSE", mapOf(
            "cls" to this@zalsaVelTerminal::class.java.canonicalName,
            "paymentData" to paymentData
        ))

        // The refund gets its own fresh trace id in the same devicePosId/receiptId/UUID form.
        // Unlike payments, it is not saved for later recovery.
        val head = "${conf.devicePosId}/${receipt_id}/${UUID.randomUUID()}"

        val originalReference = paymentData.getString("reference")
        val reference = TransactionReference.Builder(head)
            .put("app", posDeps.SOFTWARE_NAME)
            .put("appversion", "5.7.2")
            .put("organizer", conf.organizerSlug)
            .put("event", conf.eventSlug!!)
            .put("posid", "${conf.devicePosId}")
            .put("posserial", conf.uniqueSerial!!)
            .put("receipt", "${receipt_id}")
            .build()

        // The refund amount is converted to minor units the same way as payments, for example 5.00
        // becomes 500.
        val action = CardReaderAction.Refund(
            reference,
            (amount * BigDecimal("100.00")).toLong(),
            originalReference,
        )

        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // Clearing the saved trace id stops a later startPayment from trying to recover and
        // reconfirm a payment that is being refunded.
        prefs.edit().remove("_zalsavel_last_traceid").apply()

        val intent = ActionUtils.refund(action, activity)
        actionLogger.log("EFT_START_TORLATRO_REFUND", mapOf(
            "cls" to this@zalsaVelTerminal::class.java.canonicalName,
                "traceId" to head,
            "amount" to amount
        ))
        activity.startActivityForResult(intent, REQUEST_CODE_EFT_REVERSE)
    }

    /**
     * Maps the SDK refund result to the callbacks. Success only logs and calls done; cancel calls
     * failed silently; failure and a missing Intent also show an alert before calling failed.
     */
    override fun processIntentReversePayment(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?, done: () -> Unit, failed: () -> Unit) {
        if (data != null) {
            // Throws if the intent carries no Torlatro result.
            val result = data.torlatroResult()!!
            if (result is TorlatroResult.Completed<*>) {
                val completedResult = CardReaderAction.fromRefundResult(result)
                actionLogger.log("EFT_REVERSE_DONE", mapOf(
                    "cls" to zalsaVelTerminal::class.java.canonicalName,
                    "originalAmount" to completedResult.payload.originalAmount,
                    "refundedAmount" to completedResult.payload.refundedAmount,
                    "transactionId" to completedResult.payload.transactionId,
                    "cardType" to (completedResult.payload.cardType ?: ""),
                    "maskedPan" to (completedResult.payload.maskedPan ?: ""),
                    "cardPaymentUUID" to completedResult.payload.cardPaymentUUID,
                ))
                done()
            } else if (result is TorlatroResult.Cancelled) {
                actionLogger.log("EFT_REVERSE_ERROR", mapOf(
                    "cls" to zalsaVelTerminal::class.java.canonicalName,
                    "error" to "canceled"
                ))
                failed()
            } else if (result is TorlatroResult.Failed) {
                actionLogger.log("EFT_REVERSE_ERROR", mapOf(
                    "cls" to zalsaVelTerminal::class.java.canonicalName,
                    "error" to result.reason.toString()
                ))
                // The user sees the SDK's failure reason as text, while the caller only learns of
                // the failure through the callback.
                MaterialAlertDialogBuilder(activity)
                    .setMessage((result as TorlatroResult.Failed).reason.toString())
                    .show()
                failed()
            }
        } else {
            actionLogger.log("EFT_REVERSE_ERROR", mapOf(
                "cls" to zalsaVelTerminal::class.java.canonicalName,
                "error" to "no result"
            ))
            MaterialAlertDialogBuilder(activity)
                .setMessage(R.string.eft_error_unknown_error)
                .show()
            failed()
        }
    }

    override fun prepareForCheckout() {

    }

    /**
     * Holds the one-time SDK setup the app runs before this terminal is used.
     */
    companion object {
        @Throws(PackageManager.NameNotFoundException::class)
        fun initZalsaVel(context: Context) {
            // Configures the SDK for production, not dev mode, with the card reader and PayPal QR
            // features. This must run before TorlatroSDK.instance is used by the preference handlers
            // and the actions above.
            TorlatroSDK.configure(config(context) {
                devMode = false

                //OAuth2 configuration
                auth {
                    clientId = "YOUR_TORLATRO_CLIENT_ID"
                    // The redirect uses the app's own URI scheme so the OAuth login result is
                    // delivered back to this app.
                    redirectUrl = "eu.dalmedex.pretixpos://zalsavel/oauth_return"
                }

                addFeature(CardReaderFeature)
                addFeature(PayPalQrcFeature)
            })
            // Registers the SDK's lifecycle observer on the whole process rather than on any
            // single activity.
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                TorlatroSDKLifecycle()
            )
        }
    }
}
