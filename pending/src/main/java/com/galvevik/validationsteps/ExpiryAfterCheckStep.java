/*
 * Compares a date read from the processing data with the transaction date and stores the result in
 * bit six of the second result byte.
 */
package com.galvevik.validationsteps;

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.dm.ByteInfo;
import com.s.dx.ExpiryDate;
import com.galvevik.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.galvevik.flow.Chain;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class ExpiryAfterCheckStep implements FlowStep {
    @Override
    public void run(Chain chain, Object param) {
        FlowStep.DefaultImpls.run(this, chain, (FlowContext) param);
    }

    @Override
    public void execute(@NotNull FlowContext param) {
        ProcessingData processingData = param.getProcessingData();
        ExpiryDate day = (ExpiryDate) processingData.choice.read(processingData, ProcessingData.As_4[17]);

        // A missing value aborts the flow before the result byte is touched.
        if (day == null) {
            param.abort();
            return;
        }

        Date transactionDate = param.getTransactionData().getTransactionDate();
        Date date = day.getDate();
        // Only a date strictly after the transaction date sets the bit, so a date one day later
        // gives true. A null date or an equal date gives false.
        boolean isExpired = date != null && date.after(transactionDate);

        param.getProcessingData().Stripe().secondResultByte.set(ByteInfo.Bit.SIXTH, isExpired);
        param.complete();
    }
}
