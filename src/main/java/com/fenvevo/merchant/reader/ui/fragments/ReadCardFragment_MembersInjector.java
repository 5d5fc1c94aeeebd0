/*
 * Fills the dependency fields of a ReadCardFragment from eleven javax.inject Providers, following
 * Dagger's MembersInjector contract. The constructor or create stores the providers, and each call
 * to injectMembers asks every provider for one value and assigns it to its field. The first two
 * values go through CardReaderPaymentFragment_MembersInjector and the other nine through this
 * class's own static inject methods. AffiliateModel is requested twice, from two separate
 * providers, because it fills two distinct fields. Whether repeated calls share instances depends
 * on how each Provider is bound, not on this class.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.presenter.CardReaderPresenter;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Holds no state except the providers, so one injector can inject any number of fragments, and
 * each call overwrites whatever those fields held before.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReadCardFragment_MembersInjector implements MembersInjector<ReadCardFragment> {
  // Supplies the AffiliateModel that
  // CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel assigns, not
  // ReadCardFragment.mAffiliateModel.
  private final Provider<AffiliateModel> mAffiliateModelProvider;

  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  // Second AffiliateModel source, used only for ReadCardFragment.mAffiliateModel, so the two
  // fields may or may not receive the same object depending on the binding.
  private final Provider<AffiliateModel> mAffiliateModelProvider2;

  private final Provider<ReaderAffiliateHelper> mReaderAffiliateHelperProvider;

  private final Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider;

  private final Provider<CardReaderHelper> mCardReaderHelperProvider;

  private final Provider<GetCardReaderSetupActivityIntentUseCase> mGetCardReaderSetupActivityIntentUseCaseProvider;

  private final Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider;

  private final Provider<PermissionUtils> mPermissionUtilsProvider;

  private final Provider<CardReaderPresenter> mCardReaderPresenterProvider;

  // Parameters are positional and two share the type Provider<AffiliateModel>, so swapping the
  // first and fourth arguments still compiles but routes each model to the other field.
  public ReadCardFragment_MembersInjector(Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AffiliateModel> mAffiliateModelProvider2,
      Provider<ReaderAffiliateHelper> mReaderAffiliateHelperProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<CardReaderHelper> mCardReaderHelperProvider,
      Provider<GetCardReaderSetupActivityIntentUseCase> mGetCardReaderSetupActivityIntentUseCaseProvider,
      Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider,
      Provider<PermissionUtils> mPermissionUtilsProvider,
      Provider<CardReaderPresenter> mCardReaderPresenterProvider) {
    this.mAffiliateModelProvider = mAffiliateModelProvider;
    this.mConfigProvider = mConfigProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAffiliateModelProvider2 = mAffiliateModelProvider2;
    this.mReaderAffiliateHelperProvider = mReaderAffiliateHelperProvider;
    this.mReaderPreferencesManagerProvider = mReaderPreferencesManagerProvider;
    this.mCardReaderHelperProvider = mCardReaderHelperProvider;
    this.mGetCardReaderSetupActivityIntentUseCaseProvider = mGetCardReaderSetupActivityIntentUseCaseProvider;
    this.mBtTroubleshootingPresenterProvider = mBtTroubleshootingPresenterProvider;
    this.mPermissionUtilsProvider = mPermissionUtilsProvider;
    this.mCardReaderPresenterProvider = mCardReaderPresenterProvider;
  }

  // Static factory taking the same eleven providers in the same order; it adds no checks and only
  // forwards them to the constructor.
  public static MembersInjector<ReadCardFragment> create(
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AffiliateModel> mAffiliateModelProvider2,
      Provider<ReaderAffiliateHelper> mReaderAffiliateHelperProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<CardReaderHelper> mCardReaderHelperProvider,
      Provider<GetCardReaderSetupActivityIntentUseCase> mGetCardReaderSetupActivityIntentUseCaseProvider,
      Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider,
      Provider<PermissionUtils> mPermissionUtilsProvider,
      Provider<CardReaderPresenter> mCardReaderPresenterProvider) {
    return new ReadCardFragment_MembersInjector(mAffiliateModelProvider, mConfigProvider, mImageLoaderProvider, mAffiliateModelProvider2, mReaderAffiliateHelperProvider, mReaderPreferencesManagerProvider, mCardReaderHelperProvider, mGetCardReaderSetupActivityIntentUseCaseProvider, mBtTroubleshootingPresenterProvider, mPermissionUtilsProvider, mCardReaderPresenterProvider);
  }

  // Calls get() exactly once per provider per invocation, in field order, so a provider that
  // creates objects yields a fresh one for each injected fragment. If any get() throws, the fields
  // assigned before it keep their new values and the rest stay unchanged.
  @Override
  public void injectMembers(ReadCardFragment instance) {
    // These two fields are assigned through CardReaderPaymentFragment_MembersInjector's static
    // helpers, so that injector's assignments run before any of ReadCardFragment's own fields.
    CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, mAffiliateModelProvider.get());
    CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, mConfigProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    // Sets ReadCardFragment.mAffiliateModel from the second provider, after the other injector has
    // already set its AffiliateModel from the first.
    injectMAffiliateModel(instance, mAffiliateModelProvider2.get());
    injectMReaderAffiliateHelper(instance, mReaderAffiliateHelperProvider.get());
    injectMReaderPreferencesManager(instance, mReaderPreferencesManagerProvider.get());
    injectMCardReaderHelper(instance, mCardReaderHelperProvider.get());
    injectMGetCardReaderSetupActivityIntentUseCase(instance, mGetCardReaderSetupActivityIntentUseCaseProvider.get());
    injectMBtTroubleshootingPresenter(instance, mBtTroubleshootingPresenterProvider.get());
    injectMPermissionUtils(instance, mPermissionUtilsProvider.get());
    injectMCardReaderPresenter(instance, mCardReaderPresenterProvider.get());
  }

  // Each static inject method performs a bare field assignment with no null check;
  // @InjectedFieldSignature records which field it targets. Because the assignment reads
  // instance.mImageLoader directly, the field must be visible from this package.
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment.mImageLoader")
  public static void injectMImageLoader(ReadCardFragment instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment.mAffiliateModel")
  public static void injectMAffiliateModel(ReadCardFragment instance,
      AffiliateModel mAffiliateModel) {
    instance.mAffiliateModel = mAffiliateModel;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment.mReaderAffiliateHelper")
  public static void injectMReaderAffiliateHelper(ReadCardFragment instance,
      ReaderAffiliateHelper mReaderAffiliateHelper) {
    instance.mReaderAffiliateHelper = mReaderAffiliateHelper;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment.mReaderPreferencesManager")
  public static void injectMReaderPreferencesManager(ReadCardFragment instance,
      ReaderPreferencesManager mReaderPreferencesManager) {
    instance.mReaderPreferencesManager = mReaderPreferencesManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment.mCardReaderHelper")
  public static void injectMCardReaderHelper(ReadCardFragment instance,
      CardReaderHelper mCardReaderHelper) {
    instance.mCardReaderHelper = mCardReaderHelper;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment.mGetCardReaderSetupActivityIntentUseCase")
  public static void injectMGetCardReaderSetupActivityIntentUseCase(ReadCardFragment instance,
      GetCardReaderSetupActivityIntentUseCase mGetCardReaderSetupActivityIntentUseCase) {
    instance.mGetCardReaderSetupActivityIntentUseCase = mGetCardReaderSetupActivityIntentUseCase;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment.mBtTroubleshootingPresenter")
  public static void injectMBtTroubleshootingPresenter(ReadCardFragment instance,
      BtTroubleshootingContract.Presenter mBtTroubleshootingPresenter) {
    instance.mBtTroubleshootingPresenter = mBtTroubleshootingPresenter;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment.mPermissionUtils")
  public static void injectMPermissionUtils(ReadCardFragment instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment.mCardReaderPresenter")
  public static void injectMCardReaderPresenter(ReadCardFragment instance,
      CardReaderPresenter mCardReaderPresenter) {
    instance.mCardReaderPresenter = mCardReaderPresenter;
  }
}
