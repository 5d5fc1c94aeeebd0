/*
 * Builds MetricLogger objects from a provider of a BatchDispatcher of ProxyEventPb items and a
 * Clock provider. Each get() call reads the dispatcher provider and then the clock provider, and
 * passes both values to newInstance, which constructs a new MetricLogger. Callers that already
 * hold the dependencies can call newInstance directly and skip the providers.
 */
package com.stripe.core.logging;

import com.stripe.core.batchdispatcher.BatchDispatcher;
import com.stripe.core.time.Clock;
import com.stripe.proto.api.gator.ProxyEventPb;

import javax.inject.Provider;

public final class MetricLogger_Factory implements Provider {
    private final Provider<BatchDispatcher<ProxyEventPb>> batchDispatcherProvider;
    private final Provider<Clock> clockProvider;

    public MetricLogger_Factory(Provider<BatchDispatcher<ProxyEventPb>> provider, Provider<Clock> provider2) {
        this.batchDispatcherProvider = provider;
        this.clockProvider = provider2;
    }

    @Override // javax.inject.Provider
    public MetricLogger get() {
        return newInstance(this.batchDispatcherProvider.get(), this.clockProvider.get());
    }

    public static MetricLogger_Factory create(Provider<BatchDispatcher<ProxyEventPb>> provider, Provider<Clock> provider2) {
        return new MetricLogger_Factory(provider, provider2);
    }

    public static MetricLogger newInstance(BatchDispatcher<ProxyEventPb> batchDispatcher, Clock clock) {
        return new MetricLogger(batchDispatcher, clock);
    }
}
