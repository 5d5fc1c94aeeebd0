/*
 * Picks the sub-chain that follows, based on ProcessingData's accessories and the OdaContext. When
 * ODA is skipped (accessories null, accessories disabling it, or odaSkipped set), it shows a
 * message if accessories is null and otherwise runs ProcessingCheckStep over the ProcessingData.
 * When ODA is not skipped, it runs the six-step TLV list if online-authorisation ODA is
 * unsupported, odaEnabled is false or at() already holds a result. Only when all three allow ODA
 * for online authorisation with no result yet does it fall back to the same
 * message-or-ProcessingCheckStep choice.
 */
package com.lorlatec.oda;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.lorlatec.afllength.ApplicationFileLocatorLengthStep;
import com.lorlatec.chain.Chain;
import com.lorlatec.emvdata.ConstantValueProvider;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.MessageDisplay;
import com.lorlatec.emvdata.StepList;
import com.gardatia.afl.FileLocatorStep;
import com.lorlatec.odacheck.ProcessingCheckStep;
import com.lorlatec.odacheck.SignedDynamicApplicationDataCheckStep;
import com.lorlatec.odacontext.OdaContext;
import com.s.bl.OfflineBalanceStep;
import com.lorlatec.offline.OfflineCheckStep;
import com.s.carddata.TlvDataProvider;
import com.lorlatec.tvr.TvrFlowValidationStep;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

public final class OdaDecisionStep implements FlowStep {
    /**
     * A one-value range, 8 to 8, passed with the application cryptogram tag to the
     * TvrFlowValidationStep this step builds, and from there to TlvCheckStep's constructor.
     */
    private final IntRange range;

    public OdaDecisionStep() {
        range = new IntRange(8, 8);
    }

    @Override
    public final void invoke(Chain executor, Object arg) {
        FlowStep.DefaultImpls.invoke(this, executor, (FlowContext) arg);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // The || short-circuits, so accessories() is only reached when the accessories field is
        // non-null.
        boolean skipOda = context.getProcessingData().accessories == null
                || context.getProcessingData().accessories().odaDisabled;
        boolean odaSkippedByTvr = ((OdaContext) context.getData()).odaSkipped;

        if (skipOda || odaSkippedByTvr) {
            // This makes the same check and the same message call that ProcessingCheckStep makes
            // for null accessories.
            if (context.getProcessingData().accessories == null) {
                MessageDisplay.Companion
                        .show(context, 0, null, false, 7);
            } else {
                context.proceed(
                        new ConstantValueProvider(context.getProcessingData()),
                        new StepList()
                                .add(new ProcessingCheckStep())
                );
            }
        } else {
            boolean odaForOnlineSupported = ((OdaContext) context.getData()).odaInfo.isOdaForOnlineAuthorisationSupported();
            // Reached only with a non-null accessories field, because a null field would already
            // have set skipOda.
            boolean odaForAuthSupported = context.getProcessingData().accessories().odaEnabled;
            byte[] resultOfOdaForOnlineAuthorisation = context.getProcessingData().at();

            // Example: online ODA supported, odaEnabled true and at() null gives false || false ||
            // false, so the ProcessingCheckStep branch runs. If any one of the three fails, the
            // TLV list is chosen.
            if (!odaForOnlineSupported || !odaForAuthSupported || resultOfOdaForOnlineAuthorisation != null) {
                // TlvDataProvider supplies the TLV data. The steps are listed in this order:
                // cryptogram tag check, SDAD check, offline balance, offline check, file locator
                // and AFL length.
                context.proceed(
                        new TlvDataProvider(),
                        new StepList()
                                .add(new TvrFlowValidationStep(Billing.APPLICATION_CRYPTOGRAM, range))
                                .add(new SignedDynamicApplicationDataCheckStep())
                                .add(new OfflineBalanceStep())
                                .add(new OfflineCheckStep())
                                .add(new FileLocatorStep())
                                .add(new ApplicationFileLocatorLengthStep())
                );
            } else {
                if (context.getProcessingData().accessories == null) {
                    MessageDisplay.Companion
                            .show(context, 0, null, false, 7);
                } else {
                    context.proceed(
                            new ConstantValueProvider(context.getProcessingData()),
                            new StepList()
                                    .add(new ProcessingCheckStep())
                    );
                }
            }
        }


    }
}
