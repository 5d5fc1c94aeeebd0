/*
 * Builds the ArmadaApi binding from a CrpcClient: get() pulls the client from its provider and
 * hands it to ArmadaModule.INSTANCE.provideArmadaApi, failing fast if that returns null.
 */
package com.stripe.core.client.dagger;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.proto.api.armada.ArmadaApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.core.dagger.Armada")
@DaggerGenerated
public final class ArmadaModule_ProvideArmadaApiFactory implements Factory<ArmadaApi> {
    /**
     * Queried on each get(); no ArmadaApi is cached inside this factory, as the Singleton scope in
     * the annotation is metadata, not caching done here.
     */
    private final Provider<CrpcClient> crpcClientProvider;

    public ArmadaModule_ProvideArmadaApiFactory(Provider<CrpcClient> crpcClientProvider) {
        this.crpcClientProvider = crpcClientProvider;
    }

    @Override
    public ArmadaApi get() {
        return provideArmadaApi(crpcClientProvider.get());
    }

    public static ArmadaModule_ProvideArmadaApiFactory create(
            Provider<CrpcClient> crpcClientProvider) {
        return new ArmadaModule_ProvideArmadaApiFactory(crpcClientProvider);
    }

    /**
     * A null from the module raises an exception via checkNotNullFromProvides rather than being
     * injected.
     */
    public static ArmadaApi provideArmadaApi(CrpcClient crpcClient) {
        return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideArmadaApi(crpcClient));
    }
}
