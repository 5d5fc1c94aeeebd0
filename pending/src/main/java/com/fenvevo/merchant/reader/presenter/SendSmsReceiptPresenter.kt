/*
 * Runs the screen that sends a receipt by SMS, talking to its screen only through a View. Edits to
 * the input enable or disable the send button. sendSmsReceipt checks the number against country
 * rules, then either sends it or asks the user to confirm it. processReceiptRequest posts a
 * SendSmsEvent on the shared bus, and that event's callback updates the View and records
 * analytics. View is a public var set from outside, and every call to it is null-safe, so updates
 * made while no View is attached are dropped.
 */
package com.fenvevo.merchant.reader.presenter

import android.text.Editable
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.base.common.data.ApiError
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.events.SendSmsEvent
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.merchant.reader.receipt.AutoReceiptToggleState
import com.fenvevo.merchant.reader.receipt.ReceiptDestination
import com.fenvevo.merchant.reader.receipt.ReceiptEvent
import com.fenvevo.merchant.reader.receipt.ReceiptScreen
import com.fenvevo.merchant.reader.receipt.ReceiptScreenAction
import com.fenvevo.merchant.reader.receipt.trackReceiptEvent
import com.fenvevo.merchant.reader.serverdriven.model.PhoneSpec
import com.fenvevo.merchant.reader.validators.PhoneNumberValidator
import com.fenvevo.receipts.core.ResultCallback
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SendSmsReceiptPresenter @Inject constructor(
    private val identityModel: IdentityModel,
    private val analytics: Analytics
) {
    /**
     * Stays null until setPhoneSpec is called. While it is null, the country code falls back to
     * the business country.
     */
    private var phoneSpecification: PhoneSpec? = null
    var view: View? = null
    /**
     * Captured once, when this instance is built. The success analytics reports elapsed time
     * measured from this moment.
     */
    val screenStartTime = System.currentTimeMillis()

    /**
     * The spec's local country wins whenever a spec is set, otherwise the identity's business
     * country code is used.
     */
    private val countryCode: String
        get() = if (phoneSpecification == null) {
            identityModel.businessCountryCode
        } else {
            phoneSpecification!!.localCountry.countryCode
        }

    fun setPhoneSpec(phoneSpec: PhoneSpec?) {
        phoneSpecification = phoneSpec
    }

    fun onPhoneNumberChanged(editable: Editable) {
        // Only emptiness is checked here, so even one digit enables the button. Format checks
        // happen later, in sendSmsReceipt.
        val isValidInput = editable.isNotEmpty()
        view?.sendButtonEnabled(isValidInput)
    }

    fun processReceiptRequest(phoneNumber: String) {
        // The transaction code is read from the current OrderModel instance when the event is
        // posted. This method does not turn loading on itself and skips validation, so callers
        // handle both.
        ReaderModuleCoreState.getBus().post(
            SendSmsEvent(
                OrderModel.Instance().transaction.txCode,
                phoneNumber,
                object : ResultCallback<RequestReceiptResponse> {
                    override fun onSuccess(response: RequestReceiptResponse) {
                        // Both callbacks turn loading off before telling the View the outcome.
                        view?.toggleLoading(false)
                        view?.onSmsReceiptSent()
                        // The duration is cut to whole seconds, so 2,999 ms since screenStartTime
                        // is reported as 2.
                        analytics.trackReceiptEvent(
                            ReceiptEvent.SendReceiptEvent(
                                screenAction = ReceiptScreenAction.SEND_RECEIPT,
                                sourceScreen = ReceiptScreen.SEND_RECEIPT_TO_MOBILE_SCREEN,
                                destinationPlatform = ReceiptDestination.MOBILE,
                                autoReceiptToggleState = AutoReceiptToggleState.NONE,
                                value = true,
                                sendReceiptDuration =
                                TimeUnit.MILLISECONDS.toSeconds(
                                    System.currentTimeMillis() - screenStartTime
                                )
                            )
                        )
                    }

                    // Failures are not sent to analytics, and the ApiError details are not passed
                    // to the View.
                    override fun onFailure(error: ApiError) {
                        view?.toggleLoading(false)
                        view?.onSmsReceiptError()
                    }
                }
            )
        )
    }

    fun sendSmsReceipt(phoneNumber: String) {
        // Loading is switched on before validation, and only the request callbacks switch it off.
        view?.toggleLoading(true)
        // The validator gets the spec, which may be null, together with the derived country code.
        if (PhoneNumberValidator.isPhoneValidForCountry(
                phoneNumber,
                phoneSpecification,
                countryCode
            )
        ) {
            processReceiptRequest(phoneNumber)
        } else {
            // The dialog shows the derived country code next to the business country's localised
            // name, and that code may come from the spec instead.
            view?.showPhoneNumberConfirmationDialog(
                phoneNumber,
                countryCode,
                identityModel.localisedBusinessCountryName
            )
        }
    }

    interface View {
        fun sendButtonEnabled(isEnabled: Boolean)

        fun showPhoneNumberConfirmationDialog(
            phoneNumber: String,
            countryCode: String,
            localisedBusinessCountryName: String
        )

        fun toggleLoading(isLoading: Boolean)
        fun onSmsReceiptError()
        fun onSmsReceiptSent()
    }
}
