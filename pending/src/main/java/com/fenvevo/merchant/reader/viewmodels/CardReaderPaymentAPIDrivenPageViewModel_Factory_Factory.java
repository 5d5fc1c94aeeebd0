/*
 * Builds CardReaderPaymentAPIDrivenPageViewModel.Factory objects from a saved-state owner and a
 * bundle. The assisted-factory implementation calls get, which hands both arguments straight to
 * the static newInstance.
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
public final class CardReaderPaymentAPIDrivenPageViewModel_Factory_Factory {
  public CardReaderPaymentAPIDrivenPageViewModel_Factory_Factory() {
  }

  /**
   * Holds no state, so calling get twice with the same arguments gives two separate Factory
   * objects.
   */
  public CardReaderPaymentAPIDrivenPageViewModel.Factory get(SavedStateRegistryOwner owner,
      Bundle bundle) {
    return newInstance(owner, bundle);
  }

  public static CardReaderPaymentAPIDrivenPageViewModel_Factory_Factory create(
      ) {
    return new CardReaderPaymentAPIDrivenPageViewModel_Factory_Factory();
  }

  public static CardReaderPaymentAPIDrivenPageViewModel.Factory newInstance(
      SavedStateRegistryOwner owner, Bundle bundle) {
    return new CardReaderPaymentAPIDrivenPageViewModel.Factory(owner, bundle);
  }
}
