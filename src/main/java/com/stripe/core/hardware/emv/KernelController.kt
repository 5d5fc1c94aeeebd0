/*
 * Declares the commands sent to the kernel: application and account choice, authorization
 * response, confirmation, card check, session start, PIN entry and phase-aware cancel.
 */
package com.stripe.core.hardware.emv

import com.stripe.core.hardware.Reader

interface KernelController {
    fun selectApplication(index: Int)
    fun selectAccountType(accountType: AccountType)
    fun sendAuthResponse(tlvBlobResponse: String = "8A023035")
    fun sendConfirmation(isConfirmed: Boolean)
    fun checkforInsertedCard()
    fun startSession(connectedReader: Reader)
    fun startPinEntry()
    fun cancel(phase: Phase)
}
