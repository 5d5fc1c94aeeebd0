/*
 * Implements the view model's assisted-factory interface by forwarding each owner and bundle pair
 * to a CardReaderPaymentAPIDrivenPageViewModel_Factory_Factory, which builds the view model's
 * Factory. Each of the two static methods wraps one new implementation in a Dagger InstanceFactory
 * so the graph can inject it as a provider. They differ only in which Provider type they return.
 */
package com.fenvevo.merchant.reader.viewmodels;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistryOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class CardReaderPaymentAPIDrivenPageViewModel_CardReaderPaymentAPIDrivenPageViewModelAssistedFactory_Impl implements CardReaderPaymentAPIDrivenPageViewModel.CardReaderPaymentAPIDrivenPageViewModelAssistedFactory {
  private final CardReaderPaymentAPIDrivenPageViewModel_Factory_Factory delegateFactory;

  public CardReaderPaymentAPIDrivenPageViewModel_CardReaderPaymentAPIDrivenPageViewModelAssistedFactory_Impl(
      CardReaderPaymentAPIDrivenPageViewModel_Factory_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CardReaderPaymentAPIDrivenPageViewModel.Factory create(SavedStateRegistryOwner owner,
      Bundle bundle) {
    // No state is kept here, and each call yields a fresh Factory from the delegate with the owner
    // and bundle passed unchanged.
    return delegateFactory.get(owner, bundle);
  }

  public static Provider<CardReaderPaymentAPIDrivenPageViewModel.CardReaderPaymentAPIDrivenPageViewModelAssistedFactory> createFactoryProvider(
      CardReaderPaymentAPIDrivenPageViewModel_Factory_Factory delegateFactory) {
    return InstanceFactory.create(new CardReaderPaymentAPIDrivenPageViewModel_CardReaderPaymentAPIDrivenPageViewModelAssistedFactory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<CardReaderPaymentAPIDrivenPageViewModel.CardReaderPaymentAPIDrivenPageViewModelAssistedFactory> create(
      CardReaderPaymentAPIDrivenPageViewModel_Factory_Factory delegateFactory) {
    return InstanceFactory.create(new CardReaderPaymentAPIDrivenPageViewModel_CardReaderPaymentAPIDrivenPageViewModelAssistedFactory_Impl(delegateFactory));
  }
}
