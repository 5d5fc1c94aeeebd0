/*
 * Turns SDK enums and failure types into fixed strings for analytics, and holds the tipping preset
 * keys. Enums go through switch statements and the failure and gratuity error types through
 * ordered instanceof chains. Each matched branch returns a literal, and an input that no branch
 * names throws NoWhenBranchMatchedException instead of returning a fallback string. The two public
 * access$toDescription methods are how callers outside the class reach the private toDescription
 * overloads.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError;

import kotlin.NoWhenBranchMatchedException;

public abstract class TransactionAnalyticsReporterKt
{
    /**
     * Holds six preset keys, where index i holds "preset_" followed by i + 1, so index 2 is
     * "preset_3"; any index above 5 throws ArrayIndexOutOfBoundsException.
     */
    static final String[] KEYS_TIPPING_PERCENT_PRESET = new String[]{"preset_1", "preset_2", "preset_3", "preset_4", "preset_5", "preset_6"};

    /**
     * Public entry to the private CardType overload below, which yields lowercase names such as
     * "debit".
     */
    public static final String access$toDescription(CardType type) {
        return toDescription(type);
    }

    /**
     * Returns the constant's own name for each of the nine listed errors. A null argument throws
     * NullPointerException at the switch, and an unlisted constant reaches the default throw.
     */
    private static final String toDescription(UpdateReaderError e) {
        switch (e) {
            case EmptyDescriptor:
                return "EmptyDescriptor";
            case EmptyResponse:
                return "EmptyResponse";
            case BackendError:
                return "BackendError";
            case EmptyContext:
                return "EmptyContext";
            case EmptyPayload:
                return "EmptyPayload";
            case EmptyCommands:
                return "EmptyCommands";
            case UnsupportedConversation:
                return "UnsupportedConversation";
            case NetworkError:
                return "NetworkError";
            case AuthRequired:
                return "AuthRequired";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Maps how the card was read to a label that is not the constant name: Chip gives "EMV",
     * Magstripe gives "MAGSTRIPE" and Contactless gives "CONTACTLESS_EMV". Renaming a constant
     * therefore leaves the reported label unchanged.
     */
    static final String toEntryDescription(CardEntryMode mode) {
        switch (mode) {
            case Chip:
                return "EMV";
            case Magstripe:
                return "MAGSTRIPE";
            case Contactless:
                return "CONTACTLESS_EMV";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Only the TooLow and TooHigh subtypes are recognised. A null error fails both instanceof
     * tests, so it throws NoWhenBranchMatchedException rather than NullPointerException.
     */
    static final String toErrorDescription(GratuityValueError error) {
        if (error instanceof GratuityValueError.TooLow) {
            return "TooLow";
        } else if (error instanceof GratuityValueError.TooHigh) {
            return "TooHigh";
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Tests the reason against each failure subtype in turn and returns the name of the first
     * match. Because each test is instanceof, a subtype of a listed type would match that earlier
     * entry. A null reason matches nothing and throws NoWhenBranchMatchedException.
     */
    public static final String toReasonDescription(TransactionFailureReason reason) {
        if (reason instanceof TransactionFailureReason.InvalidArguments) {
            return "InvalidArguments";
        } else if (reason instanceof TransactionFailureReason.ReaderDisconnected) {
            return "ReaderDisconnected";
        } else if (reason instanceof TransactionFailureReason.CantFetchDescriptors) {
            return "CantFetchDescriptors";
        } else if (reason instanceof TransactionFailureReason.NoCaptureGratuityCommand) {
            return "NoCaptureGratuityCommand";
        } else if (reason instanceof TransactionFailureReason.NoInitGratuityV3Command) {
            return "NoInitGratuityV3Command";
        } else if (reason instanceof TransactionFailureReason.GratuityTimeout) {
            return "GratuityTimeout";
        } else if (reason instanceof TransactionFailureReason.GratuityCanceledByReader) {
            return "GratuityCanceledByReader";
        } else if (reason instanceof TransactionFailureReason.NoInitTransactionCommand) {
            return "NoInitTransactionCommand";
        } else if (reason instanceof TransactionFailureReason.InitializationFailed) {
            return "InitializationFailed";
        } else if (reason instanceof TransactionFailureReason.EmptyResponse) {
            return "EmptyResponse";
        } else if (reason instanceof TransactionFailureReason.BackendError) {
            return "BackendError";
        } else if (reason instanceof TransactionFailureReason.CanceledByBackend) {
            return "CanceledByBackend";
        } else if (reason instanceof TransactionFailureReason.EmptyContext) {
            return "EmptyContext";
        } else if (reason instanceof TransactionFailureReason.EmptyPayload) {
            return "EmptyPayload";
        } else if (reason instanceof TransactionFailureReason.UnsupportedConversation) {
            return "UnsupportedConversation";
        } else if (reason instanceof TransactionFailureReason.NetworkError) {
            return "NetworkError";
        } else if (reason instanceof TransactionFailureReason.CanceledByUser) {
            return "CanceledByUser";
        } else if (reason instanceof TransactionFailureReason.CanceledByReader) {
            return "CanceledByReader";
        } else if (reason instanceof TransactionFailureReason.SignatureTimeout) {
            return "SignatureTimeout";
        } else if (reason instanceof TransactionFailureReason.SignatureCanceled) {
            return "SignatureCanceled";
        } else if (reason instanceof TransactionFailureReason.AboveMaximum) {
            return "AboveMaximum";
        } else if (reason instanceof TransactionFailureReason.BelowMinimum) {
            return "BelowMinimum";
        } else if (reason instanceof TransactionFailureReason.RequireBankVerification) {
            return "RequireBankVerification";
        } else if (reason instanceof TransactionFailureReason.EmptyConfiguration) {
            return "EmptyConfiguration";
        } else if (reason instanceof TransactionFailureReason.EmptyMinimumAmount) {
            return "EmptyMinimumAmount";
        } else if (reason instanceof TransactionFailureReason.PaymentMethodNotSupported) {
            return "PaymentMethodNotSupported";
        } else if (reason instanceof TransactionFailureReason.CurrencyNotSupported) {
            return "CurrencyNotSupported";
        } else if (reason instanceof TransactionFailureReason.AuthRequired) {
            return "AuthRequired";
        } else if (reason instanceof TransactionFailureReason.GratuityError) {
            return "GratuityError";
        } else if (reason instanceof TransactionFailureReason.InstallmentsTimeout) {
            // The class is InstallmentsTimeout, but the reported string is spelled
            // "InstalmentsTimeout", so a search on either spelling finds only one side.
            return "InstalmentsTimeout";
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Public entry to the private UpdateReaderError overload above.
     */
    public static final String access$toDescription(UpdateReaderError e) {
        return toDescription(e);
    }

    /**
     * Returns lowercase names for the three card types. A null argument throws
     * NullPointerException, and an unlisted constant throws NoWhenBranchMatchedException.
     */
    private static final String toDescription(CardType type) {
        switch (type) {
            case Debit:
                return "debit";
            case Credit:
                return "credit";
            case Any:
                return "any";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
