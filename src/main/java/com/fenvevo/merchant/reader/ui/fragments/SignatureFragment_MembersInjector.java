/*
 * Dagger-generated injector that fills the injected fields of a SignatureFragment from seven
 * providers. injectMembers first sets the two fields declared by CardReaderPaymentFragment through
 * that class's injector, then the five fields of SignatureFragment itself. It calls get() on each
 * provider once per injection. The static inject methods assign the fields directly, which is why
 * those fields cannot be private.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.PaymentController;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SignatureFragment_MembersInjector implements MembersInjector<SignatureFragment> {
  /**
   * The providers for the two superclass fields come first, matching the order used in
   * injectMembers.
   */
  private final Provider<AffiliateModel> mAffiliateModelProvider;

  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<ReaderCoreManager> mReaderCoreManagerProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider;

  private final Provider<PaymentController> mPaymentControllerProvider;

  private final Provider<CardReaderHelper> mCardReaderHelperProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public SignatureFragment_MembersInjector(Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<PaymentController> mPaymentControllerProvider,
      Provider<CardReaderHelper> mCardReaderHelperProvider) {
    this.mAffiliateModelProvider = mAffiliateModelProvider;
    this.mConfigProvider = mConfigProvider;
    this.mReaderCoreManagerProvider = mReaderCoreManagerProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mReaderConfigurationModelProvider = mReaderConfigurationModelProvider;
    this.mPaymentControllerProvider = mPaymentControllerProvider;
    this.mCardReaderHelperProvider = mCardReaderHelperProvider;
  }

  /**
   * Takes the same argument order as the constructor, which it calls directly. Swapping two
   * providers of different types would not compile.
   */
  public static MembersInjector<SignatureFragment> create(
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<PaymentController> mPaymentControllerProvider,
      Provider<CardReaderHelper> mCardReaderHelperProvider) {
    return new SignatureFragment_MembersInjector(mAffiliateModelProvider, mConfigProvider, mReaderCoreManagerProvider, mImageLoaderProvider, mReaderConfigurationModelProvider, mPaymentControllerProvider, mCardReaderHelperProvider);
  }

  @Override
  public void injectMembers(SignatureFragment instance) {
    // The superclass fields are delegated to CardReaderPaymentFragment_MembersInjector, so each
    // class's injector writes only its own fields.
    CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, mAffiliateModelProvider.get());
    CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, mConfigProvider.get());
    // Each get() may return a new or a shared instance, depending on how the binding is scoped.
    injectMReaderCoreManager(instance, mReaderCoreManagerProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMReaderConfigurationModel(instance, mReaderConfigurationModelProvider.get());
    injectMPaymentController(instance, mPaymentControllerProvider.get());
    injectMCardReaderHelper(instance, mCardReaderHelperProvider.get());
  }

  /**
   * The annotation records the full name of the field this method writes. The method itself is a
   * plain assignment with no null check.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.SignatureFragment.mReaderCoreManager")
  public static void injectMReaderCoreManager(SignatureFragment instance,
      ReaderCoreManager mReaderCoreManager) {
    instance.mReaderCoreManager = mReaderCoreManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.SignatureFragment.mImageLoader")
  public static void injectMImageLoader(SignatureFragment instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.SignatureFragment.mReaderConfigurationModel")
  public static void injectMReaderConfigurationModel(SignatureFragment instance,
      ReaderConfigurationModel mReaderConfigurationModel) {
    instance.mReaderConfigurationModel = mReaderConfigurationModel;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.SignatureFragment.mPaymentController")
  public static void injectMPaymentController(SignatureFragment instance,
      PaymentController mPaymentController) {
    instance.mPaymentController = mPaymentController;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.SignatureFragment.mCardReaderHelper")
  public static void injectMCardReaderHelper(SignatureFragment instance,
      CardReaderHelper mCardReaderHelper) {
    instance.mCardReaderHelper = mCardReaderHelper;
  }
}
