/*
 * Creates ListSelectionViewModel.Factory objects from a SavedStateRegistryOwner and a Bundle.
 * ListSelectionViewModel_ListSelectionViewModelFactory_Impl calls get, which passes both values
 * unchanged to newInstance.
 */
package com.fenvevo.merchant.reader.viewmodels;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistryOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ListSelectionViewModel_Factory_Factory {
  public ListSelectionViewModel_Factory_Factory() {
  }

  public ListSelectionViewModel.Factory get(SavedStateRegistryOwner owner, Bundle bundle) {
    return newInstance(owner, bundle);
  }

  public static ListSelectionViewModel_Factory_Factory create() {
    return new ListSelectionViewModel_Factory_Factory();
  }

  /**
   * Each call builds a new Factory, and no argument is checked or cached here.
   */
  public static ListSelectionViewModel.Factory newInstance(SavedStateRegistryOwner owner,
      Bundle bundle) {
    return new ListSelectionViewModel.Factory(owner, bundle);
  }
}
