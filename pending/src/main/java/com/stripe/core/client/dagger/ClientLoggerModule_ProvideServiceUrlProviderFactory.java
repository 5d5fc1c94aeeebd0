/*
 * Yields the CrpcClient.BaseUrlProvider for client-logger traffic by handing an
 * EnvironmentProvider to ClientLoggerModule.INSTANCE.provideServiceUrlProvider. It parallels the
 * Armada URL factory but delegates to a different module, so the two bindings are built
 * independently.
 */
package com.stripe.core.client.dagger;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.core.environment.EnvironmentProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped by its empty scope metadata; each get() resolves the environment provider and calls the
 * module again.
 */
@ScopeMetadata
@QualifierMetadata("com.stripe.core.dagger.ClientLogger")
@DaggerGenerated
public final class ClientLoggerModule_ProvideServiceUrlProviderFactory implements Factory<CrpcClient.BaseUrlProvider> {
    private final Provider<EnvironmentProvider> environmentProvider;

    public ClientLoggerModule_ProvideServiceUrlProviderFactory(
            Provider<EnvironmentProvider> environmentProvider) {
        this.environmentProvider = environmentProvider;
    }

    @Override
    public CrpcClient.BaseUrlProvider get() {
        return provideServiceUrlProvider(environmentProvider.get());
    }

    public static ClientLoggerModule_ProvideServiceUrlProviderFactory create(
            Provider<EnvironmentProvider> environmentProvider) {
        return new ClientLoggerModule_ProvideServiceUrlProviderFactory(environmentProvider);
    }

    /**
     * A null from the module throws rather than being injected.
     */
    public static CrpcClient.BaseUrlProvider provideServiceUrlProvider(
            EnvironmentProvider environmentProvider) {
        return Preconditions.checkNotNullFromProvides(ClientLoggerModule.INSTANCE.provideServiceUrlProvider(environmentProvider));
    }
}
