/*
 * Provides the GatorApi binding by resolving a CrpcClient and passing it to
 * GatorModule.INSTANCE.provideGatorApi; a null result is rejected.
 */
package com.stripe.core.client.dagger;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.proto.api.gator.GatorApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.core.dagger.Gator")
@DaggerGenerated
public final class GatorModule_ProvideGatorApiFactory implements Factory<GatorApi> {
    /**
     * Only stored dependency; each get() resolves it and calls the module again, so this factory
     * keeps no GatorApi.
     */
    private final Provider<CrpcClient> crpcClientProvider;

    public GatorModule_ProvideGatorApiFactory(Provider<CrpcClient> crpcClientProvider) {
        this.crpcClientProvider = crpcClientProvider;
    }

    @Override
    public GatorApi get() {
        return provideGatorApi(crpcClientProvider.get());
    }

    public static GatorModule_ProvideGatorApiFactory create(
            Provider<CrpcClient> crpcClientProvider) {
        return new GatorModule_ProvideGatorApiFactory(crpcClientProvider);
    }

    /**
     * Static entry for callers with a client in hand; throws instead of returning null.
     */
    public static GatorApi provideGatorApi(CrpcClient crpcClient) {
        return Preconditions.checkNotNullFromProvides(GatorModule.INSTANCE.provideGatorApi(crpcClient));
    }
}
