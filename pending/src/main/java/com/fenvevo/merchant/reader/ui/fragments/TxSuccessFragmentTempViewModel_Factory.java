/*
 * Creates TxSuccessFragmentTempViewModel objects for Dagger. get() takes a SoloPrinterController
 * from the stored provider and passes it to newInstance, which calls the view model's constructor.
 * create() only wraps the provider, and newInstance can be used on its own when a controller is
 * already at hand.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.controllers.SoloPrinterController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TxSuccessFragmentTempViewModel_Factory implements Factory<TxSuccessFragmentTempViewModel> {
  private final Provider<SoloPrinterController> soloPrinterControllerProvider;

  public TxSuccessFragmentTempViewModel_Factory(
      Provider<SoloPrinterController> soloPrinterControllerProvider) {
    this.soloPrinterControllerProvider = soloPrinterControllerProvider;
  }

  @Override
  public TxSuccessFragmentTempViewModel get() {
    // The provider is asked again on every call, and newInstance always uses the constructor, so
    // each get() returns a new view model.
    return newInstance(soloPrinterControllerProvider.get());
  }

  public static TxSuccessFragmentTempViewModel_Factory create(
      Provider<SoloPrinterController> soloPrinterControllerProvider) {
    return new TxSuccessFragmentTempViewModel_Factory(soloPrinterControllerProvider);
  }

  public static TxSuccessFragmentTempViewModel newInstance(
      SoloPrinterController soloPrinterController) {
    return new TxSuccessFragmentTempViewModel(soloPrinterController);
  }
}
