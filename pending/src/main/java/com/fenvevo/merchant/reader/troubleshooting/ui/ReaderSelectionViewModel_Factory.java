/*
 * Builds ReaderSelectionViewModel objects for Dagger from a stored provider of the use case. Each
 * get() call asks the provider for a use case and hands it to newInstance, which calls the view
 * model's constructor. create only wraps a provider in a new factory, and newInstance can be
 * called on its own when a use case is already at hand.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import com.fenvevo.merchant.reader.troubleshooting.usecase.GetTroubleshootedReaderArrayByCountryUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ReaderSelectionViewModel_Factory implements Factory<ReaderSelectionViewModel> {
  private final Provider<GetTroubleshootedReaderArrayByCountryUseCase> getTroubleshootedReaderArrayByCountryUseCaseProvider;

  public ReaderSelectionViewModel_Factory(
      Provider<GetTroubleshootedReaderArrayByCountryUseCase> getTroubleshootedReaderArrayByCountryUseCaseProvider) {
    this.getTroubleshootedReaderArrayByCountryUseCaseProvider = getTroubleshootedReaderArrayByCountryUseCaseProvider;
  }

  @Override
  public ReaderSelectionViewModel get() {
    // Each call returns a new view model; whether the use case is shared depends only on how its
    // provider is scoped.
    return newInstance(getTroubleshootedReaderArrayByCountryUseCaseProvider.get());
  }

  public static ReaderSelectionViewModel_Factory create(
      Provider<GetTroubleshootedReaderArrayByCountryUseCase> getTroubleshootedReaderArrayByCountryUseCaseProvider) {
    return new ReaderSelectionViewModel_Factory(getTroubleshootedReaderArrayByCountryUseCaseProvider);
  }

  public static ReaderSelectionViewModel newInstance(
      GetTroubleshootedReaderArrayByCountryUseCase getTroubleshootedReaderArrayByCountryUseCase) {
    return new ReaderSelectionViewModel(getTroubleshootedReaderArrayByCountryUseCase);
  }
}
