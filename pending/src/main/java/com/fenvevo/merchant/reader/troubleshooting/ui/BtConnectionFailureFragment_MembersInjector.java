/*
 * Fills the dependency fields of a BtConnectionFailureFragment using Dagger's MembersInjector
 * contract. The six providers passed to the constructor or to create are kept as they are, and
 * each injectMembers call pulls one value from every provider and writes it straight into the
 * matching field of the given fragment. injectMembers hands each value to one of the static inject
 * methods, and each of those sets exactly one field, so they can also be called alone to set a
 * single dependency. The providers are the only state kept, so one injector can serve any number
 * of fragments.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.util.WebUtil;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetBtConnectionFailureUiModelUseCase;
import com.fenvevo.merchant.reader.usecase.GetBaseSupportUrlByCountryUseCase;
import com.fenvevo.merchant.reader.usecase.GetMobileDeviceTypeUseCase;
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BtConnectionFailureFragment_MembersInjector implements MembersInjector<BtConnectionFailureFragment> {
  /**
   * Each provider feeds exactly one fragment field of the same type; whether get returns a fresh
   * object or a shared one depends on how that type is bound, not on this class.
   */
  private final Provider<WebUtil> webUtilProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<GetBtConnectionFailureUiModelUseCase> getBtConnectionFailureUiModelUseCaseProvider;

  private final Provider<GetBaseSupportUrlByCountryUseCase> getBaseSupportUrlByCountryUseCaseProvider;

  private final Provider<GetReaderMarketingNameUseCase> getReaderMarketingNameUseCaseProvider;

  private final Provider<GetMobileDeviceTypeUseCase> getMobileDeviceTypeUseCaseProvider;

  /**
   * Only stores the providers and calls none of them, so nothing is resolved until injectMembers
   * runs.
   */
  public BtConnectionFailureFragment_MembersInjector(
      Provider<WebUtil> webUtilProvider, Provider<ConfigProvider> configProvider,
      Provider<GetBtConnectionFailureUiModelUseCase> getBtConnectionFailureUiModelUseCaseProvider,
      Provider<GetBaseSupportUrlByCountryUseCase> getBaseSupportUrlByCountryUseCaseProvider,
      Provider<GetReaderMarketingNameUseCase> getReaderMarketingNameUseCaseProvider,
      Provider<GetMobileDeviceTypeUseCase> getMobileDeviceTypeUseCaseProvider) {
    this.webUtilProvider = webUtilProvider;
    this.configProvider = configProvider;
    this.getBtConnectionFailureUiModelUseCaseProvider = getBtConnectionFailureUiModelUseCaseProvider;
    this.getBaseSupportUrlByCountryUseCaseProvider = getBaseSupportUrlByCountryUseCaseProvider;
    this.getReaderMarketingNameUseCaseProvider = getReaderMarketingNameUseCaseProvider;
    this.getMobileDeviceTypeUseCaseProvider = getMobileDeviceTypeUseCaseProvider;
  }

  /**
   * Forwards to the constructor unchanged; the argument order has to match the constructor's
   * parameter order.
   */
  public static MembersInjector<BtConnectionFailureFragment> create(
      Provider<WebUtil> webUtilProvider, Provider<ConfigProvider> configProvider,
      Provider<GetBtConnectionFailureUiModelUseCase> getBtConnectionFailureUiModelUseCaseProvider,
      Provider<GetBaseSupportUrlByCountryUseCase> getBaseSupportUrlByCountryUseCaseProvider,
      Provider<GetReaderMarketingNameUseCase> getReaderMarketingNameUseCaseProvider,
      Provider<GetMobileDeviceTypeUseCase> getMobileDeviceTypeUseCaseProvider) {
    return new BtConnectionFailureFragment_MembersInjector(webUtilProvider, configProvider, getBtConnectionFailureUiModelUseCaseProvider, getBaseSupportUrlByCountryUseCaseProvider, getReaderMarketingNameUseCaseProvider, getMobileDeviceTypeUseCaseProvider);
  }

  /**
   * Resolves the providers in the order listed, one get per provider per call; injecting the same
   * fragment twice resolves all six again and overwrites the earlier values. If a provider throws,
   * the fields assigned before it stay set and the ones after it are left untouched.
   */
  @Override
  public void injectMembers(BtConnectionFailureFragment instance) {
    injectWebUtil(instance, webUtilProvider.get());
    injectConfigProvider(instance, configProvider.get());
    injectGetBtConnectionFailureUiModelUseCase(instance, getBtConnectionFailureUiModelUseCaseProvider.get());
    injectGetBaseSupportUrlByCountryUseCase(instance, getBaseSupportUrlByCountryUseCaseProvider.get());
    injectGetReaderMarketingNameUseCase(instance, getReaderMarketingNameUseCaseProvider.get());
    injectGetMobileDeviceTypeUseCase(instance, getMobileDeviceTypeUseCaseProvider.get());
  }

  /**
   * The annotation records the fully qualified fragment field that this method writes. The value
   * is assigned directly, so the field must be reachable from this package, and whatever is
   * passed, null included, is stored.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.BtConnectionFailureFragment.getBaseSupportUrlByCountryUseCase")
  public static void injectGetBaseSupportUrlByCountryUseCase(
      BtConnectionFailureFragment instance,
      GetBaseSupportUrlByCountryUseCase getBaseSupportUrlByCountryUseCase) {
    instance.getBaseSupportUrlByCountryUseCase = getBaseSupportUrlByCountryUseCase;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.BtConnectionFailureFragment.getReaderMarketingNameUseCase")
  public static void injectGetReaderMarketingNameUseCase(
      BtConnectionFailureFragment instance,
      GetReaderMarketingNameUseCase getReaderMarketingNameUseCase) {
    instance.getReaderMarketingNameUseCase = getReaderMarketingNameUseCase;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.BtConnectionFailureFragment.getMobileDeviceTypeUseCase")
  public static void injectGetMobileDeviceTypeUseCase(
      BtConnectionFailureFragment instance, GetMobileDeviceTypeUseCase getMobileDeviceTypeUseCase) {
    instance.getMobileDeviceTypeUseCase = getMobileDeviceTypeUseCase;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.BtConnectionFailureFragment.webUtil")
  public static void injectWebUtil(BtConnectionFailureFragment instance, WebUtil webUtil) {
    instance.webUtil = webUtil;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.BtConnectionFailureFragment.configProvider")
  public static void injectConfigProvider(BtConnectionFailureFragment instance,
      ConfigProvider configProvider) {
    instance.configProvider = configProvider;
  }

  /**
   * Same single-field pattern as the other inject methods; calling it alone changes only this
   * field and leaves the other five as they were.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.troubleshooting.ui.BtConnectionFailureFragment.getBtConnectionFailureUiModelUseCase")
  public static void injectGetBtConnectionFailureUiModelUseCase(
      BtConnectionFailureFragment instance,
      GetBtConnectionFailureUiModelUseCase getBtConnectionFailureUiModelUseCase) {
    instance.getBtConnectionFailureUiModelUseCase = getBtConnectionFailureUiModelUseCase;
  }
}
