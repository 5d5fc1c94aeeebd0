/*
 * Implements ListSelectionViewModel.ListSelectionViewModelFactory by delegating to a
 * ListSelectionViewModel_Factory_Factory held in a final field. The graph obtains it through
 * createFactoryProvider or create. Each of these wraps one new implementation in an
 * InstanceFactory, so every get on that provider returns the same implementation object.
 */
package com.fenvevo.merchant.reader.viewmodels;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistryOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class ListSelectionViewModel_ListSelectionViewModelFactory_Impl implements ListSelectionViewModel.ListSelectionViewModelFactory {
  private final ListSelectionViewModel_Factory_Factory delegateFactory;

  public ListSelectionViewModel_ListSelectionViewModelFactory_Impl(
      ListSelectionViewModel_Factory_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListSelectionViewModel.Factory create(SavedStateRegistryOwner owner, Bundle bundle) {
    // Forwards the owner and bundle unchanged, and the result is a new Factory per call.
    return delegateFactory.get(owner, bundle);
  }

  public static Provider<ListSelectionViewModel.ListSelectionViewModelFactory> createFactoryProvider(
      ListSelectionViewModel_Factory_Factory delegateFactory) {
    return InstanceFactory.create(new ListSelectionViewModel_ListSelectionViewModelFactory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<ListSelectionViewModel.ListSelectionViewModelFactory> create(
      ListSelectionViewModel_Factory_Factory delegateFactory) {
    return InstanceFactory.create(new ListSelectionViewModel_ListSelectionViewModelFactory_Impl(delegateFactory));
  }
}
