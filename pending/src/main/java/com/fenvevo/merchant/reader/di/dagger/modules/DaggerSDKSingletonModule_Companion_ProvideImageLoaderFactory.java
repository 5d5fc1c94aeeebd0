/*
 * Supplies an ImageLoader built by DaggerSDKSingletonModule.Companion.provideImageLoader from a
 * Context and an OkHttpClient. The factory keeps the two providers and, on each get, reads both
 * and passes them to the static provideImageLoader, which rejects a null result.
 */
package com.fenvevo.merchant.reader.di.dagger.modules;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class DaggerSDKSingletonModule_Companion_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DaggerSDKSingletonModule_Companion_ProvideImageLoaderFactory(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ImageLoader get() {
    // Both providers are read on every call; whether that yields new objects depends on how they
    // were scoped.
    return provideImageLoader(contextProvider.get(), okHttpClientProvider.get());
  }

  public static DaggerSDKSingletonModule_Companion_ProvideImageLoaderFactory create(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // Unlike a factory with no inputs, each create returns a new instance, since each one holds
    // its own providers.
    return new DaggerSDKSingletonModule_Companion_ProvideImageLoaderFactory(contextProvider, okHttpClientProvider);
  }

  public static ImageLoader provideImageLoader(Context context, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(DaggerSDKSingletonModule.Companion.provideImageLoader(context, okHttpClient));
  }
}
