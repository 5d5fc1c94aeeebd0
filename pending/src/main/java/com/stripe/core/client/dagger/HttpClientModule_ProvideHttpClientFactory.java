/*
 * Supplies the OkHttpClient binding from HttpClientModule with no inputs, so one shared factory
 * instance serves every caller.
 */
package com.stripe.core.client.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HttpClientModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
    @Override
    public OkHttpClient get() {
        return provideHttpClient();
    }

    /**
     * Returns the holder's single instance rather than allocating, since the factory has no
     * per-instance state.
     */
    public static HttpClientModule_ProvideHttpClientFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static OkHttpClient provideHttpClient() {
        return Preconditions.checkNotNullFromProvides(HttpClientModule.INSTANCE.provideHttpClient());
    }

    /**
     * Lazy holder: the instance is created when create() first touches this class, with thread
     * safety from JVM class initialization.
     */
    private static final class InstanceHolder {
        private static final HttpClientModule_ProvideHttpClientFactory INSTANCE = new HttpClientModule_ProvideHttpClientFactory();
    }
}
