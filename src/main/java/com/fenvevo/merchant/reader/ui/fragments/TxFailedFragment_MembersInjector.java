/*
 * Fills the injected fields of a TxFailedFragment. The injector is built with seven providers, one
 * for each field write. injectMembers calls get() on each provider in constructor order and stores
 * the result. The first two writes go through CardReaderPaymentFragment_MembersInjector, and the
 * other five go through the static helpers in this class. Because get() is called during each
 * injection, every dependency is looked up again each time.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TxFailedFragment_MembersInjector implements MembersInjector<TxFailedFragment> {
  /**
   * Used only for the write made through CardReaderPaymentFragment_MembersInjector;
   * mAffiliateModelProvider2 feeds this class's own injectMAffiliateModel.
   */
  private final Provider<AffiliateModel> mAffiliateModelProvider;

  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AffiliateModel> mAffiliateModelProvider2;

  private final Provider<IdentityAuthLoginToggle> mIdentityAuthLoginToggleProvider;

  /**
   * Split the same way as the AffiliateModel pair: mConfigProvider goes to
   * CardReaderPaymentFragment_MembersInjector, and this one goes to the local
   * injectMConfigProvider.
   */
  private final Provider<ConfigProvider> mConfigProvider2;

  private final Provider<LoginIntentProvider> mLoginIntentProvider;

  public TxFailedFragment_MembersInjector(Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AffiliateModel> mAffiliateModelProvider2,
      Provider<IdentityAuthLoginToggle> mIdentityAuthLoginToggleProvider,
      Provider<ConfigProvider> mConfigProvider2,
      Provider<LoginIntentProvider> mLoginIntentProvider) {
    // No null checks here; a null provider only fails, with a NullPointerException, when
    // injectMembers calls get() on it.
    this.mAffiliateModelProvider = mAffiliateModelProvider;
    this.mConfigProvider = mConfigProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAffiliateModelProvider2 = mAffiliateModelProvider2;
    this.mIdentityAuthLoginToggleProvider = mIdentityAuthLoginToggleProvider;
    this.mConfigProvider2 = mConfigProvider2;
    this.mLoginIntentProvider = mLoginIntentProvider;
  }

  /**
   * Arguments pass to the constructor by position, and two pairs of parameters share a type, so
   * swapping one of those pairs would still compile.
   */
  public static MembersInjector<TxFailedFragment> create(
      Provider<AffiliateModel> mAffiliateModelProvider, Provider<ConfigProvider> mConfigProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AffiliateModel> mAffiliateModelProvider2,
      Provider<IdentityAuthLoginToggle> mIdentityAuthLoginToggleProvider,
      Provider<ConfigProvider> mConfigProvider2,
      Provider<LoginIntentProvider> mLoginIntentProvider) {
    return new TxFailedFragment_MembersInjector(mAffiliateModelProvider, mConfigProvider, mImageLoaderProvider, mAffiliateModelProvider2, mIdentityAuthLoginToggleProvider, mConfigProvider2, mLoginIntentProvider);
  }

  @Override
  public void injectMembers(TxFailedFragment instance) {
    // Calls run top to bottom, so the local injectMAffiliateModel and injectMConfigProvider writes
    // below happen after these two calls into CardReaderPaymentFragment_MembersInjector.
    CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, mAffiliateModelProvider.get());
    CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, mConfigProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMAffiliateModel(instance, mAffiliateModelProvider2.get());
    injectMIdentityAuthLoginToggle(instance, mIdentityAuthLoginToggleProvider.get());
    injectMConfigProvider(instance, mConfigProvider2.get());
    injectMLoginIntentProvider(instance, mLoginIntentProvider.get());
  }

  /**
   * Assigns the field directly, so mAffiliateModel must stay visible from this package; the
   * annotation records which field this helper sets.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment.mAffiliateModel")
  public static void injectMAffiliateModel(TxFailedFragment instance,
      AffiliateModel mAffiliateModel) {
    instance.mAffiliateModel = mAffiliateModel;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment.mConfigProvider")
  public static void injectMConfigProvider(TxFailedFragment instance,
      ConfigProvider mConfigProvider) {
    instance.mConfigProvider = mConfigProvider;
  }

  /**
   * Like the other static helpers, this can be called without an injector when the caller already
   * holds the dependency.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment.mImageLoader")
  public static void injectMImageLoader(TxFailedFragment instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment.mIdentityAuthLoginToggle")
  public static void injectMIdentityAuthLoginToggle(TxFailedFragment instance,
      IdentityAuthLoginToggle mIdentityAuthLoginToggle) {
    instance.mIdentityAuthLoginToggle = mIdentityAuthLoginToggle;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment.mLoginIntentProvider")
  public static void injectMLoginIntentProvider(TxFailedFragment instance,
      LoginIntentProvider mLoginIntentProvider) {
    instance.mLoginIntentProvider = mLoginIntentProvider;
  }
}
