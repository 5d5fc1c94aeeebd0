/*
 * A chain handler that branches on a predicate. If it holds, onTrue runs and the same value goes
 * on down the chain. If not, onFalse runs and the chain stops. A static helper also hands out the
 * process id from a counter-gated cache.
 */
package com.s.steps;

import com.s.chain.Chain;
import com.s.chain.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ConditionalStep<K> implements Handler<K> {
    public static int cachedPid;
    /**
     * Shared by all instances. It starts at 0, so the first call to nextCachedPid reads the real
     * pid.
     */
    public static int counter;
    private final Function1<K, Boolean> predicate;
    private final Function1<K, Unit> onTrue;
    private final Function1<K, Unit> onFalse;

    public ConditionalStep(@NotNull Function1<? super K, Boolean> predicate, @NotNull Function1<? super K, Unit> onTrue, @NotNull Function1<? super K, Unit> onFalse) {
        this.predicate = (Function1<K, Boolean>) predicate;
        this.onTrue = (Function1<K, Unit>) onTrue;
        this.onFalse = (Function1<K, Unit>) onFalse;
    }

    @Override
    public final void handle(@NotNull Chain<? super K> chain, K k) {
        // The predicate is evaluated once for each handle call.
        if (this.predicate.invoke(k).booleanValue()) {
            this.onTrue.invoke(k);
            chain.proceed(k);
            return;
        }
        this.onFalse.invoke(k);
        chain.stop();
    }

    // Returns the process id, refreshing the cached value only on every 8017082nd call.
    public static int nextCachedPid() {
        int old = counter;
        counter = old + 1;
        // Example: on the first call, old is 0 and the pid is read. The calls that follow return
        // the cache until old reaches 8017082.
        if (old % 8017082 != 0) {
            return cachedPid;
        }
        int pid = android.os.Process.myPid();
        cachedPid = pid;
        return pid;
    }
}
