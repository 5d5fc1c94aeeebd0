/*
 * Template for flow steps that check one TLV. Subclasses supply the TLV, a name and a validator.
 * process sends the result to onValid or onInvalid, and subclasses may override either.
 */
package com.s.kernel;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.chain.Chain;
import com.s.emvdata.Flags;
import com.s.emvdata.FlowStep;
import com.s.emvdata.MessageDisplay;
import com.s.emvdata.StepContext;
import com.s.dt.Validator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TlvValidationStep<InputData> implements FlowStep {

    @NotNull
    protected abstract Tlv getTlv(@NotNull StepContext<InputData> context);

    @NotNull
    protected abstract String getName();

    @NotNull
    protected abstract Validator<Tlv> getValidator();

    @Override
    public final void process(@NotNull StepContext box) {
        Tlv tlv = getTlv(box);
        // getValidator is called anew on each process, so a subclass that builds it per call, as
        // BoundedTlvValidationStep does, gets a fresh one each time.
        if (getValidator().isValid(tlv)) {
            onValid(tlv, box);
        } else {
            onInvalid(tlv, box);
        }
    }

    public void onInvalid(@Nullable Tlv data, @NotNull StepContext<InputData> box) {
        // By default a failed check ends the step with INVALID_DATA instead of advancing, and a
        // passed check just calls next().
        MessageDisplay.Defaults.fail(box, Flags.INVALID_DATA, null, false, 6);
    }

    public void onValid(@NotNull Tlv data, @NotNull StepContext<InputData> box) {
        box.next();
    }

    @Override
    public final void handle(Chain chain, Object input) {
        FlowStep.DefaultImpls.handle(this, chain, (StepContext) input);
    }
}
