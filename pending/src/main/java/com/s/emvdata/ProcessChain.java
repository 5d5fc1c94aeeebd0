/*
 * Collects steps run over a FlowProcess and acts as its own builder, so add and attach append to
 * this chain and return it.
 */
package com.s.emvdata;

import com.s.chain.BaseChain;
import com.s.chain.Chain;
import com.s.chain.ChainBuilder;
import com.s.chain.Step;

import org.jetbrains.annotations.NotNull;

/**
 * Chain of steps executed over a {@link FlowProcess}.
 *
 * @see FlowProcess
 */
public final class ProcessChain<Data> extends BaseChain<FlowProcess<Data>> {

    @Override
    public final ChainBuilder add(Step step) {
        return attach(step);
    }

    @Override
    public final Chain getChain() {
        return this;
    }

    @NotNull
    public final ProcessChain<Data> attach(@NotNull Step<FlowProcess<Data>> step) {
        // Calls super.add, not this class's add, so add and attach do not recurse into each other.
        super.add(step);
        return this;
    }
}
