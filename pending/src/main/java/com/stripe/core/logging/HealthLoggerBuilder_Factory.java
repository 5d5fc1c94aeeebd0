/*
 * Builds a new HealthLoggerBuilder on each get() call, from a MetricLogger provider and a Boolean
 * debug-flag provider. get() unboxes the Boolean before calling newInstance, so a provider that
 * returns null makes get() throw NullPointerException. The constructor and create both take the
 * metric logger provider first and the flag provider second.
 */
package com.stripe.core.logging;

import javax.inject.Provider;

public final class HealthLoggerBuilder_Factory implements Provider {
    private final Provider<Boolean> isDebugProvider;
    private final Provider<MetricLogger> metricLoggerProvider;

    public HealthLoggerBuilder_Factory(Provider<MetricLogger> provider, Provider<Boolean> provider2) {
        this.metricLoggerProvider = provider;
        this.isDebugProvider = provider2;
    }

    @Override // javax.inject.Provider
    public HealthLoggerBuilder get() {
        return newInstance(this.metricLoggerProvider.get(), this.isDebugProvider.get().booleanValue());
    }

    public static HealthLoggerBuilder_Factory create(Provider<MetricLogger> provider, Provider<Boolean> provider2) {
        return new HealthLoggerBuilder_Factory(provider, provider2);
    }

    public static HealthLoggerBuilder newInstance(MetricLogger metricLogger, boolean isDebug) {
        return new HealthLoggerBuilder(metricLogger, isDebug);
    }
}
