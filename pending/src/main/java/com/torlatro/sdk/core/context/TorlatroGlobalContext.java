/*
 * Acts as the one global entry point to the SDK's dependency context, forwarding initialize and
 * get to a private TorlatroContextImplPublic created once when the class loads. Builder registers
 * entries under a KeyTag as either single or factory, and Initializer adds seal on top of the
 * builder.
 */
package com.torlatro.sdk.core.context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TorlatroGlobalContext implements TorlatroGlobalContextImpl {

    public static final TorlatroGlobalContext INSTANCE = new TorlatroGlobalContext();

    private static final TorlatroGlobalContextImpl impl = new TorlatroContextImplPublic();

    private TorlatroGlobalContext() { }

    @Override
    public Initializer initialize() {
        return impl.initialize();
    }

    @Override
    public Object get(KeyTag key,Function0 parameters) {
        return impl.get(key, parameters);
    }

    public interface Builder extends TorlatroGlobalContextContainer{
        Initializer single(KeyTag key,Function2 block);

        Initializer factory(KeyTag key, Function2 block);
    }

    public interface Initializer extends Builder{
        void seal();
    }
}
