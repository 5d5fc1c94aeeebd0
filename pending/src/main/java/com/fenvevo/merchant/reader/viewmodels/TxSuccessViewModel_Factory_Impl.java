/*
 * Adapts a delegate factory to the TxSuccessViewModel.Factory interface, so a caller that holds a
 * SavedStateHandle gets back a TxSuccessViewModel.
 */
package com.fenvevo.merchant.reader.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class TxSuccessViewModel_Factory_Impl implements TxSuccessViewModel.Factory {
  private final TxSuccessViewModel_Factory delegateFactory;

  public TxSuccessViewModel_Factory_Impl(TxSuccessViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TxSuccessViewModel create(SavedStateHandle handle) {
    // The handle goes to the delegate unchanged, and the delegate builds the view model.
    return delegateFactory.get(handle);
  }

  public static Provider<TxSuccessViewModel.Factory> createFactoryProvider(
      TxSuccessViewModel_Factory delegateFactory) {
    // Every get on this provider returns the same adapter; create below differs only in the
    // declared Provider type.
    return InstanceFactory.create(new TxSuccessViewModel_Factory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<TxSuccessViewModel.Factory> create(
      TxSuccessViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TxSuccessViewModel_Factory_Impl(delegateFactory));
  }
}
