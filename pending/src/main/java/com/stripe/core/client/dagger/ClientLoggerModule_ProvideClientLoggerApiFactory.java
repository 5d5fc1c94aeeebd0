/*
 * Supplies the ClientLoggerApi binding: get() resolves a CrpcClient and passes it to
 * ClientLoggerModule.INSTANCE.provideClientLoggerApi, failing fast on a null result.
 */
package com.stripe.core.client.dagger;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.core.dagger.ClientLogger")
@DaggerGenerated
public final class ClientLoggerModule_ProvideClientLoggerApiFactory implements Factory<ClientLoggerApi> {
    /**
     * Sole state, read on each get(), so the factory never holds an API instance itself.
     */
    private final Provider<CrpcClient> crpcClientProvider;

    public ClientLoggerModule_ProvideClientLoggerApiFactory(Provider<CrpcClient> crpcClientProvider) {
        this.crpcClientProvider = crpcClientProvider;
    }

    @Override
    public ClientLoggerApi get() {
        return provideClientLoggerApi(crpcClientProvider.get());
    }

    /**
     * Thin wrapper over the constructor with no extra checks; a null provider is only noticed when
     * get() runs and dereferences it.
     */
    public static ClientLoggerModule_ProvideClientLoggerApiFactory create(
            Provider<CrpcClient> crpcClientProvider) {
        return new ClientLoggerModule_ProvideClientLoggerApiFactory(crpcClientProvider);
    }

    /**
     * Throws instead of returning null when the module yields none.
     */
    public static ClientLoggerApi provideClientLoggerApi(CrpcClient crpcClient) {
        return Preconditions.checkNotNullFromProvides(ClientLoggerModule.INSTANCE.provideClientLoggerApi(crpcClient));
    }
}
