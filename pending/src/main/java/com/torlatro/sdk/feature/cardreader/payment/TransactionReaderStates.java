/*
 * Declares an interface hierarchy of card reader states during a transaction, such as preparing,
 * PIN entry, gratuity, authorizing, validating, signature, approved, declined and failing. Each
 * nested state except ReadyForTransaction extends TransactionReaderStates and so exposes
 * getTransaction. Several states also carry the TransactionConfig, and some carry the
 * TransactionApprovedPayload.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType;
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo;
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState;
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType;

import java.util.List;

public interface TransactionReaderStates extends ReaderState.InTransaction {

    /**
     * Returns the transaction that every in-transaction state refers to; ReadyForTransaction does
     * not have it.
     */
    TransactionInfo getTransaction();

    /**
     * Inherits getDigits from PinEntrance and adds nothing of its own.
     */
    public interface OnlinePinEntrance extends TransactionReaderStates.PinEntrance {
    }

    public interface HasDescriptors extends TransactionReaderStates {
    }

    public interface Preparing extends TransactionReaderStates {
    }

    public interface Completed extends TransactionReaderStates {
    }

    public interface TransactionStarted extends TransactionReaderStates {
    }

    public interface HasFinalAmount extends TransactionReaderStates {
    }

    /**
     * Extends ReaderState directly rather than TransactionReaderStates, so it carries reader info
     * and stats but no transaction.
     */
    public interface ReadyForTransaction extends ReaderState {
        CardReaderInfo getInfo();

        CardReaderStats getStats();
    }

    public interface SelectingAccessibilityMode extends TransactionReaderStates {
        List getConfigs();

        AccessibilityModeType getMode();
    }

    public interface SelectingInstallment extends TransactionReaderStates {
        List getOptions();
    }

    public interface RequestingGratuity extends TransactionReaderStates {
        int getMaxPercentage();

        boolean getAllowCents();

        GratuityRequestType getRequestType();

        /**
         * The only nested gratuity state that extends RequestingGratuity, so it still exposes the
         * maximum percentage, the cents flag and the request type.
         */
        public interface GratuityNotSupported extends TransactionReaderStates.RequestingGratuity {
        }

        /**
         * Nested here but extends TransactionReaderStates directly, so it carries only the
         * GratuityValueError, which toErrorDescription maps to "TooLow" or "TooHigh".
         */
        public interface TippingAmountError extends TransactionReaderStates {
            GratuityValueError getError();
        }

        /**
         * Has the same shape as TippingAmountError: it carries the error only and none of the
         * gratuity parameters.
         */
        public interface GratuityValueInvalid extends TransactionReaderStates {
            GratuityValueError getError();
        }
    }

    public interface PinEntrance extends TransactionReaderStates {
        int getDigits();
    }

    public interface WrongPin extends TransactionReaderStates {
        boolean getLastAttempt();
    }

    public interface Authorizing extends TransactionReaderStates {
        TransactionConfig getTransactionConfig();
    }

    public interface SignatureRequired extends TransactionReaderStates {
        TransactionConfig getTransactionConfig();

        TransactionApprovedPayload getPayload();

        MerchantInfo getMerchantInfo();
    }

    public interface Validating extends TransactionReaderStates {
        TransactionConfig getTransactionConfig();

        boolean isDetachedFromReader();
    }

    public interface Approved extends TransactionReaderStates {
        TransactionConfig getTransactionConfig();

        TransactionApprovedPayload getPayload();

        boolean isDetachedFromReader();
    }

    public interface Declined extends TransactionReaderStates {
        TransactionConfig getTransactionConfig();

        TransactionFailureReason getReason();
    }

    public interface ApprovedMessage extends TransactionReaderStates {
        TransactionConfig getTransactionConfig();

        TransactionApprovedPayload getPayload();
    }

    public interface RemoveCard extends TransactionReaderStates {
        TransactionConfig getTransactionConfig();

        TransactionApprovedPayload getPayload();
    }

    public interface Completing extends TransactionReaderStates {
        TransactionApprovedPayload getPayload();
    }

    /**
     * Failing and Declined both carry a TransactionFailureReason, the type that
     * toReasonDescription turns into an analytics string.
     */
    public interface Failing extends TransactionReaderStates {
        TransactionFailureReason getReason();
    }
}
