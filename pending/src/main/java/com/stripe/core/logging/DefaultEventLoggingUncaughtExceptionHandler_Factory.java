/*
 * Builds DefaultEventLoggingUncaughtExceptionHandler objects from an EventLogger provider and a
 * HealthLoggerBuilder provider. Each get() call asks both providers for a value and passes the
 * results to newInstance, which calls the constructor, so every call yields a new handler. The
 * constructor and create only store the providers, so neither provider is read until get() runs.
 */
package com.stripe.core.logging;

import javax.inject.Provider;

public final class DefaultEventLoggingUncaughtExceptionHandler_Factory implements Provider {
    private final Provider<EventLogger> eventLoggerProvider;
    private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

    public DefaultEventLoggingUncaughtExceptionHandler_Factory(Provider<EventLogger> provider, Provider<HealthLoggerBuilder> provider2) {
        this.eventLoggerProvider = provider;
        this.healthLoggerBuilderProvider = provider2;
    }

    @Override // javax.inject.Provider
    public DefaultEventLoggingUncaughtExceptionHandler get() {
        return newInstance(this.eventLoggerProvider.get(), this.healthLoggerBuilderProvider.get());
    }

    public static DefaultEventLoggingUncaughtExceptionHandler_Factory create(Provider<EventLogger> provider, Provider<HealthLoggerBuilder> provider2) {
        return new DefaultEventLoggingUncaughtExceptionHandler_Factory(provider, provider2);
    }

    public static DefaultEventLoggingUncaughtExceptionHandler newInstance(EventLogger eventLogger, HealthLoggerBuilder healthLoggerBuilder) {
        return new DefaultEventLoggingUncaughtExceptionHandler(eventLogger, healthLoggerBuilder);
    }
}
