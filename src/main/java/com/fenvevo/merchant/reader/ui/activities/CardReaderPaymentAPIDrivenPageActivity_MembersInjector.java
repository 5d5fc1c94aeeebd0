/*
 * Fills ten injectable fields of a CardReaderPaymentAPIDrivenPageActivity, covering payment flow,
 * location, affiliate, identity, reader and related dependencies, from Dagger providers. The
 * constructor, or create which forwards to it, keeps one Provider per field. injectMembers asks
 * each provider once, in declaration order, and hands the value to a public static setter that
 * assigns the activity field directly. Because of that direct assignment, those fields must be
 * visible from this package. Each setter can also be called alone to replace one field.
 */
package com.fenvevo.merchant.reader.ui.activities;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.merchant.reader.TipOnCardReaderHelper;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.rpcReaderManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardReaderPaymentAPIDrivenPageActivity_MembersInjector implements MembersInjector<CardReaderPaymentAPIDrivenPageActivity> {
  // Providers are kept for the injector's lifetime and asked again on each injectMembers call.
  // Whether repeated calls give the same object is decided by the provider, not here.
  private final Provider<CardReaderPaymentFlowController> mCardReaderPaymentFlowControllerProvider;

  private final Provider<LocationManager> mLocationManagerProvider;

  private final Provider<AffiliateModel> mAffiliateModelProvider;

  private final Provider<ReaderAffiliateHelper> mReaderAffiliateHelperProvider;

  private final Provider<IdentityModel> mIdentityModelProvider;

  private final Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider;

  // This holds a Provider wrapping a ConfigProvider, while the activity field with the same name,
  // mConfigProvider, holds the unwrapped ConfigProvider. Keep the two apart when editing.
  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<PermissionUtils> mPermissionUtilsProvider;

  private final Provider<rpcReaderManager> mRpcReaderManagerProvider;

  private final Provider<TipOnCardReaderHelper> mTipOnCardReaderHelperProvider;

  // Arguments are stored without checks. A null provider is only noticed when injectMembers calls
  // get on it and throws NullPointerException.
  public CardReaderPaymentAPIDrivenPageActivity_MembersInjector(
      Provider<CardReaderPaymentFlowController> mCardReaderPaymentFlowControllerProvider,
      Provider<LocationManager> mLocationManagerProvider,
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ReaderAffiliateHelper> mReaderAffiliateHelperProvider,
      Provider<IdentityModel> mIdentityModelProvider,
      Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider,
      Provider<ConfigProvider> mConfigProvider, Provider<PermissionUtils> mPermissionUtilsProvider,
      Provider<rpcReaderManager> mRpcReaderManagerProvider,
      Provider<TipOnCardReaderHelper> mTipOnCardReaderHelperProvider) {
    this.mCardReaderPaymentFlowControllerProvider = mCardReaderPaymentFlowControllerProvider;
    this.mLocationManagerProvider = mLocationManagerProvider;
    this.mAffiliateModelProvider = mAffiliateModelProvider;
    this.mReaderAffiliateHelperProvider = mReaderAffiliateHelperProvider;
    this.mIdentityModelProvider = mIdentityModelProvider;
    this.mObservabilityAdapterProvider = mObservabilityAdapterProvider;
    this.mConfigProvider = mConfigProvider;
    this.mPermissionUtilsProvider = mPermissionUtilsProvider;
    this.mRpcReaderManagerProvider = mRpcReaderManagerProvider;
    this.mTipOnCardReaderHelperProvider = mTipOnCardReaderHelperProvider;
  }

  // This forwards to the constructor in the same parameter order. Each Provider has a different
  // type argument, so a swapped pair is a compile error rather than a silent miswiring.
  public static MembersInjector<CardReaderPaymentAPIDrivenPageActivity> create(
      Provider<CardReaderPaymentFlowController> mCardReaderPaymentFlowControllerProvider,
      Provider<LocationManager> mLocationManagerProvider,
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ReaderAffiliateHelper> mReaderAffiliateHelperProvider,
      Provider<IdentityModel> mIdentityModelProvider,
      Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider,
      Provider<ConfigProvider> mConfigProvider, Provider<PermissionUtils> mPermissionUtilsProvider,
      Provider<rpcReaderManager> mRpcReaderManagerProvider,
      Provider<TipOnCardReaderHelper> mTipOnCardReaderHelperProvider) {
    return new CardReaderPaymentAPIDrivenPageActivity_MembersInjector(mCardReaderPaymentFlowControllerProvider, mLocationManagerProvider, mAffiliateModelProvider, mReaderAffiliateHelperProvider, mIdentityModelProvider, mObservabilityAdapterProvider, mConfigProvider, mPermissionUtilsProvider, mRpcReaderManagerProvider, mTipOnCardReaderHelperProvider);
  }

  @Override
  public void injectMembers(CardReaderPaymentAPIDrivenPageActivity instance) {
    // Calls follow field declaration order. If one get throws, the fields already assigned stay
    // set and the rest keep their defaults, leaving the activity partly injected. A null instance
    // throws NullPointerException at this first setter, after the first provider has been queried.
    injectMCardReaderPaymentFlowController(instance, mCardReaderPaymentFlowControllerProvider.get());
    injectMLocationManager(instance, mLocationManagerProvider.get());
    injectMAffiliateModel(instance, mAffiliateModelProvider.get());
    injectMReaderAffiliateHelper(instance, mReaderAffiliateHelperProvider.get());
    injectMIdentityModel(instance, mIdentityModelProvider.get());
    injectMObservabilityAdapter(instance, mObservabilityAdapterProvider.get());
    injectMConfigProvider(instance, mConfigProvider.get());
    injectMPermissionUtils(instance, mPermissionUtilsProvider.get());
    injectMRpcReaderManager(instance, mRpcReaderManagerProvider.get());
    injectMTipOnCardReaderHelper(instance, mTipOnCardReaderHelperProvider.get());
  }

  // Each setter writes its argument as is, with no null check, so a null from a provider becomes a
  // null field. The annotation records the fully qualified field the setter targets.
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity.mCardReaderPaymentFlowController")
  public static void injectMCardReaderPaymentFlowController(
      CardReaderPaymentAPIDrivenPageActivity instance,
      CardReaderPaymentFlowController mCardReaderPaymentFlowController) {
    instance.mCardReaderPaymentFlowController = mCardReaderPaymentFlowController;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity.mLocationManager")
  public static void injectMLocationManager(CardReaderPaymentAPIDrivenPageActivity instance,
      LocationManager mLocationManager) {
    instance.mLocationManager = mLocationManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity.mAffiliateModel")
  public static void injectMAffiliateModel(CardReaderPaymentAPIDrivenPageActivity instance,
      AffiliateModel mAffiliateModel) {
    instance.mAffiliateModel = mAffiliateModel;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity.mReaderAffiliateHelper")
  public static void injectMReaderAffiliateHelper(CardReaderPaymentAPIDrivenPageActivity instance,
      ReaderAffiliateHelper mReaderAffiliateHelper) {
    instance.mReaderAffiliateHelper = mReaderAffiliateHelper;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity.mIdentityModel")
  public static void injectMIdentityModel(CardReaderPaymentAPIDrivenPageActivity instance,
      IdentityModel mIdentityModel) {
    instance.mIdentityModel = mIdentityModel;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity.mObservabilityAdapter")
  public static void injectMObservabilityAdapter(CardReaderPaymentAPIDrivenPageActivity instance,
      ReaderObservabilityAdapterApi mObservabilityAdapter) {
    instance.mObservabilityAdapter = mObservabilityAdapter;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity.mConfigProvider")
  public static void injectMConfigProvider(CardReaderPaymentAPIDrivenPageActivity instance,
      ConfigProvider mConfigProvider) {
    // Here the parameter is the ConfigProvider value itself, not this injector's Provider field of
    // the same name; a static method cannot reach that instance field anyway.
    instance.mConfigProvider = mConfigProvider;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity.mPermissionUtils")
  public static void injectMPermissionUtils(CardReaderPaymentAPIDrivenPageActivity instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity.mRpcReaderManager")
  public static void injectMRpcReaderManager(CardReaderPaymentAPIDrivenPageActivity instance,
      rpcReaderManager mRpcReaderManager) {
    instance.mRpcReaderManager = mRpcReaderManager;
  }

  // This is the last of the ten. Adding a dependency to the activity needs a new provider field,
  // constructor and create parameter, setter, and call in injectMembers, all kept in matching
  // order.
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity.mTipOnCardReaderHelper")
  public static void injectMTipOnCardReaderHelper(CardReaderPaymentAPIDrivenPageActivity instance,
      TipOnCardReaderHelper mTipOnCardReaderHelper) {
    instance.mTipOnCardReaderHelper = mTipOnCardReaderHelper;
  }
}
