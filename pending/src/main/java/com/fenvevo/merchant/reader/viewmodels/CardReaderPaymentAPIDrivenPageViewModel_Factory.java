/*
 * Builds CardReaderPaymentAPIDrivenPageViewModel instances from a SavedStateHandle. The handle is
 * the only input, so the factory holds no fields and each get call constructs a new view model
 * through the static newInstance.
 */
package com.fenvevo.merchant.reader.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CardReaderPaymentAPIDrivenPageViewModel_Factory {

  public CardReaderPaymentAPIDrivenPageViewModel_Factory() {
  }

  public CardReaderPaymentAPIDrivenPageViewModel get(
      SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle);
  }

  /**
   * Returns a new, stateless factory on every call, and no instance is cached.
   */
  public static CardReaderPaymentAPIDrivenPageViewModel_Factory create(
      ) {
    return new CardReaderPaymentAPIDrivenPageViewModel_Factory();
  }

  public static CardReaderPaymentAPIDrivenPageViewModel newInstance(
      SavedStateHandle savedStateHandle) {
    return new CardReaderPaymentAPIDrivenPageViewModel(savedStateHandle);
  }
}
