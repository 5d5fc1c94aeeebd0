/*
 * Builds TraceLogger objects from a provider of a BatchDispatcher of ProxySpanPb items and a Clock
 * provider. get() reads the dispatcher provider before the clock provider and passes both values
 * to newInstance, which constructs a new TraceLogger on each call. The constructor and create only
 * store the providers, so every read of them happens inside get().
 */
package com.stripe.core.logging;

import com.stripe.core.batchdispatcher.BatchDispatcher;
import com.stripe.core.time.Clock;
import com.stripe.proto.api.gator.ProxySpanPb;

import javax.inject.Provider;

public final class TraceLogger_Factory implements Provider {
    private final Provider<BatchDispatcher<ProxySpanPb>> batchDispatcherProvider;
    private final Provider<Clock> clockProvider;

    public TraceLogger_Factory(Provider<BatchDispatcher<ProxySpanPb>> provider, Provider<Clock> provider2) {
        this.batchDispatcherProvider = provider;
        this.clockProvider = provider2;
    }

    @Override // javax.inject.Provider
    public TraceLogger get() {
        return newInstance(this.batchDispatcherProvider.get(), this.clockProvider.get());
    }

    public static TraceLogger_Factory create(Provider<BatchDispatcher<ProxySpanPb>> provider, Provider<Clock> provider2) {
        return new TraceLogger_Factory(provider, provider2);
    }

    public static TraceLogger newInstance(BatchDispatcher<ProxySpanPb> batchDispatcher, Clock clock) {
        return new TraceLogger(batchDispatcher, clock);
    }
}
