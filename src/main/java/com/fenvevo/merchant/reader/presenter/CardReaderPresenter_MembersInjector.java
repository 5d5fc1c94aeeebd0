/*
 * Fills the dependency fields of an already-built CardReaderPresenter. The injector keeps one
 * provider per field, supplied through the constructor or the static create method. injectMembers
 * then asks each provider for a value in a fixed order and passes it to a matching static inject
 * method, which writes the field directly. Nothing is resolved until injectMembers runs, so the
 * presenter's fields stay unset between its construction and that call. The static inject methods
 * can also be called on their own to set a single field, and each one needs its target field to be
 * writable from this package.
 */
package com.fenvevo.merchant.reader.presenter;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.analytics.monitoring.PythiaMonitoringLogger;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.merchant.reader.TipOnCardReaderHelper;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController;
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController;
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.controllers.EmvCardReaderController;
import com.fenvevo.merchant.reader.controllers.PaymentController;
import com.fenvevo.merchant.reader.controllers.UsbDiscoveryController;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.tracking.ReaderCheckoutTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class CardReaderPresenter_MembersInjector implements MembersInjector<CardReaderPresenter> {
  /**
   * Each provider feeds exactly one presenter field, and none is read before injectMembers. A
   * value is therefore requested anew at each injection, and whether it is a new object depends on
   * the binding behind the provider.
   */
  private final Provider<BluetoothHelper> mBluetoothHelperProvider;

  private final Provider<CardReaderBTSmartDiscoveryController> mCardReaderBTSmartDiscoveryControllerProvider;

  private final Provider<EmvCardReaderController> mEmvCardReaderControllerProvider;

  private final Provider<CardReaderPaymentFlowController> mCardReaderPaymentFlowControllerProvider;

  private final Provider<PaymentController> mPaymentControllerProvider;

  private final Provider<ReaderCoreManager> mReaderCoreManagerProvider;

  private final Provider<CardReaderFirmwareUpdateController> mCardReaderFirmwareUpdateControllerProvider;

  private final Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider;

  private final Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider;

  private final Provider<RemoteConfig> mRemoteConfigProvider;

  private final Provider<Analytics> mAnalyticsTrackerProvider;

  private final Provider<CardReaderMetricsHelper> mCardReaderMetricsHelperProvider;

  private final Provider<ReaderCheckoutTracking> mReaderCheckoutTrackingProvider;

  private final Provider<CardReaderHelper> mCardReaderHelperProvider;

  private final Provider<LocationManager> mLocationManagerProvider;

  /**
   * Unlike its neighbours, this field lacks the Provider suffix even though it is a
   * Provider<ConfigProvider>; the presenter field of the same name holds the unwrapped
   * ConfigProvider.
   */
  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<TipOnCardReaderHelper> mTipOnCardReaderHelperProvider;

  private final Provider<ReaderQualityIndicatorEventHandler> mReaderQualityIndicatorEventHandlerProvider;

  private final Provider<PythiaMonitoringLogger> mPythiaMonitoringLoggerProvider;

  private final Provider<IdentityModel> mIdentityModelProvider;

  private final Provider<UsbDiscoveryController> mUsbDiscoveryControllerProvider;

  /**
   * Stores all 21 providers without calling get on any of them, so building the injector resolves
   * nothing and cannot fail on a dependency that later throws; resolution waits for injectMembers.
   */
  public CardReaderPresenter_MembersInjector(Provider<BluetoothHelper> mBluetoothHelperProvider,
      Provider<CardReaderBTSmartDiscoveryController> mCardReaderBTSmartDiscoveryControllerProvider,
      Provider<EmvCardReaderController> mEmvCardReaderControllerProvider,
      Provider<CardReaderPaymentFlowController> mCardReaderPaymentFlowControllerProvider,
      Provider<PaymentController> mPaymentControllerProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<CardReaderFirmwareUpdateController> mCardReaderFirmwareUpdateControllerProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider,
      Provider<RemoteConfig> mRemoteConfigProvider, Provider<Analytics> mAnalyticsTrackerProvider,
      Provider<CardReaderMetricsHelper> mCardReaderMetricsHelperProvider,
      Provider<ReaderCheckoutTracking> mReaderCheckoutTrackingProvider,
      Provider<CardReaderHelper> mCardReaderHelperProvider,
      Provider<LocationManager> mLocationManagerProvider, Provider<ConfigProvider> mConfigProvider,
      Provider<TipOnCardReaderHelper> mTipOnCardReaderHelperProvider,
      Provider<ReaderQualityIndicatorEventHandler> mReaderQualityIndicatorEventHandlerProvider,
      Provider<PythiaMonitoringLogger> mPythiaMonitoringLoggerProvider,
      Provider<IdentityModel> mIdentityModelProvider,
      Provider<UsbDiscoveryController> mUsbDiscoveryControllerProvider) {
    this.mBluetoothHelperProvider = mBluetoothHelperProvider;
    this.mCardReaderBTSmartDiscoveryControllerProvider = mCardReaderBTSmartDiscoveryControllerProvider;
    this.mEmvCardReaderControllerProvider = mEmvCardReaderControllerProvider;
    this.mCardReaderPaymentFlowControllerProvider = mCardReaderPaymentFlowControllerProvider;
    this.mPaymentControllerProvider = mPaymentControllerProvider;
    this.mReaderCoreManagerProvider = mReaderCoreManagerProvider;
    this.mCardReaderFirmwareUpdateControllerProvider = mCardReaderFirmwareUpdateControllerProvider;
    this.mReaderPreferencesManagerProvider = mReaderPreferencesManagerProvider;
    this.mObservabilityAdapterProvider = mObservabilityAdapterProvider;
    this.mRemoteConfigProvider = mRemoteConfigProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
    this.mCardReaderMetricsHelperProvider = mCardReaderMetricsHelperProvider;
    this.mReaderCheckoutTrackingProvider = mReaderCheckoutTrackingProvider;
    this.mCardReaderHelperProvider = mCardReaderHelperProvider;
    this.mLocationManagerProvider = mLocationManagerProvider;
    this.mConfigProvider = mConfigProvider;
    this.mTipOnCardReaderHelperProvider = mTipOnCardReaderHelperProvider;
    this.mReaderQualityIndicatorEventHandlerProvider = mReaderQualityIndicatorEventHandlerProvider;
    this.mPythiaMonitoringLoggerProvider = mPythiaMonitoringLoggerProvider;
    this.mIdentityModelProvider = mIdentityModelProvider;
    this.mUsbDiscoveryControllerProvider = mUsbDiscoveryControllerProvider;
  }

  /**
   * Returns the injector through the MembersInjector interface, so callers depend only on
   * injectMembers; the 21 providers go straight to the constructor in the same order.
   */
  public static MembersInjector<CardReaderPresenter> create(
      Provider<BluetoothHelper> mBluetoothHelperProvider,
      Provider<CardReaderBTSmartDiscoveryController> mCardReaderBTSmartDiscoveryControllerProvider,
      Provider<EmvCardReaderController> mEmvCardReaderControllerProvider,
      Provider<CardReaderPaymentFlowController> mCardReaderPaymentFlowControllerProvider,
      Provider<PaymentController> mPaymentControllerProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<CardReaderFirmwareUpdateController> mCardReaderFirmwareUpdateControllerProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider,
      Provider<RemoteConfig> mRemoteConfigProvider, Provider<Analytics> mAnalyticsTrackerProvider,
      Provider<CardReaderMetricsHelper> mCardReaderMetricsHelperProvider,
      Provider<ReaderCheckoutTracking> mReaderCheckoutTrackingProvider,
      Provider<CardReaderHelper> mCardReaderHelperProvider,
      Provider<LocationManager> mLocationManagerProvider, Provider<ConfigProvider> mConfigProvider,
      Provider<TipOnCardReaderHelper> mTipOnCardReaderHelperProvider,
      Provider<ReaderQualityIndicatorEventHandler> mReaderQualityIndicatorEventHandlerProvider,
      Provider<PythiaMonitoringLogger> mPythiaMonitoringLoggerProvider,
      Provider<IdentityModel> mIdentityModelProvider,
      Provider<UsbDiscoveryController> mUsbDiscoveryControllerProvider) {
    return new CardReaderPresenter_MembersInjector(mBluetoothHelperProvider, mCardReaderBTSmartDiscoveryControllerProvider, mEmvCardReaderControllerProvider, mCardReaderPaymentFlowControllerProvider, mPaymentControllerProvider, mReaderCoreManagerProvider, mCardReaderFirmwareUpdateControllerProvider, mReaderPreferencesManagerProvider, mObservabilityAdapterProvider, mRemoteConfigProvider, mAnalyticsTrackerProvider, mCardReaderMetricsHelperProvider, mReaderCheckoutTrackingProvider, mCardReaderHelperProvider, mLocationManagerProvider, mConfigProvider, mTipOnCardReaderHelperProvider, mReaderQualityIndicatorEventHandlerProvider, mPythiaMonitoringLoggerProvider, mIdentityModelProvider, mUsbDiscoveryControllerProvider);
  }

  /**
   * Sets all 21 fields one after another, and each value is fetched from its provider just before
   * its own assignment. If a provider throws, the fields assigned before it keep their new values
   * and the rest keep whatever they held, so the presenter can be left partly injected. Running
   * this twice on one instance overwrites every field with values fetched again. The instance must
   * not be null, because the first inject call dereferences it.
   */
  @Override
  public void injectMembers(CardReaderPresenter instance) {
    injectMBluetoothHelper(instance, mBluetoothHelperProvider.get());
    injectMCardReaderBTSmartDiscoveryController(instance, mCardReaderBTSmartDiscoveryControllerProvider.get());
    injectMEmvCardReaderController(instance, mEmvCardReaderControllerProvider.get());
    injectMCardReaderPaymentFlowController(instance, mCardReaderPaymentFlowControllerProvider.get());
    injectMPaymentController(instance, mPaymentControllerProvider.get());
    injectMReaderCoreManager(instance, mReaderCoreManagerProvider.get());
    injectMCardReaderFirmwareUpdateController(instance, mCardReaderFirmwareUpdateControllerProvider.get());
    injectMReaderPreferencesManager(instance, mReaderPreferencesManagerProvider.get());
    injectMObservabilityAdapter(instance, mObservabilityAdapterProvider.get());
    injectMRemoteConfig(instance, mRemoteConfigProvider.get());
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
    injectMCardReaderMetricsHelper(instance, mCardReaderMetricsHelperProvider.get());
    injectMReaderCheckoutTracking(instance, mReaderCheckoutTrackingProvider.get());
    injectMCardReaderHelper(instance, mCardReaderHelperProvider.get());
    injectMLocationManager(instance, mLocationManagerProvider.get());
    injectMConfigProvider(instance, mConfigProvider.get());
    injectMTipOnCardReaderHelper(instance, mTipOnCardReaderHelperProvider.get());
    injectMReaderQualityIndicatorEventHandler(instance, mReaderQualityIndicatorEventHandlerProvider.get());
    injectMPythiaMonitoringLogger(instance, mPythiaMonitoringLoggerProvider.get());
    injectMIdentityModel(instance, mIdentityModelProvider.get());
    injectMUsbDiscoveryController(instance, mUsbDiscoveryControllerProvider.get());
  }

  /**
   * Writes the value straight into the field with no null check, so a null from the provider or
   * the caller is stored as it is.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mBluetoothHelper")
  public static void injectMBluetoothHelper(CardReaderPresenter instance,
      BluetoothHelper mBluetoothHelper) {
    instance.mBluetoothHelper = mBluetoothHelper;
  }

  /**
   * Static and holds no state, so code that already has a discovery controller can set this one
   * field without building the injector.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mCardReaderBTSmartDiscoveryController")
  public static void injectMCardReaderBTSmartDiscoveryController(CardReaderPresenter instance,
      CardReaderBTSmartDiscoveryController mCardReaderBTSmartDiscoveryController) {
    instance.mCardReaderBTSmartDiscoveryController = mCardReaderBTSmartDiscoveryController;
  }

  /**
   * Calling this again replaces the controller the presenter holds; the earlier object is only
   * dropped from this field, and nothing here shuts it down.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mEmvCardReaderController")
  public static void injectMEmvCardReaderController(CardReaderPresenter instance,
      EmvCardReaderController mEmvCardReaderController) {
    instance.mEmvCardReaderController = mEmvCardReaderController;
  }

  /**
   * The assignment compiles only while CardReaderPresenter.mCardReaderPaymentFlowController stays
   * non-private and non-final, because this class writes it from outside the presenter.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mCardReaderPaymentFlowController")
  public static void injectMCardReaderPaymentFlowController(CardReaderPresenter instance,
      CardReaderPaymentFlowController mCardReaderPaymentFlowController) {
    instance.mCardReaderPaymentFlowController = mCardReaderPaymentFlowController;
  }

  /**
   * Does nothing beyond the store and calls no method on the presenter, so the presenter is not
   * told that its payment controller changed.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mPaymentController")
  public static void injectMPaymentController(CardReaderPresenter instance,
      PaymentController mPaymentController) {
    instance.mPaymentController = mPaymentController;
  }

  /**
   * Sixth store in injectMembers; if any of the first six providers throws on a first injection,
   * this field and all later ones stay unset.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mReaderCoreManager")
  public static void injectMReaderCoreManager(CardReaderPresenter instance,
      ReaderCoreManager mReaderCoreManager) {
    instance.mReaderCoreManager = mReaderCoreManager;
  }

  /**
   * Accepts any instance the caller supplies, not only one from the provider, so a different
   * firmware update controller can be placed into this one presenter.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mCardReaderFirmwareUpdateController")
  public static void injectMCardReaderFirmwareUpdateController(CardReaderPresenter instance,
      CardReaderFirmwareUpdateController mCardReaderFirmwareUpdateController) {
    instance.mCardReaderFirmwareUpdateController = mCardReaderFirmwareUpdateController;
  }

  /**
   * The quoted annotation value is the full name of the target field, so renaming
   * mReaderPreferencesManager in the presenter means changing this string along with it.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mReaderPreferencesManager")
  public static void injectMReaderPreferencesManager(CardReaderPresenter instance,
      ReaderPreferencesManager mReaderPreferencesManager) {
    instance.mReaderPreferencesManager = mReaderPreferencesManager;
  }

  /**
   * Fed from mObservabilityAdapterProvider; the parameter is typed by the
   * ReaderObservabilityAdapterApi type, so any implementation of it can be passed here.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mObservabilityAdapter")
  public static void injectMObservabilityAdapter(CardReaderPresenter instance,
      ReaderObservabilityAdapterApi mObservabilityAdapter) {
    instance.mObservabilityAdapter = mObservabilityAdapter;
  }

  /**
   * The RemoteConfig is taken once per injection and then held, so if the binding later yields a
   * different object, an already-injected presenter does not see it.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mRemoteConfig")
  public static void injectMRemoteConfig(CardReaderPresenter instance, RemoteConfig mRemoteConfig) {
    instance.mRemoteConfig = mRemoteConfig;
  }

  /**
   * The target field is mAnalyticsTracker while its type is Analytics; the source is
   * mAnalyticsTrackerProvider, which is paired by field name rather than type name.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mAnalyticsTracker")
  public static void injectMAnalyticsTracker(CardReaderPresenter instance,
      Analytics mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }

  /**
   * Returns nothing, so a caller cannot tell from this method whether a metrics helper was already
   * present and has now been replaced.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mCardReaderMetricsHelper")
  public static void injectMCardReaderMetricsHelper(CardReaderPresenter instance,
      CardReaderMetricsHelper mCardReaderMetricsHelper) {
    instance.mCardReaderMetricsHelper = mCardReaderMetricsHelper;
  }

  /**
   * Public, so code in other packages can set this field through here even when the field itself
   * is only visible within this package.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mReaderCheckoutTracking")
  public static void injectMReaderCheckoutTracking(CardReaderPresenter instance,
      ReaderCheckoutTracking mReaderCheckoutTracking) {
    instance.mReaderCheckoutTracking = mReaderCheckoutTracking;
  }

  /**
   * A separate field from the metrics and tip helpers, each of which has its own provider and its
   * own inject method.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mCardReaderHelper")
  public static void injectMCardReaderHelper(CardReaderPresenter instance,
      CardReaderHelper mCardReaderHelper) {
    instance.mCardReaderHelper = mCardReaderHelper;
  }

  /**
   * The LocationManager type comes from com.fenvevo.base.common.location, as the import shows, not
   * from the platform class with the same simple name; passing the platform type would not
   * compile.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mLocationManager")
  public static void injectMLocationManager(CardReaderPresenter instance,
      LocationManager mLocationManager) {
    instance.mLocationManager = mLocationManager;
  }

  /**
   * Here the parameter and the field hold the ConfigProvider itself, while the injector field of
   * the same name wraps it in a Provider.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mConfigProvider")
  public static void injectMConfigProvider(CardReaderPresenter instance,
      ConfigProvider mConfigProvider) {
    instance.mConfigProvider = mConfigProvider;
  }

  /**
   * Assigned seventeenth, so injectMembers fetches the tip helper only after all sixteen earlier
   * providers have returned.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mTipOnCardReaderHelper")
  public static void injectMTipOnCardReaderHelper(CardReaderPresenter instance,
      TipOnCardReaderHelper mTipOnCardReaderHelper) {
    instance.mTipOnCardReaderHelper = mTipOnCardReaderHelper;
  }

  /**
   * Nothing is copied or wrapped: the presenter holds the same handler reference the caller
   * passed, so changes to the handler's state are visible through the presenter.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mReaderQualityIndicatorEventHandler")
  public static void injectMReaderQualityIndicatorEventHandler(CardReaderPresenter instance,
      ReaderQualityIndicatorEventHandler mReaderQualityIndicatorEventHandler) {
    instance.mReaderQualityIndicatorEventHandler = mReaderQualityIndicatorEventHandler;
  }

  /**
   * Nineteenth store; this field and the identity and USB fields are the last three filled, so an
   * exception from any earlier provider leaves them untouched.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mPythiaMonitoringLogger")
  public static void injectMPythiaMonitoringLogger(CardReaderPresenter instance,
      PythiaMonitoringLogger mPythiaMonitoringLogger) {
    instance.mPythiaMonitoringLogger = mPythiaMonitoringLogger;
  }

  /**
   * IdentityModel is also a constructor argument of both receipt presenters in this package;
   * whether they all share one object depends on how it is bound.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mIdentityModel")
  public static void injectMIdentityModel(CardReaderPresenter instance,
      IdentityModel mIdentityModel) {
    instance.mIdentityModel = mIdentityModel;
  }

  /**
   * Last assignment in injectMembers; once it returns, each of the 21 presenter fields holds the
   * value from its own provider.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.presenter.CardReaderPresenter.mUsbDiscoveryController")
  public static void injectMUsbDiscoveryController(CardReaderPresenter instance,
      UsbDiscoveryController mUsbDiscoveryController) {
    instance.mUsbDiscoveryController = mUsbDiscoveryController;
  }
}
