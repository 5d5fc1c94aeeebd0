/*
 * Sets a result bit when the terminal's account is among the stored accounts, then refreshes the
 * stripe reader and completes.
 */
package com.galvevik.validationsteps;

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.dm.ByteInfo;
import com.galvevik.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.galvevik.flow.Chain;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class AccountMatchStep implements FlowStep {
    @Override
    public void run(Chain chain, Object param) {
        FlowStep.DefaultImpls.run(this, chain, (FlowContext) param);
    }

    @Override
    public void execute(@NotNull FlowContext param) {
        ProcessingData svc = param.getProcessingData();
        byte[] account = svc.Terminal().getAccount();
        // Compares byte contents with Arrays.equals, not references, and only whether a match
        // exists is used afterwards.
        byte[] accountList = svc.
                accounts().stream().
                filter(it -> Arrays.equals(it, account)).
                findAny().orElse(null);
        boolean isAccountFound = accountList != null;

        if (isAccountFound) {
            // This step only sets the bit and never clears it, so a value set earlier survives a
            // miss.
            param.getProcessingData().Stripe().firstResultByte.set(ByteInfo.Bit.FIFTH, true);
        }

        boolean isDefaultAccParsed = ! svc.accounts().isEmpty();
        boolean hasDefaultAccount = account.length == 0;

        // update() runs on both the match and the miss path.
        svc.Stripe().update();

        param.complete();
    }
}
