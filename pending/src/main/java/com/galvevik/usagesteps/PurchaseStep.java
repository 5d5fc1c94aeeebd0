/*
 * Decides from two pairs of config flags whether the stripe reader is restricted for a plain
 * purchase.
 */
package com.galvevik.usagesteps;

import com.galvevik.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.galvevik.flow.Chain;
import com.galvevik.reader.CardReader;

import org.jetbrains.annotations.NotNull;

public final class PurchaseStep implements FlowStep {
    @Override
    public void run(Chain chain, Object param) {
        FlowStep.DefaultImpls.run(this, chain, (FlowContext) param);
    }

    @Override
    public void execute(@NotNull FlowContext param) {
        UsageContext business = (UsageContext) param.getModel();
        CardReader reader = param.getProcessingData().Stripe();
        var records = business.codesMatch ? business.config : business.config;
        // With matching codes the reader is restricted only when sixthFlag and fourthFlag are both
        // clear. In other cases it is restricted only when fifthFlag and isReportingEnabled are
        // both clear, so fifthFlag set gives false.
        boolean isSdkRecordMissing = business.codesMatch ?
                (! records.sixthFlag && ! records.fourthFlag) :
                (! records.fifthFlag && ! records.isReportingEnabled);

        reader.setRestricted(isSdkRecordMissing);
    }
}
