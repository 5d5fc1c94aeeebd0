/*
 * Runs QR-code payments and refunds through the Torlatro SDK's PayPal QRC actions as an
 * AbstractEFTTerminal. startPayment and reversePayment each build an SDK intent and start it for a
 * result under REQUEST_CODE_EFT_PAYMENT or REQUEST_CODE_EFT_REVERSE. processIntentPayment turns
 * the returned data into a confirmed payment JSON or a finished activity with result code 99 and a
 * message. processIntentReversePayment maps the refund outcome onto the done or failed callback.
 * Reversal depends on the "reference" key that processIntentPayment writes into the payment JSON,
 * and the settings methods show or hide entries according to the SDK's login state.
 */
package eu.dalmedex.pretixpos.hardware.zalsavel

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torlatro.sdk.TorlatroSDK
import com.torlatro.sdk.TorlatroSDKLifecycle
import com.torlatro.sdk.core.auth.User
import com.torlatro.sdk.feature.qrc.QrcAction
import com.torlatro.sdk.feature.qrc.paypal.PayPalQrcAction
import com.torlatro.sdk.features.ActionUtils
import com.torlatro.sdk.ui.TorlatroResult
import com.torlatro.sdk.ui.torlatroResult

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal
import eu.dalmedex.pretixpos.ui.hardware.REQUEST_CODE_EFT_PAYMENT
import eu.dalmedex.pretixpos.ui.hardware.REQUEST_CODE_EFT_REVERSE

import java.math.BigDecimal
import java.util.UUID

import org.json.JSONObject

class zalsaVelQRCTerminal: AbstractEFTTerminal() {
    override val identifier: String
        get() = "zalsavel_qrc"
    override var settingsfragment: Int = R.xml.eft_zalsavel_manage

    override fun startPayment() {
        // The reference has the form "<devicePosId>/<receipt_id>/<random UUID>", so two attempts
        // for the same receipt still get different references.
        val reference = "${conf.devicePosId}/${receipt_id}/${UUID.randomUUID()}"
        // Amount in minor currency units
        val amount = receipt_total.multiply(BigDecimal("100.00")).toLong()
        // toLong drops any fraction left after the multiplication: 12.50 becomes 1250, and 12.345
        // becomes 1234.
        val action = PayPalQrcAction.Payment(amount, reference)
        val intent: Intent = ActionUtils.charge(action, activity)
        // traceId is the same reference handed to the SDK, which links this log entry to the later
        // result.
        actionLogger.log("EFT_START_ZETTLEQRC", mapOf("cls" to zalsaVelQRCTerminal::class.java.canonicalName, "traceId" to reference, "amount" to receipt_total))
        activity.startActivityForResult(intent, REQUEST_CODE_EFT_PAYMENT)
    }

    /**
     * requestCode and resultCode are never examined here; only the contents of data decide the
     * outcome.
     */
    override fun processIntentPayment(requestCode: Int, resultCode: Int, data: Intent?) {
        // Null data skips the when entirely and falls through to the generic error path at the
        // end.
        if (data != null) {
            // Any returned data is expected to carry a Torlatro result; if it does not, the !!
            // throws.
            when (val result = data.torlatroResult()!!) {
                is TorlatroResult.Completed<*> -> {
                    // The "reference" stored here is the key that reversalSupportedForOrderPayment
                    // and reversePayment later require.
                    val res = QrcAction.fromPaymentResult(result)
                    val jsonObj = JSONObject()
                    jsonObj.put("amount", res.amount)
                    jsonObj.put("type", res.type)
                    jsonObj.put("reference", res.reference)
                    // With org.json, putting a null value removes the key, so a missing
                    // referenceNumber or transactionId is simply absent from the JSON.
                    jsonObj.put("referenceNumber", res.referenceNumber)
                    jsonObj.put("transactionId", res.transactionId)

                    // Null referenceNumber and transactionId are logged as empty strings.
                    actionLogger.log("EFT_RESULT", mapOf(
                        "cls" to zalsaVelQRCTerminal::class.java.canonicalName,
                        "status" to "ok",
                        "referenceNumber" to (res.referenceNumber ?: ""),
                        "transactionId" to (res.transactionId ?: "")
                    ))

                    // identifier is passed as the payment type; reversalSupportedForOrderPayment
                    // accepts only payments whose type equals it.
                    activity.confirmPayment(identifier, jsonObj)
                    // Returning here keeps the fallback error handling below from also running.
                    return
                }
                is TorlatroResult.Cancelled -> {
                    actionLogger.log("EFT_RESULT", mapOf(
                        "cls" to zalsaVelQRCTerminal::class.java.canonicalName,
                        "status" to "canceled"
                    ))

                    // Cancel, failure and the unknown case all finish with result code 99; only
                    // the message tells them apart.
                    activity.setResult(99, Intent().putExtra("message", activity.getString(R.string.eft_payment_canceled)))
                    activity.supportFinishAfterTransition()
                    return
                }
                is TorlatroResult.Failed -> {
                    actionLogger.log("EFT_RESULT", mapOf(
                        "cls" to zalsaVelQRCTerminal::class.java.canonicalName,
                        "status" to "failed",
                        "reason" to result.reason.toString()
                    ))

                    // The failure reason's toString is shown as is, not a localized string.
                    activity.setResult(99, Intent().putExtra("message", result.reason.toString()))
                    activity.supportFinishAfterTransition()
                    return
                }
            }
        }
        // Reached when data is null or the result matched none of the branches above.
        actionLogger.log("EFT_RESULT", mapOf(
            "cls" to zalsaVelQRCTerminal::class.java.canonicalName,
            "status" to "error"
        ))

        activity.setResult(99, Intent().putExtra("message", activity.getString(R.string.eft_error_unknown_error)))
        activity.supportFinishAfterTransition()
    }

    override fun preferencesListener(fragment: PreferenceFragmentCompat) {
        // The observer is bound to the fragment's lifecycle; each auth state change is logged and
        // refreshes the visibility of the entries. If the SDK instance is null, nothing is
        // observed.
        TorlatroSDK.instance?.authState?.observe(fragment, { newAuthState ->
            actionLogger.log("EFT_LOGIN_STATE", mapOf(
                "cls" to zalsaVelQRCTerminal::class.java.canonicalName,
                "status" to if (newAuthState is User.AuthState.LoggedIn) "loggedin" else "loggedout"
            ))
            updatePreferences(fragment)
        })
        val loginPref = fragment.findPreference<Preference>("pref_zalsavel_login")
        loginPref?.setOnPreferenceClickListener {
            // The login screen is tinted with the app's dark brand colour.
            TorlatroSDK.instance?.login(
                fragment.requireActivity(),
                ContextCompat.getColor(fragment.requireActivity(), R.color.dalmedex_brand_dark))
            true
        }

        val qrcPref = fragment.findPreference<Preference>("pref_zalsavel_qrc")
        qrcPref?.setOnPreferenceClickListener {
            // Opens the SDK's PayPal QRC activation screen.
            fragment.startActivity(ActionUtils.show(PayPalQrcAction.Activation, fragment.requireContext()))
            true
        }

        val logoutPref = fragment.findPreference<Preference>("pref_zalsavel_logout")
        logoutPref?.setOnPreferenceClickListener {
            // The resulting auth state change reaches the observer above, which shows the login
            // entry again.
            TorlatroSDK.instance?.logout()
            true
        }
    }

    override fun updatePreferences(fragment: PreferenceFragmentCompat) {
        // A null SDK instance or auth state counts as logged out.
        val newAuthState = TorlatroSDK.instance?.authState?.value
        val loggedIn = newAuthState is User.AuthState.LoggedIn
        val loginPref = fragment.findPreference<Preference>("pref_zalsavel_login")
        loginPref?.setVisible(!loggedIn)
        val settingsPref = fragment.findPreference<Preference>("pref_zalsavel_settings")
        // The settings entry is always hidden and the QRC entry always shown, regardless of login
        // state.
        settingsPref?.setVisible(false)
        val qrcPref = fragment.findPreference<Preference>("pref_zalsavel_qrc")
        qrcPref?.setVisible(true)

    }

    override fun reversalSupportedForOrderPayment(amount: BigDecimal, paymentAmount: BigDecimal, paymentType: String, paymentData: JSONObject): Boolean {
        // Both conditions must hold: the payment was made through this terminal and its JSON
        // carries the original reference.
        return paymentType == identifier && paymentData.has("reference")
    }

    override fun reversePayment(
        activity: Activity, event_slug: String, event_currency: String, receipt_id: Long,
        amount: BigDecimal, paymentData: JSONObject,
        done: () -> Unit, failed: () -> Unit
    ) {
        if (!paymentData.has("reference")) {
            // Payments without a reference throw rather than call failed.
            throw UnsupportedOperation()
        }
        // Stored on the terminal, so the new refund reference below is built from this receipt id.
        this.receipt_id = receipt_id

        actionLogger.log("EFT_REVERSE", mapOf(
            "cls" to zalsaVelQRCTerminal::class.java.canonicalName,
            "paymentData" to paymentData
        ))

        // The refund points back to the original payment reference while getting a fresh reference
        // of its own.
        val originalReference = paymentData.getString("reference")
        val reference = "${conf.devicePosId}/${receipt_id}/${UUID.randomUUID()}"
        // Shadows the parameter with minor units, for example 5.00 becomes 500.
        val amount = amount.multiply(BigDecimal("100.00")).toLong()
        val action = PayPalQrcAction.Refund(amount, originalReference, reference)
        val intent: Intent = ActionUtils.refund(action, activity)
        actionLogger.log("EFT_START_ZETTLEQRC_REFUND", mapOf("cls" to zalsaVelQRCTerminal::class.java.canonicalName, "traceId" to reference, "amount" to receipt_total))
        // The outcome is decided from the returned data in processIntentReversePayment.
        activity.startActivityForResult(intent, REQUEST_CODE_EFT_REVERSE)
    }


    /**
     * As with payments, only data is inspected; the request and result codes are ignored.
     */
    override fun processIntentReversePayment(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?, done: () -> Unit, failed: () -> Unit) {
        if (data != null) {
            when (val result = data.torlatroResult()!!) {
                is TorlatroResult.Completed<*> -> {
                    // Both the original and the refunded amount are logged, which shows whether
                    // the refund was partial.
                    val qrcRefund = QrcAction.fromRefundResult(result)
                    actionLogger.log("EFT_REVERSE_DONE", mapOf(
                        "cls" to zalsaVelQRCTerminal::class.java.canonicalName!!,
                        "originalAmount" to qrcRefund.originalAmount,
                        "refundedAmount" to qrcRefund.amount,
                        "reference" to qrcRefund.reference,
                        "type" to qrcRefund.type.toString(),
                        "transactionId" to (qrcRefund.transactionId ?: "")
                    ))
                    done()
                    return
                }
                is TorlatroResult.Cancelled -> {
                    actionLogger.log("EFT_REVERSE_ERROR", mapOf(
                        "cls" to zalsaVelQRCTerminal::class.java.canonicalName!!,
                        "error" to "canceled"
                    ))
                    failed()
                    return
                }
                is TorlatroResult.Failed -> {
                    actionLogger.log("EFT_REVERSE_ERROR", mapOf(
                        "cls" to zalsaVelQRCTerminal::class.java.canonicalName!!,
                        "error" to result.reason.toString()
                    ))
                    // Unlike cancel, a failure also shows the reason in a dialog before failed is
                    // called.
                    MaterialAlertDialogBuilder(activity).setMessage(result.reason.toString())
                        .show()
                    failed()
                    return
                }
            }
        }
        actionLogger.log("EFT_REVERSE_ERROR", mapOf(
            "cls" to zalsaVelQRCTerminal::class.java.canonicalName,
            "error" to "no result"
        ))
        // Null data gives the generic unknown-error dialog and the failed callback.
        MaterialAlertDialogBuilder(activity).setMessage(R.string.eft_error_unknown_error)
            .show()
        failed()
    }

    /**
     * This terminal needs no preparation before checkout.
     */
    override fun prepareForCheckout() {
    }

    companion object {
        /**
         * Each call creates a new TorlatroSDKLifecycle and adds it as an observer of the
         * process-wide lifecycle.
         */
        fun initZalsaVel(context: Context) {
            val torlatroLifecycle = TorlatroSDKLifecycle()
            ProcessLifecycleOwner.get().lifecycle.addObserver(torlatroLifecycle)
        }
    }


}
