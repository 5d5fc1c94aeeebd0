/*
 * Connects the app's EFT terminal base class to the SumUp reader SDK. A payment starts with the
 * SDK login screen, and processIntentPayment receives both the login and the checkout results. It
 * turns a successful login into a checkout, and turns the checkout result into a confirmed payment
 * or a finished activity carrying an error message. Request codes tell the stages apart:
 * REQUEST_CODE_EFT_PAYMENT marks the login step and REQ_SUMUP_PAY marks checkout. On the settings
 * side, three preferences open SDK login, the reader page and logout, and processIntentSettings
 * shows toasts for their results using the context stored by preferencesListener, so that listener
 * has to run first.
 */
package eu.dalmedex.pretixpos.hardware.sumup

import android.content.Intent
import android.os.Parcelable
import android.widget.Button
import android.widget.Toast

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fenvevo.checkout.core.models.TransactionInfo
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.api.SumUpLogin
import com.fenvevo.merchant.reader.api.SumUpPayment

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal
import eu.dalmedex.pretixpos.ui.hardware.REQUEST_CODE_EFT_PAYMENT
import eu.dalmedex.pretixpos.utils.activityUiThread
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import java.util.UUID

import org.json.JSONObject

class SumUpTerminal : AbstractEFTTerminal() {
    override val identifier = "sumup"

    /**
     * Request code passed to SumUpAPI.checkout; processIntentPayment treats only this code as a
     * checkout result and every other code as a login result.
     */
    private val REQ_SUMUP_PAY = 100
    /**
     * These two codes are returned by settingsRequestCodes, and processIntentSettings branches on
     * them.
     */
    private val REQUEST_CODE_SUMUP_LOGIN = 1
    private val REQUEST_CODE_SUMUP_CONFIGURE = 2

    /**
     * Both the login launched by startPayment and the later checkout report back under one of
     * these codes.
     */
    override val paymentRequestCodes: List<Int>
        get() = listOf(REQUEST_CODE_EFT_PAYMENT, REQ_SUMUP_PAY)
    override val settingsRequestCodes: List<Int>
        get() = listOf(REQUEST_CODE_SUMUP_LOGIN, REQUEST_CODE_SUMUP_CONFIGURE)

    override var settingsfragment = R.xml.eft_sumup_manage

    override fun prepareForCheckout() {
        SumUpAPI.prepareForCheckout();
    }

    /**
     * Payment begins with login, not checkout; the result arrives under REQUEST_CODE_EFT_PAYMENT,
     * lands in processIntentPayment's else branch, and that branch launches the checkout.
     */
    override fun startPayment() {
        val sumUpLogin = SumUpLogin.builder("YOUR_SUMUP_AFFILIATE_KEY").build()
        SumUpAPI.openLoginActivity(activity, sumUpLogin, REQUEST_CODE_EFT_PAYMENT)
    }

    override fun processIntentPayment(requestCode: Int, resultCode: Int, data: Intent?) {
        val extras = data?.extras
        // Bundle.getInt returns 0 for a missing key, so a result without smp-result-code reaches
        // the else branches; null extras make the when subject null, which also reaches else.
        if (requestCode == REQ_SUMUP_PAY) {
            // SumUp result codes: 1 = successful, 15 = unknown transaction status
            when (extras?.getInt("smp-result-code")) {
                1 -> {
                    val params = JSONObject()
                    // extras cannot be null here because the subject matched 1; tx-info is forced
                    // with !! and cast, so a missing parcelable throws before any payment is
                    // confirmed.
                    params.put("tx_code", extras!!.getString("smp-tx-code"))
                    val info = extras.getParcelable<Parcelable>("tx-info")!! as TransactionInfo
                    params.put("merchant_code", info.merchantCode)
                    // If vatAmount is null, the value becomes null, and JSONObject.put with null
                    // removes the key, so "vat" is left out.
                    params.put("vat", info.vatAmount?.toDouble())
                    params.put("currency", info.currency)
                    params.put("status", info.status)
                    params.put("type", info.paymentType)
                    params.put("entry_mode", info.entryMode)
                    params.put("card_type", info.card.type)
                    params.put("last4", info.card.lastFourDigits)

                    actionLogger.log("EFT_RESULT", mapOf(
                        "cls" to SumUpTerminal::class.java.canonicalName,
                        "status" to "ok"
                    ))
                    activity.confirmPayment(identifier, params)
                }
                15 -> {
                    // The inconclusive-status dialog is built inside activityUiThread; its lambda
                    // parameter supplies the layout inflater and the dialog context.
                    activity.doAsyncSentry {
                        activityUiThread {
                            val v = it.layoutInflater.inflate(R.layout.dialog_payment_inconclusive, null)
                            val buttonOK = v.findViewById<Button>(R.id.buttonOK)
                            val buttonCancel = v.findViewById<Button>(R.id.buttonCancel)
                            val dialog = MaterialAlertDialogBuilder(it)
                                .setView(v)
                                .create()
                            // OK lets the operator accept the unknown status as paid: it logs a
                            // manual override and confirms with only source=manual and no SumUp
                            // transaction fields.
                            buttonOK.setOnClickListener {
                                actionLogger.log("EFT_RESULT_MANUAL_OVERRIDE", mapOf(
                                    "cls" to SumUpTerminal::class.java.canonicalName,
                                    "status" to "ok"
                                ))

                                dialog.dismiss()
                                val params = JSONObject()
                                params.put("source", "manual")
                                activity.runOnUiThread {
                                    activity.confirmPayment(identifier, params)
                                }
                            }
                            // Cancel treats the unknown status as a failure and finishes with a
                            // message made of the reader-failed label, a colon and the
                            // unknown-status text.
                            buttonCancel.setOnClickListener {
                                actionLogger.log("EFT_RESULT_MANUAL_OVERRIDE", mapOf(
                                    "cls" to SumUpTerminal::class.java.canonicalName,
                                    "status" to "error"
                                ))

                                dialog.cancel()
                                activity.setResult(
                                    99,
                                    Intent().putExtra(
                                        "message",
                                        "${activity.getString(R.string.payment_label_card_reader_failed)}: ${
                                            activity.getString(R.string.sumup_error_unknown_transaction_status)
                                        }"
                                    )
                                )
                                activity.supportFinishAfterTransition()
                            }
                            dialog.show()
                        }
                    }
                }
                else -> {
                    // Every other code is a failure, including a missing code (0). smp-message is
                    // used if present, otherwise the code is reported: with null extras the text
                    // reads "No message from SumUp, ResultCode: null".
                    actionLogger.log("EFT_RESULT", mapOf(
                        "cls" to SumUpTerminal::class.java.canonicalName,
                        "status" to "error",
                        "error" to (extras?.getString("smp-message")
                            ?: "No message from SumUp, ResultCode: ${extras?.getInt("smp-result-code")}"),
                    ))
                    activity.setResult(99, Intent().putExtra(
                        "message",
                        extras?.getString("smp-message") ?: "No message from SumUp, ResultCode: ${extras?.getInt("smp-result-code")}"
                    ))
                    activity.supportFinishAfterTransition()
                }
            }
        } else {
            // SumUp result codes: 1 = successful, 11 = already logged in
            when (extras?.getInt("smp-result-code")) {
                // Login succeeded or was already active, so checkout can start.
                1, 11 -> {
                    // valueOf needs event_currency to match the name of an SDK Currency constant
                    // exactly, case included; any other string throws and ends the payment with
                    // the unsupported-currency message.
                    val bridge = try {
                        SumUpPayment.Currency.valueOf(event_currency)
                    } catch (e: IllegalArgumentException) {
                        activity.setResult(99, Intent().putExtra(
                            "message",
                            activity.getString(R.string.sumup_error_unsupported_currency)
                        ))
                        activity.supportFinishAfterTransition()
                        // Returning here stops a checkout from being launched after the activity
                        // has already been told to finish.
                        return
                    }
                    // With devicePosId 3, receipt_id 42 and slug "demo", the title is the
                    // descriptor prefix followed by " 3/42 DEMO". Each attempt gets a fresh random
                    // foreign transaction id.
                    val payment = SumUpPayment.builder()
                        .total(receipt_total)
                        .currency(bridge)
                        .title(activity.getString(R.string.card_charge_descriptor_prefix) + " " + conf.devicePosId + "/" + receipt_id + " " + event_slug.uppercase())
                        .addAdditionalInfo("Cashdesk", conf.devicePosId.toString())
                        .addAdditionalInfo("Receipt", receipt_id.toString())
                        .foreignTransactionId(UUID.randomUUID().toString())
                        .skipSuccessScreen()
                        .skipFailedScreen()
                        .configureRetryPolicy(1000, 30 * 1000, true)
                        .build()

                    actionLogger.log("EFT_INTERMEDIATE_STATUS", mapOf(
                        "cls" to SumUpTerminal::class.java.canonicalName,
                        "status" to "checkout",
                    ))
                    // The result comes back under REQ_SUMUP_PAY and is handled by the first branch
                    // of processIntentPayment.
                    SumUpAPI.checkout(activity, payment, REQ_SUMUP_PAY)
                }
                else -> {
                    // Login failed: the SDK message is shown if the bundle has one, otherwise the
                    // generic unknown-error text, and the activity finishes in both cases.
                    if (extras?.containsKey("smp-message") == true) {
                        actionLogger.log("EFT_RESULT", mapOf(
                            "cls" to SumUpTerminal::class.java.canonicalName,
                            "status" to "error",
                            "error" to extras.getString("smp-message")!!,
                        ))
                        activity.setResult(99, Intent().putExtra("message", extras.getString(
                            "smp-message")!!))
                    } else {
                        actionLogger.log("EFT_RESULT", mapOf(
                            "cls" to SumUpTerminal::class.java.canonicalName,
                            "status" to "error",
                            "error" to "unknown",
                        ))
                        activity.setResult(99, Intent().putExtra("message", activity.getString(
                            R.string.eft_error_unknown_error)))
                    }
                    activity.supportFinishAfterTransition()
                }
            }
        }
    }

    // The settings screen that the SDK's screens were opened from shows their results (activity is
    // the payment screen, set for a payment only); its application context is kept.
    private var settingsContext: android.content.Context? = null

    /**
     * Stores the fragment's application context for the toasts in processIntentSettings; a
     * fragment without a context leaves null here.
     */
    override fun preferencesListener(fragment: PreferenceFragmentCompat) {
        settingsContext = fragment.context?.applicationContext
        fragment.findPreference<Preference>("pref_sumup_login")?.setOnPreferenceClickListener {
            val sumUpLogin = SumUpLogin.builder("YOUR_SUMUP_AFFILIATE_KEY").build()
            // This login runs from settings under REQUEST_CODE_SUMUP_LOGIN, so its result goes to
            // processIntentSettings and no checkout follows.
            SumUpAPI.openLoginActivity(fragment.activity, sumUpLogin, REQUEST_CODE_SUMUP_LOGIN)
            true
        }
        fragment.findPreference<Preference>("pref_sumup_settings")?.setOnPreferenceClickListener {
            SumUpAPI.openCardReaderPage(fragment.activity, REQUEST_CODE_SUMUP_CONFIGURE)
            true
        }
        fragment.findPreference<Preference>("pref_sumup_logout")?.setOnPreferenceClickListener {
            // Logout returns no activity result, so no toast follows it.
            SumUpAPI.logout()
            true
        }
    }

    /**
     * Code 1 maps to null and shows nothing. A missing code (getInt gives 0) or null data falls to
     * else and shows the generic unknown-error toast.
     */
    override fun processIntentSettings(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_SUMUP_LOGIN) {
            // Maps SumUp result codes to messages; 1 means success
            val resId = when (data?.extras?.getInt("smp-result-code")) {
                1 -> null
                11 -> R.string.sumup_error_already_logged_in
                9 -> R.string.sumup_error_duplicate_foreign_tx_id
                7 -> R.string.sumup_error_permission_denied
                2 -> R.string.sumup_error_transaction_failed
                12 -> R.string.sumup_error_invalid_amount_decimals
                10 -> R.string.sumup_error_invalid_affiliate_key
                4 -> R.string.sumup_error_invalid_param
                5 -> R.string.sumup_error_invalid_token
                6 -> R.string.sumup_error_no_connectivity
                8 -> R.string.sumup_error_not_logged_in
                3 -> R.string.sumup_error_geolocation_required
                13 -> R.string.sumup_error_api_level_too_low
                14 -> R.string.sumup_error_card_reader_settings_off
                15 -> R.string.sumup_error_unknown_transaction_status
                else -> R.string.eft_error_unknown_error
            }
            if (resId != null) {
                // Uses the context stored by preferencesListener, not the fragment or the payment
                // activity.
                Toast.makeText(settingsContext, resId, Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == REQUEST_CODE_SUMUP_CONFIGURE) {
            // Uses the same code-to-message table as the login branch, so a change to one table
            // has to be made in the other as well.
            val resId = when (data?.extras?.getInt("smp-result-code")) {
                1 -> null
                11 -> R.string.sumup_error_already_logged_in
                9 -> R.string.sumup_error_duplicate_foreign_tx_id
                7 -> R.string.sumup_error_permission_denied
                2 -> R.string.sumup_error_transaction_failed
                12 -> R.string.sumup_error_invalid_amount_decimals
                10 -> R.string.sumup_error_invalid_affiliate_key
                4 -> R.string.sumup_error_invalid_param
                5 -> R.string.sumup_error_invalid_token
                6 -> R.string.sumup_error_no_connectivity
                8 -> R.string.sumup_error_not_logged_in
                3 -> R.string.sumup_error_geolocation_required
                13 -> R.string.sumup_error_api_level_too_low
                14 -> R.string.sumup_error_card_reader_settings_off
                15 -> R.string.sumup_error_unknown_transaction_status
                else -> R.string.eft_error_unknown_error
            }
            if (resId != null) {
                Toast.makeText(settingsContext, resId, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
