/*
 * Creates the nested TxSuccessTempViewModelFactory for Dagger, which is the type that
 * TxSuccessFragment_MembersInjector stores in the fragment's mViewModelFactory field. get() takes
 * a SoloPrinterController from the stored provider and passes it to newInstance, which calls the
 * nested class's constructor. create() only wraps the provider.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.controllers.SoloPrinterController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TxSuccessFragmentTempViewModel_TxSuccessTempViewModelFactory_Factory implements Factory<TxSuccessFragmentTempViewModel.TxSuccessTempViewModelFactory> {
  private final Provider<SoloPrinterController> soloPrinterControllerApiProvider;

  public TxSuccessFragmentTempViewModel_TxSuccessTempViewModelFactory_Factory(
      Provider<SoloPrinterController> soloPrinterControllerApiProvider) {
    this.soloPrinterControllerApiProvider = soloPrinterControllerApiProvider;
  }

  @Override
  public TxSuccessFragmentTempViewModel.TxSuccessTempViewModelFactory get() {
    // Each get() returns a new factory object, built around whatever controller the provider
    // returns at that moment.
    return newInstance(soloPrinterControllerApiProvider.get());
  }

  public static TxSuccessFragmentTempViewModel_TxSuccessTempViewModelFactory_Factory create(
      Provider<SoloPrinterController> soloPrinterControllerApiProvider) {
    return new TxSuccessFragmentTempViewModel_TxSuccessTempViewModelFactory_Factory(soloPrinterControllerApiProvider);
  }

  public static TxSuccessFragmentTempViewModel.TxSuccessTempViewModelFactory newInstance(
      SoloPrinterController soloPrinterControllerApi) {
    return new TxSuccessFragmentTempViewModel.TxSuccessTempViewModelFactory(soloPrinterControllerApi);
  }
}
