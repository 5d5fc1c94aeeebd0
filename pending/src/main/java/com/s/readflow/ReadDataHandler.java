package com.s.readflow;

import com.s.chain.Chain;
import com.s.emvdata.ChainBuilder;
import com.s.emvdata.ChainContext;
import com.s.emvdata.Handler;
import com.s.emvdata.ValueProvider;
import com.s.env.Environment;
import com.s.env.EnvironmentProvider;
import com.s.di.ContainerReadStep;
import com.s.readdata.PdolUpdateStep;
import com.s.readdata.RecordParseStep;
import com.s.readdata.ResponseValidationStep;
import com.s.validation.ByteLengthValidator;

import org.jetbrains.annotations.NotNull;

/**
 * A [Handler] that runs the read-data sub-chain while the session has reading pending; otherwise it proceeds.
 */
public final class ReadDataHandler implements Handler {
    private final ValueProvider<Environment> environment;

    /**
     * Takes the environment source handed on to each sub-chain run.
     */
    private ReadDataHandler(@NotNull ValueProvider<Environment> valueProvider) {
        environment = valueProvider;
    }

    @Override
    public final void process(Chain chain, Object obj) {
        Handler.DefaultImpls.process(this, chain, (ChainContext) obj);
    }

    public ReadDataHandler() {
        // Uses a fresh EnvironmentProvider by default.
        this(new EnvironmentProvider());
    }

    @Override
    public final void handle(@NotNull ChainContext context) {
        if (context.session().readPending) {
            // Builds a new sub-chain on every call; steps run validation, container read, record
            // parse, then PDOL update.
            context.runSubChain(this.environment, new ChainBuilder().then(new ResponseValidationStep(new ByteLengthValidator())).then(new ContainerReadStep()).then(new RecordParseStep()).then(new PdolUpdateStep()));
        } else {
            // Nothing is read when the session has no read pending.
            context.proceed();
        }
    }
}
