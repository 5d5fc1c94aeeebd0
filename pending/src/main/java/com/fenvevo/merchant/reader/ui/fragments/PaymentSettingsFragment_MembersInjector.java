/*
 * Fills the six @Inject fields of PaymentSettingsFragment from Dagger Providers. The component
 * builds it through create with one Provider per field. injectMembers asks each Provider for a
 * value on every call and writes it through a static per-field method. Because these writes are
 * plain field assignments, the fragment's fields must stay non-private and non-final.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class PaymentSettingsFragment_MembersInjector implements MembersInjector<PaymentSettingsFragment> {
  /**
   * A Provider is held rather than a resolved value, so whether two injected fragments share one
   * instance depends on how the binding is scoped, not on this class.
   */
  private final Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider;

  private final Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider;

  private final Provider<GetCardReaderSetupActivityIntentUseCase> mGetCardReaderSetupActivityIntentUseCaseProvider;

  private final Provider<ReaderCoreManager> mReaderCoreManagerProvider;

  /**
   * Unlike the other fields, this Provider carries the same name as the fragment field it fills.
   */
  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<rpcReaderManager> mRpcReaderManagerProvider;

  /**
   * The six Providers have distinct types, so passing them in the wrong order fails to compile
   * rather than injecting the wrong objects.
   */
  public PaymentSettingsFragment_MembersInjector(
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<GetCardReaderSetupActivityIntentUseCase> mGetCardReaderSetupActivityIntentUseCaseProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<rpcReaderManager> mRpcReaderManagerProvider) {
    this.mReaderConfigurationModelProvider = mReaderConfigurationModelProvider;
    this.mReaderPreferencesManagerProvider = mReaderPreferencesManagerProvider;
    this.mGetCardReaderSetupActivityIntentUseCaseProvider = mGetCardReaderSetupActivityIntentUseCaseProvider;
    this.mReaderCoreManagerProvider = mReaderCoreManagerProvider;
    this.mConfigProvider = mConfigProvider;
    this.mRpcReaderManagerProvider = mRpcReaderManagerProvider;
  }

  /**
   * Static factory used in place of the constructor; it does nothing beyond the allocation.
   */
  public static MembersInjector<PaymentSettingsFragment> create(
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<GetCardReaderSetupActivityIntentUseCase> mGetCardReaderSetupActivityIntentUseCaseProvider,
      Provider<ReaderCoreManager> mReaderCoreManagerProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<rpcReaderManager> mRpcReaderManagerProvider) {
    return new PaymentSettingsFragment_MembersInjector(mReaderConfigurationModelProvider, mReaderPreferencesManagerProvider, mGetCardReaderSetupActivityIntentUseCaseProvider, mReaderCoreManagerProvider, mConfigProvider, mRpcReaderManagerProvider);
  }

  @Override
  public void injectMembers(PaymentSettingsFragment instance) {
    injectMReaderConfigurationModel(instance, mReaderConfigurationModelProvider.get());
    injectMReaderPreferencesManager(instance, mReaderPreferencesManagerProvider.get());
    injectMGetCardReaderSetupActivityIntentUseCase(instance, mGetCardReaderSetupActivityIntentUseCaseProvider.get());
    injectMReaderCoreManager(instance, mReaderCoreManagerProvider.get());
    injectMConfigProvider(instance, mConfigProvider.get());
    injectMRpcReaderManager(instance, mRpcReaderManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this setter writes.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PaymentSettingsFragment.mReaderConfigurationModel")
  public static void injectMReaderConfigurationModel(PaymentSettingsFragment instance,
      ReaderConfigurationModel mReaderConfigurationModel) {
    instance.mReaderConfigurationModel = mReaderConfigurationModel;
  }

  /**
   * The static setters are public, so a single field can be set from outside without building the
   * whole injector.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PaymentSettingsFragment.mReaderPreferencesManager")
  public static void injectMReaderPreferencesManager(PaymentSettingsFragment instance,
      ReaderPreferencesManager mReaderPreferencesManager) {
    instance.mReaderPreferencesManager = mReaderPreferencesManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PaymentSettingsFragment.mGetCardReaderSetupActivityIntentUseCase")
  public static void injectMGetCardReaderSetupActivityIntentUseCase(PaymentSettingsFragment instance,
      GetCardReaderSetupActivityIntentUseCase mGetCardReaderSetupActivityIntentUseCase) {
    instance.mGetCardReaderSetupActivityIntentUseCase = mGetCardReaderSetupActivityIntentUseCase;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PaymentSettingsFragment.mReaderCoreManager")
  public static void injectMReaderCoreManager(PaymentSettingsFragment instance,
      ReaderCoreManager mReaderCoreManager) {
    instance.mReaderCoreManager = mReaderCoreManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PaymentSettingsFragment.mConfigProvider")
  public static void injectMConfigProvider(PaymentSettingsFragment instance,
      ConfigProvider mConfigProvider) {
    instance.mConfigProvider = mConfigProvider;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.ui.fragments.PaymentSettingsFragment.mRpcReaderManager")
  public static void injectMRpcReaderManager(PaymentSettingsFragment instance,
      rpcReaderManager mRpcReaderManager) {
    instance.mRpcReaderManager = mRpcReaderManager;
  }
}
