/*
 * Implements TxFailedViewModel.TxFailedViewModelAssistedFactory by forwarding each create call to
 * a TxFailedViewModel_Factory_Factory. Each of the two static methods wraps one new implementation
 * in an InstanceFactory, so a provider built from them returns that same object on every get. They
 * differ only in the Provider type returned.
 */
package com.fenvevo.merchant.reader.viewmodels;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistryOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class TxFailedViewModel_TxFailedViewModelAssistedFactory_Impl implements TxFailedViewModel.TxFailedViewModelAssistedFactory {
  private final TxFailedViewModel_Factory_Factory delegateFactory;

  public TxFailedViewModel_TxFailedViewModelAssistedFactory_Impl(
      TxFailedViewModel_Factory_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TxFailedViewModel.Factory create(SavedStateRegistryOwner owner, Bundle bundle) {
    // Passes the owner and bundle through unchanged, and each call yields a new Factory.
    return delegateFactory.get(owner, bundle);
  }

  public static Provider<TxFailedViewModel.TxFailedViewModelAssistedFactory> createFactoryProvider(
      TxFailedViewModel_Factory_Factory delegateFactory) {
    return InstanceFactory.create(new TxFailedViewModel_TxFailedViewModelAssistedFactory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<TxFailedViewModel.TxFailedViewModelAssistedFactory> create(
      TxFailedViewModel_Factory_Factory delegateFactory) {
    return InstanceFactory.create(new TxFailedViewModel_TxFailedViewModelAssistedFactory_Impl(delegateFactory));
  }
}
