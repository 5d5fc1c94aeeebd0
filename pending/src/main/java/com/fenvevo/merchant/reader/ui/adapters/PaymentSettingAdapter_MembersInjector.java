/*
 * Fills the injected ImageLoader field of PaymentSettingAdapter. A provider is stored when the
 * injector is built through create or the constructor. injectMembers takes an instance from it and
 * hands it to injectMImageLoader, which sets the public field directly, so that field must stay
 * non-private.
 */
package com.fenvevo.merchant.reader.ui.adapters;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentSettingAdapter_MembersInjector implements MembersInjector<PaymentSettingAdapter> {
  private final Provider<ImageLoader> mImageLoaderProvider;

  public PaymentSettingAdapter_MembersInjector(Provider<ImageLoader> mImageLoaderProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
  }

  public static MembersInjector<PaymentSettingAdapter> create(
      Provider<ImageLoader> mImageLoaderProvider) {
    return new PaymentSettingAdapter_MembersInjector(mImageLoaderProvider);
  }

  @Override
  public void injectMembers(PaymentSettingAdapter instance) {
    // get is called on every injection, so whether adapters share one loader depends on how the
    // provider is bound.
    injectMImageLoader(instance, mImageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.adapters.PaymentSettingAdapter.mImageLoader")
  public static void injectMImageLoader(PaymentSettingAdapter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }
}
