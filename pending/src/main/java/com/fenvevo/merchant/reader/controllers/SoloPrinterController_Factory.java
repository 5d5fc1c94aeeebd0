/*
 * Supplies SoloPrinterController objects to Dagger: the factory keeps one Provider for each of the
 * three constructor dependencies, and every get() asks each provider for a value and hands the
 * three values to newInstance, which calls the constructor. The static create() and newInstance()
 * let callers build the factory or the controller without going through an instance.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.controllers.usecase.GetIsSoloPrinterConnectedUseCase;
import com.fenvevo.merchant.reader.controllers.usecase.PrintWithSoloPrinterUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SoloPrinterController_Factory implements Factory<SoloPrinterController> {
  // Provider fields are final and set once in the constructor; the factory never caches the
  // controller, so each get() call yields a new SoloPrinterController.
  private final Provider<GetIsSoloPrinterConnectedUseCase> getIsSoloPrinterConnectedUseCaseProvider;

  private final Provider<PrintWithSoloPrinterUseCase> printWithSoloPrinterUseCaseProvider;

  private final Provider<ConfigProvider> configProvider;

  public SoloPrinterController_Factory(
      Provider<GetIsSoloPrinterConnectedUseCase> getIsSoloPrinterConnectedUseCaseProvider,
      Provider<PrintWithSoloPrinterUseCase> printWithSoloPrinterUseCaseProvider,
      Provider<ConfigProvider> configProvider) {
    this.getIsSoloPrinterConnectedUseCaseProvider = getIsSoloPrinterConnectedUseCaseProvider;
    this.printWithSoloPrinterUseCaseProvider = printWithSoloPrinterUseCaseProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SoloPrinterController get() {
    // Arguments are fetched in constructor order: connection check use case, print use case, then
    // config.
    return newInstance(getIsSoloPrinterConnectedUseCaseProvider.get(), printWithSoloPrinterUseCaseProvider.get(), configProvider.get());
  }

  public static SoloPrinterController_Factory create(
      Provider<GetIsSoloPrinterConnectedUseCase> getIsSoloPrinterConnectedUseCaseProvider,
      Provider<PrintWithSoloPrinterUseCase> printWithSoloPrinterUseCaseProvider,
      Provider<ConfigProvider> configProvider) {
    return new SoloPrinterController_Factory(getIsSoloPrinterConnectedUseCaseProvider, printWithSoloPrinterUseCaseProvider, configProvider);
  }

  public static SoloPrinterController newInstance(
      GetIsSoloPrinterConnectedUseCase getIsSoloPrinterConnectedUseCase,
      PrintWithSoloPrinterUseCase printWithSoloPrinterUseCase, ConfigProvider configProvider) {
    return new SoloPrinterController(getIsSoloPrinterConnectedUseCase, printWithSoloPrinterUseCase, configProvider);
  }
}
