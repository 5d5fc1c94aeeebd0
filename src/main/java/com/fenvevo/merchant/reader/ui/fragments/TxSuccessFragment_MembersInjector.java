/*
 * Fills the injected fields of a TxSuccessFragment. The injector holds ten providers.
 * injectMembers calls get() on each one in constructor order and stores each result. The first two
 * values go through CardReaderPaymentFragment_MembersInjector, and the rest go through the static
 * helpers here. One value has the type TxSuccessTempViewModelFactory, which is what
 * TxSuccessFragmentTempViewModel_TxSuccessTempViewModelFactory_Factory builds.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.analytics.reporting.CrashTracker;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.presenter.ReceiptPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TxSuccessFragment_MembersInjector implements MembersInjector<TxSuccessFragment> {
  /**
   * Feeds CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel;
   * mAffiliateModelProvider2 feeds the local helper.
   */
  private final Provider<AffiliateModel> mAffiliateModelProvider;

  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AffiliateModel> mAffiliateModelProvider2;

  private final Provider<CrashTracker> mCrashTrackerProvider;

  private final Provider<PermissionUtils> mPermissionUtilsProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  /**
   * Paired with mConfigProvider the same way: that one goes to
   * CardReaderPaymentFragment_MembersInjector, and this one goes to the local
   * injectMConfigProvider.
   */
  private final Provider<ConfigProvider> mConfigProvider2;

  private final Provider<ReceiptPresenter> mReceiptPresenterProvider;

  /**
   * Provides the nested view model factory, not the view model itself; the fragment receives the
   * factory object.
   */
  private final Provider<TxSuccessFragmentTempViewModel.TxSuccessTempViewModelFactory> mViewModelFactoryProvider;

  public TxSuccessFragment_MembersInjector(Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AffiliateModel> mAffiliateModelProvider2,
      Provider<CrashTracker> mCrashTrackerProvider,
      Provider<PermissionUtils> mPermissionUtilsProvider, Provider<Analytics> mAnalyticsProvider,
      Provider<ConfigProvider> mConfigProvider2,
      Provider<ReceiptPresenter> mReceiptPresenterProvider,
      Provider<TxSuccessFragmentTempViewModel.TxSuccessTempViewModelFactory> mViewModelFactoryProvider) {
    // Providers are stored as given, with no null checks; a null one only fails when injectMembers
    // calls get() on it.
    this.mAffiliateModelProvider = mAffiliateModelProvider;
    this.mConfigProvider = mConfigProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAffiliateModelProvider2 = mAffiliateModelProvider2;
    this.mCrashTrackerProvider = mCrashTrackerProvider;
    this.mPermissionUtilsProvider = mPermissionUtilsProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mConfigProvider2 = mConfigProvider2;
    this.mReceiptPresenterProvider = mReceiptPresenterProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Arguments pass to the constructor by position, and AffiliateModel and ConfigProvider each
   * appear twice, so a swapped pair would compile and put each provider's value into the other
   * field.
   */
  public static MembersInjector<TxSuccessFragment> create(
      Provider<AffiliateModel> mAffiliateModelProvider, Provider<ConfigProvider> mConfigProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AffiliateModel> mAffiliateModelProvider2,
      Provider<CrashTracker> mCrashTrackerProvider,
      Provider<PermissionUtils> mPermissionUtilsProvider, Provider<Analytics> mAnalyticsProvider,
      Provider<ConfigProvider> mConfigProvider2,
      Provider<ReceiptPresenter> mReceiptPresenterProvider,
      Provider<TxSuccessFragmentTempViewModel.TxSuccessTempViewModelFactory> mViewModelFactoryProvider) {
    return new TxSuccessFragment_MembersInjector(mAffiliateModelProvider, mConfigProvider, mImageLoaderProvider, mAffiliateModelProvider2, mCrashTrackerProvider, mPermissionUtilsProvider, mAnalyticsProvider, mConfigProvider2, mReceiptPresenterProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TxSuccessFragment instance) {
    // Runs top to bottom: the two calls into CardReaderPaymentFragment_MembersInjector come first,
    // so the local AffiliateModel and ConfigProvider writes below always follow them.
    CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, mAffiliateModelProvider.get());
    CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, mConfigProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMAffiliateModel(instance, mAffiliateModelProvider2.get());
    injectMCrashTracker(instance, mCrashTrackerProvider.get());
    injectMPermissionUtils(instance, mPermissionUtilsProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
    injectMConfigProvider(instance, mConfigProvider2.get());
    injectMReceiptPresenter(instance, mReceiptPresenterProvider.get());
    // Last write. Each injectMembers call asks the provider again, so injecting the same fragment
    // twice replaces the factory with whatever the provider returns at that point.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, which requires mAffiliateModel to be visible from this package;
   * the annotation names the exact field this helper writes.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment.mAffiliateModel")
  public static void injectMAffiliateModel(TxSuccessFragment instance,
      AffiliateModel mAffiliateModel) {
    instance.mAffiliateModel = mAffiliateModel;
  }

  /**
   * The helpers are ordered by field name, not by injection order; only injectMembers fixes the
   * order.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment.mAnalytics")
  public static void injectMAnalytics(TxSuccessFragment instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment.mConfigProvider")
  public static void injectMConfigProvider(TxSuccessFragment instance,
      ConfigProvider mConfigProvider) {
    instance.mConfigProvider = mConfigProvider;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment.mCrashTracker")
  public static void injectMCrashTracker(TxSuccessFragment instance, CrashTracker mCrashTracker) {
    instance.mCrashTracker = mCrashTracker;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment.mImageLoader")
  public static void injectMImageLoader(TxSuccessFragment instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  /**
   * Can be called on its own with a PermissionUtils already in hand, without building the
   * injector.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment.mPermissionUtils")
  public static void injectMPermissionUtils(TxSuccessFragment instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment.mReceiptPresenter")
  public static void injectMReceiptPresenter(TxSuccessFragment instance,
      ReceiptPresenter mReceiptPresenter) {
    instance.mReceiptPresenter = mReceiptPresenter;
  }

  /**
   * Takes the nested factory type, so passing a plain view model or a different factory type will
   * not compile.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment.mViewModelFactory")
  public static void injectMViewModelFactory(TxSuccessFragment instance,
      TxSuccessFragmentTempViewModel.TxSuccessTempViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
