/*
 * Adapts a two-argument Kotlin function into a TorlatroContextFactory, so a lambda can build
 * context objects.
 */
package com.torlatro.sdk.core.context;

import kotlin.jvm.functions.Function2;

public final class Factory implements TorlatroContextFactory{
    private final Function2 block;

    public Factory(Function2 block) {
        this.block = block;
    }

    @Override
    public Object onCreate(TorlatroGlobalContextContainer container,TorlatroContextParameters parameters) {

        // The block receives the container first and the parameters second.
        return block.invoke(container, parameters);
    }
}
