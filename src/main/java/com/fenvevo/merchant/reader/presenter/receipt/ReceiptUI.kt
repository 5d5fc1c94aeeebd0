/*
 * Contract for the receipt screen's view: the presenter pushes phone and email field values,
 * send-button, printing and progress states, and share-sheet and error prompts through it, and is
 * told when to finish after success.
 */
package com.fenvevo.merchant.reader.presenter.receipt

import com.fenvevo.merchant.reader.print.event.ReceiptPrintingFailedEvent
import java.io.File

interface ReceiptUI {

    fun finishAfterSuccess()

    fun setPhoneNumber(phoneNumber: String?)

    fun setEmail(email: String?)

    /**
     * The Boolean selects the error colour when true and the normal colour when false.
     */
    fun setPhoneNumberColor(isErrorColor: Boolean)

    fun setSendButtonState(isEnabled: Boolean)

    fun setPrintingUI(isPrintingEnabled: Boolean)

    fun setProgressDialog(isInProgress: Boolean)

    fun displayShareSheet(receiptFile: File?)

    fun showRequestError()

    fun setPrintingInProgress(isInProgress: Boolean)

    fun closeShareSheet()

    fun showReceiptPrintingError(event: ReceiptPrintingFailedEvent?)

    fun showReceiptImageDownloadError()

    /**
     * Takes the number together with its country code and name so the user can confirm them before
     * sending.
     */
    fun showPhoneNumberConfirmationDialog(
        phoneNumber: String?, countryCode: String?, countryName: String?
    )
}
