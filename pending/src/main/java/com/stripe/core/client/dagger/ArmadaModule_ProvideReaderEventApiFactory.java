/*
 * Provides the ReaderEventApi binding by resolving a CrpcClient and handing it to
 * ArmadaModule.INSTANCE.provideReaderEventApi, rejecting a null result.
 */
package com.stripe.core.client.dagger;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.proto.event_channel.pub.api.ReaderEventApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unlike the sibling Armada API factories, this binding records dagger.Reusable rather than
 * Singleton scope; the factory itself caches nothing either way.
 */
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata("com.stripe.core.dagger.Armada")
@DaggerGenerated
public final class ArmadaModule_ProvideReaderEventApiFactory implements Factory<ReaderEventApi> {
    private final Provider<CrpcClient> crpcClientProvider;

    public ArmadaModule_ProvideReaderEventApiFactory(Provider<CrpcClient> crpcClientProvider) {
        this.crpcClientProvider = crpcClientProvider;
    }

    @Override
    public ReaderEventApi get() {
        return provideReaderEventApi(crpcClientProvider.get());
    }

    public static ArmadaModule_ProvideReaderEventApiFactory create(
            Provider<CrpcClient> crpcClientProvider) {
        return new ArmadaModule_ProvideReaderEventApiFactory(crpcClientProvider);
    }

    /**
     * Static path for callers that already hold a CrpcClient; throws on a null from the module
     * instead of returning it.
     */
    public static ReaderEventApi provideReaderEventApi(CrpcClient crpcClient) {
        return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideReaderEventApi(crpcClient));
    }
}
