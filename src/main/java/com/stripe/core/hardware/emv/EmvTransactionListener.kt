/*
 * Abstract sink for EMV kernel events: auth requests, card status changes, transaction results,
 * confirmation requests and PIN display updates. It also offers a card status query that kernel
 * interfaces read back.
 */
package com.stripe.core.hardware.emv

import com.stripe.core.hardware.Optional
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.Confirmation
import com.stripe.jvmcore.hardware.emv.TransactionResult

abstract class EmvTransactionListener {
    abstract fun handleAuthRequest(authRequest: AuthRequest)

    abstract fun handleCardStatus(status: CardStatus)

    abstract fun cardStatus(): CardStatus

    abstract fun handleTransactionResult(result: TransactionResult)

    abstract fun handleConfirmationRequest(confirmationRequest: Optional<Confirmation>)

    abstract fun handlePinDisplayUpdate(update: Int)
}
