/*
 * Sets bit seven of the second result byte when a date read from the processing data is missing or
 * earlier than the transaction date, then completes.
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

public final class ExpiryCheckStep implements FlowStep {
    @Override
    public void run(Chain chain, Object param) {
        FlowStep.DefaultImpls.run(this, chain, (FlowContext) param);
    }

    @Override
    public void execute(@NotNull FlowContext param) {
        ProcessingData processingData = param.getProcessingData();
        ExpiryDate day = (ExpiryDate) processingData.connected.read(processingData, ProcessingData.As_4[18]);

        // Starts as true, so an absent value counts as expired instead of aborting the flow.
        boolean isExpired = true;
        if (day != null) {
            Date transactionDate = param.getTransactionData().getTransactionDate();
            Date date = day.getDate();
            // Only a strictly earlier date sets the flag, so one day earlier gives true. A null
            // inner date or an equal date gives false.
            isExpired = date != null && date.before(transactionDate);
        }
        param.getProcessingData().Stripe().secondResultByte.set(ByteInfo.Bit.SEVENTH, isExpired);
        param.complete();
    }
}
