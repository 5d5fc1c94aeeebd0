/*
 * Handles the card's reply to the relay resistance command and turns it into a verdict in the
 * terminal verification results. handleResponse adds the returned items to card data and derives a
 * measured time. A time below the minimum fails at once; a time above the maximum triggers a retry
 * through RelayResistanceStep until relayAttempts reaches 2. Otherwise the count is recorded, the
 * threshold checks are run and the handler finishes with success. Status-word, parsing and typed
 * errors each end with a failure outcome, and buildMessage creates the final outcome message
 * through the builder registered for the kernel type.
 */
package com.s.gc;

import com.sdk.context.BaseMessageContext;
import com.sdk.core.KernelContext;
import com.sdk.kernel.KernelType;
import com.sdk.message.KernelMessage;
import com.sdk.outcome.ErrorIndication;
import com.sdk.outcome.ErrorType;
import com.sdk.process.OutcomeMessageBuilder;
import com.s.ge.MessageContext;
import com.sdk.registry.MessageBuilderRegistry;
import com.sdk.response.ResponseHandler;
import com.s.transaction2.TransactionController;
import com.lantafen.emv.ItemMap;
import com.lantafen.emv.TerminalItem;
import com.sdk.tlv.TerminalVerificationResults;
import com.lantafen.emv.TlvFactory;
import com.sdk.transport.Transceiver;
import com.sdk.util.ByteArray;
import com.sdk.util.ByteConverter;

import java.util.List;

public final class RelayResistanceResponseHandler extends ResponseHandler {
    /**
     * Called again to resend the command on each retry.
     */
    private final RelayResistanceStep stepHandler;

    @Override
    public final KernelMessage buildMessage(ItemMap itemListFactory, boolean successful) {
        try {
            BaseMessageContext messageContext = (MessageContext) saasConfig;
            KernelType kernelType = messageContext.kernelInfo.getKernelType();
            if (MessageBuilderRegistry.BUILDERS.containsKey(kernelType)) {
                return ((OutcomeMessageBuilder) MessageBuilderRegistry.BUILDERS.get(kernelType))
                        .build(messageContext.kernelInfo.getPayload(), itemListFactory, successful);
            }
            Throwable error;
            try {
                Object[] objArr = {"Security Incident : Failed to build ProcessMessageBuilder."};
                error = (Throwable) SecurityException.class.getDeclaredConstructor(String.class).newInstance(objArr);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            throw error;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final void showStatus(short statusWord) {
        finish(outcome.errorWithStatus(ErrorIndication.STATUS_BYTES, statusWord), false);
    }

    @Override
    public final void handleParsingError() {
        TransactionController controller = this.outcome;
        ErrorIndication indication = ErrorIndication.PARSING_ERROR;
        // The controller is reset before the parsing error is recorded.
        controller.reset();
        finish(controller.error(indication), false);
    }

    @Override
    public final void showError(ErrorType errorType) {
        finish(this.outcome.startWithOptions(errorType), false);
    }

    @Override
    public final void handleResponse(List<TerminalItem> callbackList) {
        MessageContext messageContext = (MessageContext) saasConfig;
        billingBuild.addAll(callbackList);
        TerminalVerificationResults verificationResults = (TerminalVerificationResults) connectBuild.get(Integer.valueOf(149));
        // Elapsed time times 10, less terminal tag 14647604, less the smaller of terminal tag
        // 14647605 and card tag 14648069, floored at 0. For example, elapsed 30 gives 300; 300 -
        // 50 - min(100, 80) = 170.
        int measuredTime = (int) Math.floor(Math.max(0.0F,
                (float) (activeBilling.elapsedTime * 10L) - getTerminalValue(14647604) - Math.min(getTerminalValue(14647605), getServiceValue(14648069))));
        // The measured time is stored as two bytes under tag 14648070.
        connectBuild.add(TlvFactory.fromBytes(14648070, ByteConverter.toBytes(measuredTime, 2)));
        // Card minimum 14648067 less terminal tag 14647602, floored at 0, is the lower bound. With
        // 200 and 20 the bound is 180, so 170 ends with a card data error.
        if (measuredTime < Math.max(0, getServiceValue(14648067) - getTerminalValue(14647602))) {
            TransactionController controller = this.outcome;
            ErrorIndication indication = ErrorIndication.CARD_DATA_ERROR;
            controller.reset();
            finish(controller.error(indication), false);
            return;
        }
        // The time is too long when it exceeds card maximum 14648068 plus terminal tag 14647603.
        boolean z = measuredTime > getServiceValue(14648068) + getTerminalValue(14647603);
        int attempts = messageContext.relayAttempts;
        // relayAttempts starts at 0, so a slow card is retried twice: the third slow reply,
        // arriving with attempts at 2, is judged as it stands.
        if (attempts < 2 && z) {
            messageContext.relayAttempts = attempts + 1;
            this.stepHandler.process(this.connect, saasConfig, this.connector);
            return;
        }
        // Records how many retries were made, not counting the first exchange.
        this.connectBuild.add(TlvFactory.fromBytes(14648071, ByteArray.fromInt(attempts).toBytes()));
        if (z) {
            verificationResults.setTimeLimitsExceeded();
        }
        int mismatchThreshold = getTerminalValue(14647607);
        int accuracyThreshold = getTerminalValue(14647606);
        int expectedResponseTime = getTerminalValue(14647605);
        int estimatedResponseTime = getServiceValue(14648069);
        int minProcessingTime = getServiceValue(14648067);
        // A zero value for either response time would divide by zero in the ratios, so that case
        // marks the threshold as exceeded without the ratio checks.
        if (estimatedResponseTime != 0 && expectedResponseTime != 0) {
            // Integer percentages in both directions must reach the mismatch threshold. With
            // estimated 80, expected 100 and a threshold of 90, 80*100/100 is 80, which is below
            // 90, so the threshold is marked as exceeded.
            if (estimatedResponseTime * 100 / expectedResponseTime < mismatchThreshold
                    || expectedResponseTime * 100 / estimatedResponseTime < mismatchThreshold
                    || Math.max(0, measuredTime - minProcessingTime) > accuracyThreshold) {
                verificationResults.setThresholdExceeded();
            }
        } else {
            verificationResults.setThresholdExceeded();
        }
        // Reached on every path that does not retry or fail, so performed is set even when the
        // limit or threshold bits were set above.
        verificationResults.setRelayResistancePerformed();
        finish(null, true);
    }

    public RelayResistanceResponseHandler(KernelContext context, RelayResistanceStep stepHandler, Transceiver transceiver) {
        super(context, transceiver);
        this.stepHandler = stepHandler;
    }

    /**
     * Reads a terminal tag as an int; an absent tag counts as 0.
     */
    private int getTerminalValue(int tag) {
        TerminalItem item = terminalData.get(Integer.valueOf(tag));
        if (item != null) {
            return ByteConverter.toInt(item.getValue().toBytes());
        }
        return 0;
    }

    /**
     * Reads a tag from card data, which includes the items the card just returned; an absent tag
     * counts as 0.
     */
    private int getServiceValue(int tag) {
        TerminalItem item = this.billingBuild.get(Integer.valueOf(tag));
        if (item != null) {
            return ByteConverter.toInt(item.getValue().toBytes());
        }
        return 0;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
