/*
 * Builds BtResetOptionViewModel instances whose single constructor argument, the UI model use
 * case, comes from a provider. get() draws from that provider, while newInstance lets a caller
 * pass the use case directly.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import com.fenvevo.merchant.reader.troubleshooting.usecase.GetBtResetOptionUiModelUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BtResetOptionViewModel_Factory implements Factory<BtResetOptionViewModel> {
  private final Provider<GetBtResetOptionUiModelUseCase> getBtResetOptionUiModelUseCaseProvider;

  public BtResetOptionViewModel_Factory(
      Provider<GetBtResetOptionUiModelUseCase> getBtResetOptionUiModelUseCaseProvider) {
    this.getBtResetOptionUiModelUseCaseProvider = getBtResetOptionUiModelUseCaseProvider;
  }

  @Override
  public BtResetOptionViewModel get() {
    // Every get() builds a new view model and asks the provider for the use case again.
    return newInstance(getBtResetOptionUiModelUseCaseProvider.get());
  }

  public static BtResetOptionViewModel_Factory create(
      Provider<GetBtResetOptionUiModelUseCase> getBtResetOptionUiModelUseCaseProvider) {
    return new BtResetOptionViewModel_Factory(getBtResetOptionUiModelUseCaseProvider);
  }

  /**
   * Skips the provider entirely and builds the view model from the argument given.
   */
  public static BtResetOptionViewModel newInstance(
      GetBtResetOptionUiModelUseCase getBtResetOptionUiModelUseCase) {
    return new BtResetOptionViewModel(getBtResetOptionUiModelUseCase);
  }
}
