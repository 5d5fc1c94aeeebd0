/*
 * Describes, as interfaces only, the states a reader passes through during a payment. The flow
 * runs from start through gratuity, installment, accessibility mode, PIN entry, authorization and
 * validation, to approval, decline or completion. Every state except ReadyForTransaction extends
 * TransactionReaderStates and so exposes the current TransactionInfo. The states after approval
 * carry the approval payload, and most carry a TransactionConfig.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType

/**
 * Because this extends ReaderState.InTransaction, any state built on it counts as an
 * in-transaction reader state.
 */
internal interface TransactionReaderStates : ReaderState.InTransaction {
    val transaction: TransactionInfo

    /**
     * ReadyForTransaction extends ReaderState directly, not this interface, so it has no
     * transaction. It offers only reader info and stats.
     */
    interface ReadyForTransaction : ReaderState {
        val info: CardReaderInfo
        val stats: CardReaderStats
    }

    interface TransactionStarted : TransactionReaderStates

    interface RequestingGratuity : TransactionReaderStates {
        val allowCents : Boolean
        val maxPercentage : Int
        val requestType: GratuityRequestType

        /**
         * GratuityNotSupported inherits allowCents, maxPercentage and requestType. The two error
         * states below are nested here but extend TransactionReaderStates, so they do not carry
         * those gratuity fields.
         */
        interface GratuityNotSupported : RequestingGratuity
        interface TippingAmountError : TransactionReaderStates {
            val error: GratuityValueError
        }

        interface GratuityValueInvalid : TransactionReaderStates {
            val error: GratuityValueError
        }
    }

    interface SelectingInstallment : TransactionReaderStates {
        val options: List<InstallmentOption>
    }
    interface HasFinalAmount : TransactionReaderStates
    interface HasDescriptors : TransactionReaderStates
    interface Preparing : TransactionReaderStates

    interface SelectingAccessibilityMode : TransactionReaderStates {
        val configs: List<AccessibilityModeConfig>
        val mode: AccessibilityModeType
    }
    interface PinEntrance : TransactionReaderStates {
        val digits: Int
    }
    /**
     * OnlinePinEntrance extends PinEntrance, so a check for PinEntrance also matches it and it has
     * digits too.
     */
    interface OnlinePinEntrance : PinEntrance
    interface WrongPin : TransactionReaderStates {
        val lastAttempt: Boolean
    }
    interface Authorizing : TransactionReaderStates {
        val transactionConfig: TransactionConfig
    }
    /**
     * Validating and Approved both carry isDetachedFromReader next to their TransactionConfig.
     */
    interface Validating : TransactionReaderStates {
        val transactionConfig: TransactionConfig
        val isDetachedFromReader: Boolean
    }
    interface SignatureRequired : TransactionReaderStates {
        val merchantInfo: MerchantInfo
        val payload: TransactionApprovedPayload
        val transactionConfig: TransactionConfig
    }

    interface Approved : TransactionReaderStates {
        val payload: TransactionApprovedPayload
        val transactionConfig: TransactionConfig
        val isDetachedFromReader: Boolean
    }
    /**
     * The transactionConfig is nullable here, unlike in the approval-side states, so code handling
     * a decline must allow for null.
     */
    interface Declined : TransactionReaderStates {
        val reason: TransactionFailureReason
        val transactionConfig: TransactionConfig?
    }

    interface ApprovedMessage : TransactionReaderStates {
        val payload: TransactionApprovedPayload
        val transactionConfig: TransactionConfig
    }

    interface RemoveCard : TransactionReaderStates {
        val payload: TransactionApprovedPayload
        val transactionConfig: TransactionConfig
    }

    /**
     * Completing keeps the approval payload, while Failing below carries only a failure reason.
     */
    interface Completing : TransactionReaderStates {
        val payload: TransactionApprovedPayload
    }
    interface Failing : TransactionReaderStates {
        val reason: TransactionFailureReason
    }
    interface Completed : TransactionReaderStates
}
