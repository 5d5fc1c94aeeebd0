/*
 * Runs a magstripe transaction for a card whose data starts with the bytes 08 01 01 00. process
 * saves the AIP (tag 82) from card data and the kernel configuration (tag DF811B) from
 * configuration data. It then either finishes at once with an L2 MAGSTRIPE_NOT_SUPPORTED outcome,
 * or runs initiate, readRecords and complete in that order.
 */
package com.s.magstripe;

import com.s.bytes.ByteString;
import com.s.hook.ProcessHook;
import com.s.kernel.KernelFlow;
import com.s.outcome.L2Error;
import com.s.performance.PerformanceIndicators;
import com.s.process.KernelContext;
import com.s.process.ProcessContext;
import com.s.session.SessionContext;
import com.s.tlv.ApplicationInterchangeProfile;
import com.s.tlv.KernelConfiguration;

public final class MagstripeFlow extends KernelFlow {
    public MagstripeFlow(KernelContext core) {
        super(core);
    }

    @Override
    public final void process(ProcessHook hook, ProcessContext processContext, PerformanceIndicators perfIndicators) {
        //cast the process context to the magstripe context
        SessionContext transactionContext = (MagstripeContext) processContext;
        //look up and save tag 82
        applicationInterchangeProfile = (ApplicationInterchangeProfile) cardData.get(Integer.valueOf(130));
        //look up and save tag DF811B
        kernelConfiguration = (KernelConfiguration) configurationData.get(Integer.valueOf(14647579));
        
        //if magstripe is not supported, finish with an error outcome
        if(!kernelConfiguration.isMagstripeSupported()) {
            // The process context must be a MagstripeContext, or the cast above fails before any
            // tag is read.
            finish(transactionContext.request.kernelId(),
                    transactionContext.request.transactionId(),
                    outcomeHandler.l2ErrorOutcome(L2Error.MAGSTRIPE_NOT_SUPPORTED),
                    false);

        } else {
            //perform the magstripe transaction
            initiate();
            readRecords();
            complete(transactionContext.request.kernelId(),
                    transactionContext.request.transactionId());
        }
    }

    @Override
    public final boolean supports(ByteString card) {
        // Four bytes give eight hex digits, so the length test ensures the hex string can hold the
        // eight-digit prefix. The prefix has no letters, so hex case does not matter.
        return card.length() >= 4 && card.toHex().startsWith("08010100");
    }
}
