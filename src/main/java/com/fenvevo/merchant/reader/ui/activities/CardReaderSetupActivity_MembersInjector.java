/*
 * Copies dependencies into the fields of a CardReaderSetupActivity instance. Fourteen javax.inject
 * Providers come in through create or the constructor and are kept unchanged. injectMembers calls
 * get on each one and passes the result to a matching static inject method, which does a plain
 * field assignment on the activity. The static methods can also be called on their own to set a
 * single field. Nothing is checked for null, so a provider returning null leaves that field null.
 */
package com.fenvevo.merchant.reader.ui.activities;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController;
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper;
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract. It does not create the activity; it only fills
 * fields on an instance that already exists, so the activity must be handed in after construction
 * and before those fields are read.
 */
@DaggerGenerated
public final class CardReaderSetupActivity_MembersInjector implements MembersInjector<CardReaderSetupActivity> {
  /**
   * Each Provider field is final and set once in the constructor. Values are only pulled when
   * injectMembers runs, so get is called again for every activity instance that gets injected.
   */
  private final Provider<BluetoothHelper> mBluetoothHelperProvider;

  private final Provider<BluetoothStateChangeHelper> mBluetoothStateChangeHelperProvider;

  private final Provider<CardReaderSetupController> mSetupControllerProvider;

  /**
   * Supplies the CardReaderFirmwareUpdateController that ends up in the activity's
   * mPinPlusFirmwareUpdateController field. The field name and the type name differ, so trace it
   * by field name rather than by type.
   */
  private final Provider<CardReaderFirmwareUpdateController> mPinPlusFirmwareUpdateControllerProvider;

  private final Provider<Analytics> mAnalyticsTrackerProvider;

  private final Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider;

  private final Provider<CardReaderMetricsHelper> mCardReaderMetricsHelperProvider;

  private final Provider<CardReaderHelper> mCardReaderHelperProvider;

  /**
   * Typed with the nested Presenter interface of BtTroubleshootingContract, so the activity
   * receives whatever implementation is bound to that interface.
   */
  private final Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider;

  private final Provider<AffiliateModel> mAffiliateModelProvider;

  /**
   * Unlike its neighbours, this field does not follow the m<Field>Provider pattern. It holds a
   * Provider of ConfigProvider, while the activity field with the same name holds the
   * ConfigProvider itself.
   */
  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<PermissionUtils> mPermissionUtilsProvider;

  private final Provider<SoloUsbIdentifier> mSoloUsbIdentifierProvider;

  private final Provider<ReaderOSUtils> mReaderOSUtilsProvider;

  /**
   * Stores the providers without calling them, so building the injector creates no dependencies.
   * Every parameter has a different type, so a swapped argument fails to compile rather than
   * silently wiring the wrong field.
   */
  public CardReaderSetupActivity_MembersInjector(Provider<BluetoothHelper> mBluetoothHelperProvider,
      Provider<BluetoothStateChangeHelper> mBluetoothStateChangeHelperProvider,
      Provider<CardReaderSetupController> mSetupControllerProvider,
      Provider<CardReaderFirmwareUpdateController> mPinPlusFirmwareUpdateControllerProvider,
      Provider<Analytics> mAnalyticsTrackerProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<CardReaderMetricsHelper> mCardReaderMetricsHelperProvider,
      Provider<CardReaderHelper> mCardReaderHelperProvider,
      Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider,
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider, Provider<PermissionUtils> mPermissionUtilsProvider,
      Provider<SoloUsbIdentifier> mSoloUsbIdentifierProvider,
      Provider<ReaderOSUtils> mReaderOSUtilsProvider) {
    this.mBluetoothHelperProvider = mBluetoothHelperProvider;
    this.mBluetoothStateChangeHelperProvider = mBluetoothStateChangeHelperProvider;
    this.mSetupControllerProvider = mSetupControllerProvider;
    this.mPinPlusFirmwareUpdateControllerProvider = mPinPlusFirmwareUpdateControllerProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
    this.mReaderPreferencesManagerProvider = mReaderPreferencesManagerProvider;
    this.mCardReaderMetricsHelperProvider = mCardReaderMetricsHelperProvider;
    this.mCardReaderHelperProvider = mCardReaderHelperProvider;
    this.mBtTroubleshootingPresenterProvider = mBtTroubleshootingPresenterProvider;
    this.mAffiliateModelProvider = mAffiliateModelProvider;
    this.mConfigProvider = mConfigProvider;
    this.mPermissionUtilsProvider = mPermissionUtilsProvider;
    this.mSoloUsbIdentifierProvider = mSoloUsbIdentifierProvider;
    this.mReaderOSUtilsProvider = mReaderOSUtilsProvider;
  }

  /**
   * Forwards its arguments in the same order to the constructor and returns the result typed as
   * the MembersInjector interface.
   */
  public static MembersInjector<CardReaderSetupActivity> create(
      Provider<BluetoothHelper> mBluetoothHelperProvider,
      Provider<BluetoothStateChangeHelper> mBluetoothStateChangeHelperProvider,
      Provider<CardReaderSetupController> mSetupControllerProvider,
      Provider<CardReaderFirmwareUpdateController> mPinPlusFirmwareUpdateControllerProvider,
      Provider<Analytics> mAnalyticsTrackerProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<CardReaderMetricsHelper> mCardReaderMetricsHelperProvider,
      Provider<CardReaderHelper> mCardReaderHelperProvider,
      Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider,
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ConfigProvider> mConfigProvider, Provider<PermissionUtils> mPermissionUtilsProvider,
      Provider<SoloUsbIdentifier> mSoloUsbIdentifierProvider,
      Provider<ReaderOSUtils> mReaderOSUtilsProvider) {
    return new CardReaderSetupActivity_MembersInjector(mBluetoothHelperProvider, mBluetoothStateChangeHelperProvider, mSetupControllerProvider, mPinPlusFirmwareUpdateControllerProvider, mAnalyticsTrackerProvider, mReaderPreferencesManagerProvider, mCardReaderMetricsHelperProvider, mCardReaderHelperProvider, mBtTroubleshootingPresenterProvider, mAffiliateModelProvider, mConfigProvider, mPermissionUtilsProvider, mSoloUsbIdentifierProvider, mReaderOSUtilsProvider);
  }

  /**
   * Fills all fourteen fields in the order listed, calling get on each provider exactly once per
   * call. Calling it twice on the same activity repeats every get and overwrites every field. If a
   * get throws, fields assigned earlier in this method stay set and the rest keep their previous
   * values.
   */
  @Override
  public void injectMembers(CardReaderSetupActivity instance) {
    // For example, injecting one activity calls mBluetoothHelperProvider.get() once. Whether two
    // activities share the same BluetoothHelper depends on how that binding is scoped, not on this
    // class.
    injectMBluetoothHelper(instance, mBluetoothHelperProvider.get());
    injectMBluetoothStateChangeHelper(instance, mBluetoothStateChangeHelperProvider.get());
    injectMSetupController(instance, mSetupControllerProvider.get());
    injectMPinPlusFirmwareUpdateController(instance, mPinPlusFirmwareUpdateControllerProvider.get());
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
    injectMReaderPreferencesManager(instance, mReaderPreferencesManagerProvider.get());
    injectMCardReaderMetricsHelper(instance, mCardReaderMetricsHelperProvider.get());
    injectMCardReaderHelper(instance, mCardReaderHelperProvider.get());
    injectMBtTroubleshootingPresenter(instance, mBtTroubleshootingPresenterProvider.get());
    injectMAffiliateModel(instance, mAffiliateModelProvider.get());
    injectMConfigProvider(instance, mConfigProvider.get());
    injectMPermissionUtils(instance, mPermissionUtilsProvider.get());
    injectMSoloUsbIdentifier(instance, mSoloUsbIdentifierProvider.get());
    // This is the last assignment. After it returns, this method has written every injected field
    // on the activity once.
    injectMReaderOSUtils(instance, mReaderOSUtilsProvider.get());
  }

  /**
   * Each static inject method writes straight to a field of the activity. This works only because
   * that field is non-private and this class sits in the same package, so making the field private
   * or moving either class breaks compilation. The annotation string records the fully qualified
   * field the method targets.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mBluetoothHelper")
  public static void injectMBluetoothHelper(CardReaderSetupActivity instance,
      BluetoothHelper mBluetoothHelper) {
    instance.mBluetoothHelper = mBluetoothHelper;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mBluetoothStateChangeHelper")
  public static void injectMBluetoothStateChangeHelper(CardReaderSetupActivity instance,
      BluetoothStateChangeHelper mBluetoothStateChangeHelper) {
    instance.mBluetoothStateChangeHelper = mBluetoothStateChangeHelper;
  }

  /**
   * The activity ends up holding the same CardReaderSetupController object the caller passed, with
   * no null check.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mSetupController")
  public static void injectMSetupController(CardReaderSetupActivity instance,
      CardReaderSetupController mSetupController) {
    instance.mSetupController = mSetupController;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mPinPlusFirmwareUpdateController")
  public static void injectMPinPlusFirmwareUpdateController(CardReaderSetupActivity instance,
      CardReaderFirmwareUpdateController mPinPlusFirmwareUpdateController) {
    instance.mPinPlusFirmwareUpdateController = mPinPlusFirmwareUpdateController;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mAnalyticsTracker")
  public static void injectMAnalyticsTracker(CardReaderSetupActivity instance,
      Analytics mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mReaderPreferencesManager")
  public static void injectMReaderPreferencesManager(CardReaderSetupActivity instance,
      ReaderPreferencesManager mReaderPreferencesManager) {
    instance.mReaderPreferencesManager = mReaderPreferencesManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mCardReaderMetricsHelper")
  public static void injectMCardReaderMetricsHelper(CardReaderSetupActivity instance,
      CardReaderMetricsHelper mCardReaderMetricsHelper) {
    instance.mCardReaderMetricsHelper = mCardReaderMetricsHelper;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mCardReaderHelper")
  public static void injectMCardReaderHelper(CardReaderSetupActivity instance,
      CardReaderHelper mCardReaderHelper) {
    instance.mCardReaderHelper = mCardReaderHelper;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mBtTroubleshootingPresenter")
  public static void injectMBtTroubleshootingPresenter(CardReaderSetupActivity instance,
      BtTroubleshootingContract.Presenter mBtTroubleshootingPresenter) {
    instance.mBtTroubleshootingPresenter = mBtTroubleshootingPresenter;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mAffiliateModel")
  public static void injectMAffiliateModel(CardReaderSetupActivity instance,
      AffiliateModel mAffiliateModel) {
    instance.mAffiliateModel = mAffiliateModel;
  }

  /**
   * Receives the ConfigProvider produced by the provider field of the same name, not the Provider
   * itself.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mConfigProvider")
  public static void injectMConfigProvider(CardReaderSetupActivity instance,
      ConfigProvider mConfigProvider) {
    instance.mConfigProvider = mConfigProvider;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mPermissionUtils")
  public static void injectMPermissionUtils(CardReaderSetupActivity instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mSoloUsbIdentifier")
  public static void injectMSoloUsbIdentifier(CardReaderSetupActivity instance,
      SoloUsbIdentifier mSoloUsbIdentifier) {
    instance.mSoloUsbIdentifier = mSoloUsbIdentifier;
  }

  /**
   * Mirrors the last step of injectMembers. Adding a new injected field to the activity means
   * adding a provider field, a constructor and create parameter, a line in injectMembers and a
   * method like this one.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity.mReaderOSUtils")
  public static void injectMReaderOSUtils(CardReaderSetupActivity instance,
      ReaderOSUtils mReaderOSUtils) {
    instance.mReaderOSUtils = mReaderOSUtils;
  }
}
