/*
 * Creates TxFailedViewModel.Factory objects from a SavedStateRegistryOwner and a Bundle.
 * TxFailedViewModel_TxFailedViewModelAssistedFactory_Impl calls get, which hands both values to
 * newInstance unchanged.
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
public final class TxFailedViewModel_Factory_Factory {
  public TxFailedViewModel_Factory_Factory() {
  }

  public TxFailedViewModel.Factory get(SavedStateRegistryOwner owner, Bundle bundle) {
    return newInstance(owner, bundle);
  }

  public static TxFailedViewModel_Factory_Factory create() {
    return new TxFailedViewModel_Factory_Factory();
  }

  /**
   * Builds a new Factory per call, and the arguments are neither checked nor stored here.
   */
  public static TxFailedViewModel.Factory newInstance(SavedStateRegistryOwner owner, Bundle bundle) {
    return new TxFailedViewModel.Factory(owner, bundle);
  }
}
