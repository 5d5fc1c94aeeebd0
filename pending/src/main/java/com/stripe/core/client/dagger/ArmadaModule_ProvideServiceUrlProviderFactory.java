/*
 * Turns an EnvironmentProvider into the CrpcClient.BaseUrlProvider used for Armada calls by
 * delegating to ArmadaModule.INSTANCE.provideServiceUrlProvider; get() resolves the environment
 * provider each time, and the result must be non-null.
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
 * Empty scope metadata marks this binding as unscoped, so each request for it calls the module
 * again.
 */
@ScopeMetadata
@QualifierMetadata("com.stripe.core.dagger.Armada")
@DaggerGenerated
public final class ArmadaModule_ProvideServiceUrlProviderFactory implements Factory<CrpcClient.BaseUrlProvider> {
    private final Provider<EnvironmentProvider> environmentProvider;

    public ArmadaModule_ProvideServiceUrlProviderFactory(
            Provider<EnvironmentProvider> environmentProvider) {
        this.environmentProvider = environmentProvider;
    }

    @Override
    public CrpcClient.BaseUrlProvider get() {
        return provideServiceUrlProvider(environmentProvider.get());
    }

    public static ArmadaModule_ProvideServiceUrlProviderFactory create(
            Provider<EnvironmentProvider> environmentProvider) {
        return new ArmadaModule_ProvideServiceUrlProviderFactory(environmentProvider);
    }

    /**
     * Unlike get(), takes the EnvironmentProvider directly; a null from the module raises an
     * exception.
     */
    public static CrpcClient.BaseUrlProvider provideServiceUrlProvider(
            EnvironmentProvider environmentProvider) {
        return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideServiceUrlProvider(environmentProvider));
    }
}
