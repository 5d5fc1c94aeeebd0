/*
 * Runs the follow-up TLV checks when ProcessingData carries accessories. With a TlvDataProvider it
 * hands on a list of the AFL length check, the application cryptogram presence check and
 * OfflineBalanceStep; without accessories it shows a message instead. OdaDecisionStep reaches this
 * step through a ConstantValueProvider wrapping the ProcessingData, which is why getData is cast
 * to ProcessingData.
 */
package com.lorlatec.odacheck;

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.lorlatec.afllength.ApplicationFileLocatorLengthStep;
import com.lorlatec.chain.Chain;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.MessageDisplay;
import com.lorlatec.emvdata.StepList;
import com.s.bl.OfflineBalanceStep;
import com.s.carddata.TlvDataProvider;

import org.jetbrains.annotations.NotNull;

public final class ProcessingCheckStep implements FlowStep {
    @Override
    public final void invoke(Chain executor, Object arg) {
        FlowStep.DefaultImpls.invoke(this, executor, (FlowContext) arg);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        if (((ProcessingData) context.getData()).accessories != null) {
            context.proceed(
                    new TlvDataProvider(),
                    new StepList()
                            .add(new ApplicationFileLocatorLengthStep())
                            .add(new ApplicationCryptogramPresentStep())
                            .add(new OfflineBalanceStep())
            );
        } else {
            MessageDisplay.Companion
                    .show(context, 0, null, false, 7);
        }
    }
}
