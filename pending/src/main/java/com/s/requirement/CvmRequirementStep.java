/*
 * Decides whether the CVM sub-flow continues. It advances if the settings require CVM, or if the
 * conditions call for verification or a signature, marking CVM as performed first. Otherwise it
 * completes.
 */
package com.s.requirement;

import com.s.chain.Chain;
import com.s.cvminput.CvmConditions;
import com.s.cvminput.CvmInput;
import com.s.emvdata.FlowStep;
import com.s.emvdata.StepContext;

import org.jetbrains.annotations.NotNull;

public final class CvmRequirementStep implements FlowStep {

    @Override
    public final void process(@NotNull StepContext box) {
        if (((CvmInput) box.getInput()).cvmSettings.isCvmRequired()) {
            emitWithOutcomeSuccess(box);
        } else {
            CvmConditions conditions = ((CvmInput) box.getInput()).cvmConditions;
            conditions.isVerificationNeeded();
            conditions.isSignatureNeeded();
            // Example: CVM not required and no verification needed, but a signature needed, still
            // marks CVM performed and advances.
            if (conditions.isVerificationNeeded() || conditions.isSignatureNeeded()) {
                emitWithOutcomeSuccess(box);
            } else {
                box.complete();
            }
        }

    }

    @Override
    public final void handle(Chain chain, Object input) {
        FlowStep.DefaultImpls.handle(this, chain, (StepContext) input);
    }

    /**
     * Sets the performed status before handing on with next().
     */
    private static void emitWithOutcomeSuccess(StepContext<CvmInput> box) {
        box.getInput().cvmStatus.markPerformed();
        box.next();
    }
}
