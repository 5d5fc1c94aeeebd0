package com.s.readdata;

import com.s.chain.Chain;
import com.s.emvdata.ChainContext;
import com.s.emvdata.Handler;

import org.jetbrains.annotations.NotNull;

/**
 * [Handler] type whose default handling clears the session's pending flag and continues with the next step.
 */

public interface InternalHandler<Data> extends Handler<Data> {

    /**
     * Default implementations of the [Handler] functions for [InternalHandler].
     */
    public final class InternalDefaults {
        public static <Data> void handle(@NotNull ChainContext<Data> context) {
            // Cleared before moving on, so ReadDataHandler proceeds instead of starting the read
            // sub-chain again.
            context.session().readPending = false;
            // Continues with the next step rather than proceeding.
            context.next();
        }

        public static <Data> void process(@NotNull InternalHandler<Data> handler, @NotNull Chain<? super ChainContext<Data>> chain, @NotNull ChainContext<Data> context) {
            Handler.DefaultImpls.process(handler, chain, context);
        }
    }
}
