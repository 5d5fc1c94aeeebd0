/*
 * Supplies an OkHttpClient to the dependency graph: get pulls a BypassSSLHelper, an
 * OtelOkhttpFactory and a ConfigProvider from their providers and hands them to the static
 * provideOkHttpClient, which delegates to HiltBaseNetworkModule.Companion_2 and rejects a null
 * result. The constructor and create only store the three providers, so no dependency is resolved
 * until get runs.
 */
package com.fenvevo.base.network.di;

import com.fenvevo.base.analytics.observability.exporters.otel.OtelOkhttpFactory;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.network.helper.BypassSSLHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class HiltBaseNetworkModule_Companion_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<BypassSSLHelper> bypassSSLHelperProvider;

  private final Provider<OtelOkhttpFactory> otelOkhttpFactoryProvider;

  private final Provider<ConfigProvider> configProvider;

  public HiltBaseNetworkModule_Companion_ProvideOkHttpClientFactory(
      Provider<BypassSSLHelper> bypassSSLHelperProvider,
      Provider<OtelOkhttpFactory> otelOkhttpFactoryProvider,
      Provider<ConfigProvider> configProvider) {
    this.bypassSSLHelperProvider = bypassSSLHelperProvider;
    this.otelOkhttpFactoryProvider = otelOkhttpFactoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached in this class: every call asks each of the three providers again and runs
    // the module method again.
    return provideOkHttpClient(bypassSSLHelperProvider.get(), otelOkhttpFactoryProvider.get(), configProvider.get());
  }

  public static HiltBaseNetworkModule_Companion_ProvideOkHttpClientFactory create(
      Provider<BypassSSLHelper> bypassSSLHelperProvider,
      Provider<OtelOkhttpFactory> otelOkhttpFactoryProvider,
      Provider<ConfigProvider> configProvider) {
    return new HiltBaseNetworkModule_Companion_ProvideOkHttpClientFactory(bypassSSLHelperProvider, otelOkhttpFactoryProvider, configProvider);
  }

  public static OkHttpClient provideOkHttpClient(BypassSSLHelper bypassSSLHelper,
      OtelOkhttpFactory otelOkhttpFactory, ConfigProvider configProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null client never reaches the caller.
    return Preconditions.checkNotNullFromProvides(HiltBaseNetworkModule.Companion_2.provideOkHttpClient(bypassSSLHelper, otelOkhttpFactory, configProvider));
  }
}
