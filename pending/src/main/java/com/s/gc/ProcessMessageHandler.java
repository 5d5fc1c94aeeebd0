/*
 * Decides after processing whether relay resistance is run for the transaction. The constructor
 * captures the session's kernel, terminal and card databases. process() then reads the
 * verification results, the card's interchange profile and the kernel configuration from them.
 * When both the configuration and the profile support relay resistance, RelayResistanceStep runs
 * the exchange and the state manager gets the result code. Otherwise the verification results are
 * marked as not performed, and an outcome message is built and sent.
 */
package com.s.gc;

import com.billing.state.BillingContext;
import com.s.routing.BillingRequest;
import com.sdk.core.KernelContext;
import com.sdk.kernel.KernelType;
import com.sdk.message.KernelMessage;
import com.sdk.process.OutcomeMessageBuilder;
import com.s.ge.MessageContext;
import com.sdk.registry.MessageBuilderRegistry;
import com.sdk.session.Session;
import com.sdk.session.TlvDatabase;
import com.sdk.step.ProcessStep;
import com.sdk.tlv.ApplicationInterchangeProfile;
import com.sdk.tlv.KernelConfiguration;
import com.sdk.tlv.TerminalVerificationResults;

public final class ProcessMessageHandler extends ProcessStep {
    /**
     * Runs the relay resistance exchange when both sides support it.
     */
    private RelayResistanceStep stepBuilder;
    /**
     * Session kernel data; tag 149 is read from it.
     */
    private TlvDatabase dataService;
    /**
     * Session terminal data; tag 14647579 is read from it.
     */
    private TlvDatabase eventService;
    /**
     * Session card data; tag 130 is read from it.
     */
    private TlvDatabase billingService;

    @Override
    public final void process(KernelMessage connectionId, BillingRequest parameters, BillingContext stateManager) {
        try {
            MessageContext messageContext = (MessageContext) parameters;
            // The casts assume each tag holds an item of the named type; an absent tag yields null
            // and fails at the first call on it.
            TerminalVerificationResults verificationResults = (TerminalVerificationResults) dataService.get(Integer.valueOf(149));
            ApplicationInterchangeProfile interchangeProfile = (ApplicationInterchangeProfile) billingService.get(Integer.valueOf(130));
            KernelConfiguration kernelConfiguration = (KernelConfiguration) eventService.get(Integer.valueOf(14647579));
            kernelConfiguration.supportsRelayResistance();
            interchangeProfile.supportsRelayResistance();
            // Relay resistance runs only when the kernel configuration and the card profile both
            // support it.
            if (kernelConfiguration.supportsRelayResistance() && interchangeProfile.supportsRelayResistance()) {
                // Resetting the counter gives RelayResistanceResponseHandler its full allowance of
                // retries for this exchange.
                messageContext.relayAttempts = 0;
                this.stepBuilder.process(connectionId, parameters, stateManager);
                // The result code is read from messageContext after the step has run.
                stateManager.onResult(messageContext.result.getCode());
                return;
            }
            verificationResults.setRelayResistanceNotPerformed();
            KernelType kernelType = messageContext.kernelInfo.getKernelType();
            if (MessageBuilderRegistry.BUILDERS.containsKey(kernelType)) {
                // The outcome is built with no item map and true as its final argument.
                KernelMessage message = ((OutcomeMessageBuilder) MessageBuilderRegistry.BUILDERS.get(kernelType))
                        .build(messageContext.kernelInfo.getPayload(), null, true);
                sender.send(message);
                stateManager.onComplete();
                return;
            }
            Throwable error;
            try {
                // A kernel type with no registered builder ends in a reflectively created
                // SecurityException, rethrown as itself since its cause is null.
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

    public ProcessMessageHandler(KernelContext stateService, RelayResistanceStep stepBuilder) {
        super(stateService);
        this.dataService = ((Session) stateService.getSession()).getKernelData();
        this.eventService = ((Session) stateService.getSession()).getTerminalData();
        this.billingService = ((Session) stateService.getSession()).getCardData();
        this.stepBuilder = stepBuilder;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
