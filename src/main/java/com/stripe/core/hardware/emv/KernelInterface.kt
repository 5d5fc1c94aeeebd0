package com.stripe.core.hardware.emv

import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.Confirmation
import com.stripe.jvmcore.hardware.emv.TransactionResult
import kotlinx.coroutines.Deferred

interface KernelInterface {

    fun cardStatus(): CardStatus

    fun checkForInsertedCard()

    fun selectApplication(applicationId: Int)

    fun selectLanguage(language: String)

    fun startPinEntry()

    /**
     * Only a count of entered digits reaches this call, never the digits themselves.
     */
    fun handlePinDisplayUpdate(numDigitsEntered: Int)

    fun handleCardStatus(cardStatus: CardStatus)

    /**
     * Each entry is one candidate application; its list index is the id later given to
     * selectApplication.
     */
    fun handleApplicationSelectionRequest(tlvBlobList: List<String>)

    fun handleAccountTypeSelectionRequest()

    fun handleAuthRequest(
        authRequest: String,
        callbackInterface: CombinedKernelInterface,
    )

    fun handlePinReceived(error: Confirmation.Pin.Error?)

    /**
     * Called by the Automator when an Auth Response is received and should
     * be handled.
     */
    fun handleAuthResponse(authResponse: String): Deferred<TransactionResult>

    fun handleFinalData(data: String)

    fun handleResult(result: TransactionResult.Result)

    fun reset()

    fun handleFinalConfirmationRequest()

    fun handlePinEntryRequest()

    /**
     * Cancels any in-progress events or requests being made, either on the transaction or
     * internally
     */
    fun cancel()
}
