/*
 * Runs card payments and refunds through an Adyen library connection owned by the host activity's
 * adyenLegacyService. startPayment checks the connection, builds a TransactionRequest from the
 * receipt total in minor units, and attaches a listener whose completion callback either confirms
 * the payment or finishes the activity with result code 99 and a "message" extra. Progress and
 * state callbacks restyle the status text and update the cancelable flag that cancel() reads. A
 * signature request takes its answer from the service's verification model, and
 * processIntentPayment feeds that model the result of SignatureVerifyActivity. reversePayment
 * schedules a refund against the stored pspReference behind a progress dialog.
 */
package eu.dalmedex.pretixpos.hardware.adyen.legacy

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.adyen.adyenpos.modificationapi.RefundData
import com.adyen.library.RefundCompleteListener
import com.adyen.library.TransactionListener
import com.adyen.library.TransactionRequest
import com.adyen.library.callbacks.SignatureListener
import com.adyen.library.callbacks.SignatureRequest
import com.adyen.library.callbacks.SignatureResponse
import com.adyen.library.exceptions.AlreadyProcessingTransactionException
import com.adyen.library.exceptions.InvalidTransactionRequestException
import com.adyen.library.exceptions.NoDefaultDeviceException
import com.adyen.library.util.TenderOptions
import com.adyen.posregister.CreateTenderRequest
import com.adyen.posregister.TenderStates
import com.adyen.services.common.Amount
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.hardware.AbstractEFTTerminal
import eu.dalmedex.pretixpos.ui.AdyenLegacyServiceActivity
import eu.dalmedex.pretixpos.ui.PaymentActivity
import eu.dalmedex.pretixpos.ui.hardware.adyen.SignatureVerifyActivity
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import java.io.IOException
import java.math.BigDecimal
import org.json.JSONObject

class AdyenLegacyTerminal : AbstractEFTTerminal(), SignatureListener {

    /**
     * Also used as the payment type that reversalSupportedForOrderPayment accepts; confirmPayment
     * passes the same literal "adyen_legacy".
     */
    override val identifier = "adyen_legacy"
    /**
     * Request code for SignatureVerifyActivity; processIntentPayment acts only on results carrying
     * this code.
     */
    private val REQUEST_CODE_ADYEN_VERIFY_SIGNATURE = 1
    override var settingsfragment: Int = R.xml.eft_adyen_legacy_manage
    /**
     * Built from the field above, which must stay declared first: property initializers run in
     * order, so a later declaration would leave this list holding 0.
     */
    override val paymentRequestCodes = listOf(REQUEST_CODE_ADYEN_VERIFY_SIGNATURE)

    /**
     * Starts false, so cancel() refuses until either the connection check fails or onStateChanged
     * reports a state in which cancelling is allowed.
     */
    var cancelable = false

    override fun startPayment() {
        activity.binding.layoutCash.visibility = View.GONE
        activity.binding.textViewMessage.setText(activity.getString(R.string.payment_label_card_reader_connecting))
        activity.binding.textViewMessage.visibility = View.VISIBLE

        // The connection is ensured and its state checked before any transaction; if not
        // CONNECTED, a retry message is shown and the method returns with cancelable set so the
        // user can leave.
        activity.adyenLegacyService!!.ensureConnection()

        if (activity.adyenLegacyService!!.state != AdyenLegacyService.State.CONNECTED) {
            activity.binding.textViewMessage.setText(activity.getString(R.string.adyen_not_ready_try_again))
            cancelable = true
            return
        }

        val adyenLibraryInterface = activity.adyenLegacyService!!.adyenLibrary!!

        // Registers this terminal so onSignatureRequested is called if the card requires a
        // signature during this transaction.
        adyenLibraryInterface.setSignatureListener(this)

        // For devicePosId 3, receipt 42 and slug "conf" this gives "3/42 - CONF"; reversePayment
        // builds its refund reference in the same format.
        val transaction_description = "${conf.devicePosId}/$receipt_id - ${event_slug.uppercase()}"
        val transactionRequest = TransactionRequest()
        // Converts to minor units: 12.50 × 100.00 = 1250.0000, giving 1250; toLong drops any
        // fraction left over, so 12.505 also becomes 1250.
        transactionRequest.setValue(receipt_total.multiply(BigDecimal("100.00")).toLong())
        transactionRequest.setCurrencyCode(event_currency)
        transactionRequest.setVendorDescription(transaction_description)
        transactionRequest.setTransactionType(CreateTenderRequest.TransactionTypes.GOODS_SERVICES)
        transactionRequest.setTenderOptions(arrayListOf(TenderOptions.ReceiptHandler))

        // Each exception the library can throw here ends the payment the same way: result code 99
        // with a readable message, then the activity finishes.
        try {
            activity.adyenLegacyService!!.adyenLibrary!!.initiateTransaction(transactionRequest, createTransactionListener())
        } catch (ex: InvalidTransactionRequestException) {
            activity.setResult(99, Intent().putExtra("message", "Invalid transaction request: $ex"))
            activity.supportFinishAfterTransition()
        } catch (ex: AlreadyProcessingTransactionException) {
            activity.setResult(99, Intent().putExtra("message", "Transaction failed, that transaction already processed: $ex"))
            activity.supportFinishAfterTransition()
        } catch (ex: NoDefaultDeviceException) {
            activity.setResult(99, Intent().putExtra("message", "Transaction failed, first set default terminal device, then try again: $ex"))
            activity.supportFinishAfterTransition()
        } catch (ex: IOException) {
            activity.setResult(99, Intent().putExtra("message", "Transaction failed, network issues: $ex"))
            activity.supportFinishAfterTransition()
        }
    }

    /**
     * A new listener is created for each transaction; UI changes are posted with runOnUiThread,
     * while result handling is called directly.
     */
    private fun createTransactionListener() = object : TransactionListener {
        override fun onTransactionComplete(
            completedStatus: TransactionListener.CompletedStatus,
            statusMessage: String,
            code: Int,
            additionalData: MutableMap<String, String>?
        ) {
            when (completedStatus) {
                // UNKNOWN neither confirms nor finishes; only the status message update below
                // runs, and the activity stays open.
                TransactionListener.CompletedStatus.UNKNOWN -> {
                }
                TransactionListener.CompletedStatus.APPROVED -> {
                    // The additional response data becomes the JSON payment data handed to
                    // confirmPayment.
                    val res = JSONObject(additionalData)
                    actionLogger.log("EFT_RESULT", mapOf("cls" to javaClass.canonicalName, "status" to "ok"))
                    activity.confirmPayment("adyen_legacy", res)
                }

                // DECLINED and ERROR are logged as failed with the status name as reason, and that
                // name is also the message returned to the caller.
                TransactionListener.CompletedStatus.DECLINED -> {
                    actionLogger.log(
                        "EFT_RESULT",
                        mapOf(
                            "cls" to javaClass.canonicalName,
                            "status" to "failed",
                            "reason" to "TransactionListener.CompletedStatus.DECLINED"
                        )
                    )
                    activity.setResult(99, Intent().putExtra("message", "TransactionListener.CompletedStatus.DECLINED"))
                    activity.supportFinishAfterTransition()
                }
                TransactionListener.CompletedStatus.CANCELLED -> {
                    actionLogger.log("EFT_RESULT", mapOf("cls" to javaClass.canonicalName, "status" to "canceled"))
                    // Unlike DECLINED and ERROR, a cancellation returns the localized cancel text
                    // as its message.
                    activity.setResult(99, Intent().putExtra("message", activity.getString(R.string.eft_payment_canceled)))
                    activity.supportFinishAfterTransition()
                }
                TransactionListener.CompletedStatus.ERROR -> {
                    actionLogger.log(
                        "EFT_RESULT",
                        mapOf(
                            "cls" to javaClass.canonicalName,
                            "status" to "failed",
                            "reason" to "TransactionListener.CompletedStatus.ERROR"
                        )
                    )
                    activity.setResult(99, Intent().putExtra("message", "TransactionListener.CompletedStatus.ERROR"))
                    activity.supportFinishAfterTransition()
                }
            }
            // Runs after every status, APPROVED included, so the final terminal message is shown
            // white on the brand blue background.
            if (!statusMessage.isNullOrEmpty()) {
                activity.runOnUiThread {
                    activity.binding.textViewMessage.setText(statusMessage)
                    activity.binding.textViewMessage.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    activity.binding.tvUse.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    activity.binding.ivUse.setColorFilter(ContextCompat.getColor(activity, R.color.white))
                    activity.binding.container.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.dalmedex_brand_blue
                        )
                    )
                }

            }
        }

        // Progress messages get the same white-on-blue styling; empty messages leave the current
        // text in place.
        override fun onProgress(processStatus: TransactionListener.ProcessStatus, message: String) {
            if (!message.isNullOrEmpty()) {
                activity.runOnUiThread {
                    activity.binding.textViewMessage.setText(message)
                    activity.binding.textViewMessage.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    activity.binding.tvUse.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    activity.binding.ivUse.setColorFilter(ContextCompat.getColor(activity, R.color.white))
                    activity.binding.container.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.dalmedex_brand_blue
                        )
                    )
                }

            }
        }

        override fun onStateChanged(
            tenderState: TenderStates,
            statusMessage: String,
            responseValues: MutableMap<String, String>?
        ) {
            // The transaction may only be cancelled while it is in one of these states
            when (tenderState) {
                // UNKNOWN and any state not named here, handled by else, set cancelable to false,
                // so cancel() then returns false.
                TenderStates.UNKNOWN -> cancelable = false
                TenderStates.INITIAL -> cancelable = true
                TenderStates.TENDER_CREATED -> cancelable = true
                TenderStates.CARD_INSERTED -> cancelable = true
                TenderStates.CARD_SWIPED -> cancelable = true
                TenderStates.CARD_METHOD_SELECTED -> cancelable = true
                TenderStates.WAIT_FOR_APP_SELECTION -> cancelable = true
                TenderStates.APPLICATION_SELECTED -> cancelable = true
                TenderStates.WAIT_FOR_AMOUNT_ADJUSTMENT -> cancelable = true
                TenderStates.ASK_SIGNATURE -> cancelable = true
                TenderStates.CHECK_SIGNATURE -> cancelable = true
                TenderStates.SIGNATURE_CHECKED -> cancelable = true
                TenderStates.ASK_GRATUITY -> cancelable = true
                TenderStates.GRATUITY_ENTERED -> cancelable = true
                TenderStates.ASK_DCC -> cancelable = true
                TenderStates.DCC_ACCEPTED -> cancelable = true
                TenderStates.DCC_REJECTED -> cancelable = true
                TenderStates.PROCESSING_TENDER -> cancelable = true
                TenderStates.WAIT_FOR_PIN -> cancelable = true
                TenderStates.PIN_DIGIT_ENTERED -> cancelable = true
                TenderStates.PIN_ENTERED -> cancelable = true
                TenderStates.PROVIDE_CARD_DETAILS -> cancelable = true
                TenderStates.CARD_DETAILS_PROVIDED -> cancelable = true
                else -> cancelable = false
            }
        }

    }

    /**
     * Empty signature data is rejected at once without showing a screen; otherwise
     * SignatureVerifyActivity is opened and the acceptance is whatever waitForVerification
     * returns.
     */
    override fun onSignatureRequested(signatureRequest: SignatureRequest): SignatureResponse {
        val res = SignatureResponse()

        val signatureData: ByteArray = signatureRequest.signatureData
        if (signatureData.isNotEmpty()) {
            val myIntent = Intent(activity, SignatureVerifyActivity::class.java)
            myIntent.putExtra("signatureData", signatureData)
            activity.startActivityForResult(myIntent, REQUEST_CODE_ADYEN_VERIFY_SIGNATURE)
            // processIntentPayment reports the screen's result to this same
            // signatureVerificationModel, so the two calls must refer to one model.
            res.isAccepted = activity.adyenLegacyService!!.signatureVerificationModel.waitForVerification()
        } else {
            res.isAccepted = false
        }

        return res
    }

    override fun onSignatureTimedOut() {
    }

    override fun processIntentPayment(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.extras

        // Results with other request codes are ignored here.
        if (requestCode == REQUEST_CODE_ADYEN_VERIFY_SIGNATURE) {
            // Only SIGNATURE_VERIFIED counts as accepted; any other result code, including a
            // cancelled screen, reports false.
            val verified = resultCode == SignatureVerifyActivity.SIGNATURE_VERIFIED
            // The result is reported before the model is cleared, so the waiting signature request
            // receives it.
            activity.adyenLegacyService!!.signatureVerificationModel.onSignatureVerified(verified)
            activity.adyenLegacyService!!.clearSignatureVerificationModel()
        }
    }

    /**
     * Returns false when cancelling is not allowed, leaving the caller to handle that; otherwise
     * it asks the library to cancel only when a transaction is running, calls canceled and returns
     * true.
     */
    override fun cancel(canceled: () -> Unit): Boolean {
        if (cancelable) {
            val adyenLibraryInterface = activity.adyenLegacyService!!.adyenLibrary!!
            if (adyenLibraryInterface.isTransactionRunning) {
                activity.adyenLegacyService!!.adyenLibrary!!.cancelTransaction()
            }
            canceled()
            return true
        } else
            return false
    }

    override fun reversalSupportedForOrderPayment(
        amount: BigDecimal,
        paymentAmount: BigDecimal,
        paymentType: String,
        paymentData: JSONObject
    ): Boolean {
        // A reversal is offered only for payments made through this terminal whose data carries a
        // pspReference, the key reversePayment needs.
        return paymentType == identifier && paymentData.has("pspReference")
    }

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
        // The same pspReference check as reversalSupportedForOrderPayment, enforced by throwing
        // when the key is missing.
        if (!paymentData.has("pspReference")) {
            throw AbstractEFTTerminal.UnsupportedOperation()
        }

        // Stored on the terminal so the refund reference below uses the same values as the payment
        // description.
        this.event_slug = event_slug
        this.event_currency = event_currency
        this.receipt_id = receipt_id

        actionLogger.log(
            "EFT_REVERSE",
            mapOf(
                "cls" to javaClass.canonicalName,
                "paymentData" to paymentData,
            )
        )

        // The service is taken from a PaymentActivity; any other activity is cast to
        // AdyenLegacyServiceActivity and throws ClassCastException if it is neither.
        val eftService = if (activity is PaymentActivity) {
            activity.adyenLegacyService!!
        } else {
            (activity as AdyenLegacyServiceActivity).adyenLegacyService!!
        }

        eftService.ensureConnection()

        // If the connection is not ready, failed is called after a toast and no progress dialog is
        // shown.
        if (eftService.state != AdyenLegacyService.State.CONNECTED) {
            Toast.makeText(activity, R.string.adyen_not_ready_try_again, Toast.LENGTH_SHORT).show()
            failed()
            return
        }

        val refundData = RefundData()
        val refundAmount = Amount().apply {
            // Same minor-unit conversion as the payment: 7.30 gives 730.
            value = amount.multiply(BigDecimal("100.00")).toLong()
            currency = event_currency
        }
        // originalReference ties the refund to the original payment through its pspReference.
        refundData.originalReference = paymentData.getString("pspReference")
        refundData.reference = "${conf.devicePosId}/$receipt_id - ${event_slug.uppercase()}"
        refundData.modificationAmount = refundAmount

        // An indeterminate dialog that neither the back key nor an outside touch can close; only
        // the refund callback dismisses it.
        val dialog = ProgressDialog(activity)
        dialog.isIndeterminate = true
        dialog.setMessage(
            activity.getString(R.string.payment_label_card_reader_fetching_data)
        )
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()

        // scheduleRefund runs in the doAsyncSentry block, so the callback's dialog and done/failed
        // calls are posted back with runOnUiThread.
        activity.doAsyncSentry {
            val adyenLibraryInterface = eftService.adyenLibrary!!
            adyenLibraryInterface.scheduleRefund(refundData) { completedStatus, statusMessage ->
                when (completedStatus) {
                    // A QUEUED refund is treated as success just like OK: the dialog closes and
                    // done is called.
                    RefundCompleteListener.CompletedStatus.OK,
                    RefundCompleteListener.CompletedStatus.QUEUED -> {
                        actionLogger.log(
                            "EFT_REVERSE_DONE",
                            mapOf(
                                "cls" to javaClass.canonicalName!!,
                                "status" to completedStatus,
                                "message" to statusMessage,
                            )
                        )
                        activity.runOnUiThread {
                            dialog.dismiss()
                            done()
                        }
                    }

                    // Both error statuses show the library's status message in an alert before
                    // failed is called, after the progress dialog is dismissed.
                    RefundCompleteListener.CompletedStatus.ERROR,
                    RefundCompleteListener.CompletedStatus.ERROR_BADCREDENTIALS -> {
                        actionLogger.log(
                            "EFT_REVERSE_ERROR",
                            mapOf(
                                "cls" to javaClass.canonicalName!!,
                                "status" to completedStatus,
                                "message" to statusMessage,
                            )
                        )
                        activity.runOnUiThread {
                            dialog.dismiss()
                            MaterialAlertDialogBuilder(activity)
                                .setMessage(statusMessage)
                                .show()
                            failed()
                        }
                    }
                }
            }
        }
    }

}
