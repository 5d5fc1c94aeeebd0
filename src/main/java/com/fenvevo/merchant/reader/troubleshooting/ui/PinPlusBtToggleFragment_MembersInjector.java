/*
 * Dagger members injector for PinPlusBtToggleFragment, covering fields from two levels of the
 * class hierarchy. The first three Providers feed fields declared on BtTroubleshootingFragment,
 * written through that class's own injector's static setters. The last three feed this fragment's
 * Bluetooth helpers and configuration model through the static setters below. injectMembers sets
 * base-class fields before subclass fields, pulling one value from each Provider.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class PinPlusBtToggleFragment_MembersInjector implements MembersInjector<PinPlusBtToggleFragment> {
  // The preferences manager, presenter and observability adapter Providers are for base-class
  // fields; the fragment reads them as inherited members.
  private final Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider;

  private final Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider;

  private final Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider;

  // The Bluetooth helper, state-change helper and configuration model Providers are for fields
  // declared on PinPlusBtToggleFragment itself.
  private final Provider<BluetoothHelper> mBluetoothHelperProvider;

  private final Provider<BluetoothStateChangeHelper> mBluetoothStateChangeHelperProvider;

  private final Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider;

  // Takes the base-class Providers first, then the subclass ones, matching the order used by
  // injectMembers. All six are kept as given.
  public PinPlusBtToggleFragment_MembersInjector(
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider,
      Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider,
      Provider<BluetoothHelper> mBluetoothHelperProvider,
      Provider<BluetoothStateChangeHelper> mBluetoothStateChangeHelperProvider,
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider) {
    this.mReaderPreferencesManagerProvider = mReaderPreferencesManagerProvider;
    this.mBtTroubleshootingPresenterProvider = mBtTroubleshootingPresenterProvider;
    this.mObservabilityAdapterProvider = mObservabilityAdapterProvider;
    this.mBluetoothHelperProvider = mBluetoothHelperProvider;
    this.mBluetoothStateChangeHelperProvider = mBluetoothStateChangeHelperProvider;
    this.mReaderConfigurationModelProvider = mReaderConfigurationModelProvider;
  }

  // Static factory with the same six parameters in the same order; it only forwards them to the
  // constructor.
  public static MembersInjector<PinPlusBtToggleFragment> create(
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<BtTroubleshootingContract.Presenter> mBtTroubleshootingPresenterProvider,
      Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider,
      Provider<BluetoothHelper> mBluetoothHelperProvider,
      Provider<BluetoothStateChangeHelper> mBluetoothStateChangeHelperProvider,
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider) {
    return new PinPlusBtToggleFragment_MembersInjector(mReaderPreferencesManagerProvider, mBtTroubleshootingPresenterProvider, mObservabilityAdapterProvider, mBluetoothHelperProvider, mBluetoothStateChangeHelperProvider, mReaderConfigurationModelProvider);
  }

  @Override
  public void injectMembers(PinPlusBtToggleFragment instance) {
    // Base-class fields are written through BtTroubleshootingFragment_MembersInjector's static
    // setters, so that injector's field handling is reused rather than repeated here.
    BtTroubleshootingFragment_MembersInjector.injectMReaderPreferencesManager(instance, mReaderPreferencesManagerProvider.get());
    BtTroubleshootingFragment_MembersInjector.injectMBtTroubleshootingPresenter(instance, mBtTroubleshootingPresenterProvider.get());
    BtTroubleshootingFragment_MembersInjector.injectMObservabilityAdapter(instance, mObservabilityAdapterProvider.get());
    // The subclass's own fields come after the inherited ones. A Provider that throws leaves every
    // later field null.
    injectMBluetoothHelper(instance, mBluetoothHelperProvider.get());
    injectMBluetoothStateChangeHelper(instance, mBluetoothStateChangeHelperProvider.get());
    injectMReaderConfigurationModel(instance, mReaderConfigurationModelProvider.get());
  }

  // Writes the helper that the state-change helper receives when toggling; the assignment has no
  // null check.
  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.PinPlusBtToggleFragment.mBluetoothHelper")
  public static void injectMBluetoothHelper(PinPlusBtToggleFragment instance,
      BluetoothHelper mBluetoothHelper) {
    instance.mBluetoothHelper = mBluetoothHelper;
  }

  // Writes the helper whose toggleBluetooth call drives both toggle paths in the fragment.
  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.PinPlusBtToggleFragment.mBluetoothStateChangeHelper")
  public static void injectMBluetoothStateChangeHelper(PinPlusBtToggleFragment instance,
      BluetoothStateChangeHelper mBluetoothStateChangeHelper) {
    instance.mBluetoothStateChangeHelper = mBluetoothStateChangeHelper;
  }

  // Writes the model that supplies the user-visible support phone number shown outside the
  // troubleshooting activity.
  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.PinPlusBtToggleFragment.mReaderConfigurationModel")
  public static void injectMReaderConfigurationModel(PinPlusBtToggleFragment instance,
      ReaderConfigurationModel mReaderConfigurationModel) {
    instance.mReaderConfigurationModel = mReaderConfigurationModel;
  }
}
