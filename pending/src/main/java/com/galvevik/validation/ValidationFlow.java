/*
 * Runs the validation sub-flow over ValidationData from a ValidationDataProvider: a purchase type
 * check, two expiry checks, an account match, a tag presence check and an intermediate step. That
 * ValidationData is the context model, which PurchaseTypeStep and TlvPresenceStep read through
 * getModel.
 */
package com.galvevik.validation;

import com.galvevik.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.galvevik.emvdata.StepList;
import com.s.emvdata.ValueProvider;
import com.galvevik.flow.Chain;
import com.galvevik.validationdata.ValidationData;
import com.galvevik.validationdata.ValidationDataProvider;
import com.galvevik.validationsteps.AccountMatchStep;
import com.galvevik.validationsteps.ExpiryAfterCheckStep;
import com.galvevik.validationsteps.ExpiryCheckStep;
import com.galvevik.validationsteps.IntermediateValidationStep;
import com.galvevik.validationsteps.PurchaseTypeStep;
import com.galvevik.validationsteps.TlvPresenceStep;

import org.jetbrains.annotations.NotNull;

public final class ValidationFlow implements FlowStep {

    @NotNull
    private final ValueProvider<ValidationData> provider;

    private ValidationFlow(@NotNull ValueProvider<ValidationData> provider) {
        this.provider = provider;
    }

    @Override
    public void run(Chain chain, Object param) {
        FlowStep.DefaultImpls.run(this, chain, (FlowContext) param);
    }

    /**
     * The default constructor supplies a ValidationDataProvider, so the private constructor is
     * reached only through it.
     */
    public ValidationFlow() {
        this(new ValidationDataProvider());
    }

    @Override
    public void execute(@NotNull FlowContext param) {
        // TlvPresenceStep aborts when a required tag is missing, and ExpiryAfterCheckStep aborts
        // when its date is absent. ExpiryCheckStep treats a missing date as expired instead of
        // aborting.
        param.runSubFlow(provider,
                new StepList().add(new PurchaseTypeStep()).add(new ExpiryCheckStep()).add(new AccountMatchStep())
                        .add(new TlvPresenceStep()).add(new IntermediateValidationStep())
                        .add(new ExpiryAfterCheckStep()));
    }
}
