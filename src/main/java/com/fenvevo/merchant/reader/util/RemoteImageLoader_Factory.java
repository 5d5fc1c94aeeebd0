/*
 * Supplies RemoteImageLoader through Dagger's Factory interface, wrapping a Coil ImageLoader
 * obtained from a Provider. Each get call resolves the provider and constructs a new
 * RemoteImageLoader around the result.
 */
package com.fenvevo.merchant.reader.util;

import coil.ImageLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteImageLoader_Factory implements Factory<RemoteImageLoader> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public RemoteImageLoader_Factory(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public RemoteImageLoader get() {
    // The ImageLoader is fetched per call, so whether instances share one loader depends on how
    // the ImageLoader binding is scoped.
    return newInstance(imageLoaderProvider.get());
  }

  public static RemoteImageLoader_Factory create(Provider<ImageLoader> imageLoaderProvider) {
    return new RemoteImageLoader_Factory(imageLoaderProvider);
  }

  public static RemoteImageLoader newInstance(ImageLoader imageLoader) {
    return new RemoteImageLoader(imageLoader);
  }
}
