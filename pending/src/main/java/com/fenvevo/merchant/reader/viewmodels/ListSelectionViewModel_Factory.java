/*
 * Builds ListSelectionViewModel instances from a SavedStateHandle with no other dependencies. The
 * factory therefore has no fields, and get simply forwards to the static newInstance.
 */
package com.fenvevo.merchant.reader.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ListSelectionViewModel_Factory {
  public ListSelectionViewModel_Factory() {
  }

  public ListSelectionViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle);
  }

  /**
   * Gives a new factory per call, and since it holds nothing, any of them is interchangeable.
   */
  public static ListSelectionViewModel_Factory create() {
    return new ListSelectionViewModel_Factory();
  }

  public static ListSelectionViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new ListSelectionViewModel(savedStateHandle);
  }
}
