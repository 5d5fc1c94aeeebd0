/*
 * Produces the AuthenticationApi binding: get() resolves a CrpcClient from its provider and passes
 * it to ArmadaModule.INSTANCE.provideAuthenticationApi, whose result must be non-null.
 */
package com.stripe.core.client.dagger;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.proto.terminalauth.pub.api.AuthenticationApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.core.dagger.Armada")
@DaggerGenerated
public final class ArmadaModule_ProvideAuthenticationApiFactory implements Factory<AuthenticationApi> {
    /**
     * Sole dependency, resolved anew on each get(), so the factory carries no state beyond this
     * reference.
     */
    private final Provider<CrpcClient> crpcClientProvider;

    public ArmadaModule_ProvideAuthenticationApiFactory(Provider<CrpcClient> crpcClientProvider) {
        this.crpcClientProvider = crpcClientProvider;
    }

    @Override
    public AuthenticationApi get() {
        return provideAuthenticationApi(crpcClientProvider.get());
    }

    /**
     * Just wraps the constructor, so either path yields an identical factory.
     */
    public static ArmadaModule_ProvideAuthenticationApiFactory create(
            Provider<CrpcClient> crpcClientProvider) {
        return new ArmadaModule_ProvideAuthenticationApiFactory(crpcClientProvider);
    }

    /**
     * Callable without a factory instance; throws when the module hands back null.
     */
    public static AuthenticationApi provideAuthenticationApi(CrpcClient crpcClient) {
        return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideAuthenticationApi(crpcClient));
    }
}
