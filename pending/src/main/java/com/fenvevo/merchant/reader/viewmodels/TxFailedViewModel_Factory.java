/*
 * Builds TxFailedViewModel instances from a SavedStateHandle alone. With no injected dependencies
 * the factory keeps no fields, and get forwards straight to the static newInstance.
 */
package com.fenvevo.merchant.reader.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TxFailedViewModel_Factory {
  public TxFailedViewModel_Factory() {
  }

  public TxFailedViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle);
  }

  /**
   * Returns a fresh, stateless factory each time.
   */
  public static TxFailedViewModel_Factory create() {
    return new TxFailedViewModel_Factory();
  }

  public static TxFailedViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new TxFailedViewModel(savedStateHandle);
  }
}
