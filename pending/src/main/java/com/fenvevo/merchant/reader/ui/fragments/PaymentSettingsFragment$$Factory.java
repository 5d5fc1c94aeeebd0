/*
 * Builds PaymentSettingsFragment instances for Toothpick: createInstance calls the no-argument
 * constructor, then passes the new fragment to the member injector to fill its fields from the
 * scope given, which getTargetScope returns unchanged.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PaymentSettingsFragment$$Factory implements Factory<PaymentSettingsFragment> {

  private MemberInjector<PaymentSettingsFragment> memberInjector = new PaymentSettingsFragment$$MemberInjector();

  @Override public PaymentSettingsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PaymentSettingsFragment paymentSettingsFragment = new PaymentSettingsFragment();
    memberInjector.inject(paymentSettingsFragment, targetScope);
    return paymentSettingsFragment;
  }

  /**
   * Both annotation checks return false, so Toothpick treats the fragment as not tied to a
   * particular scope and not held as a singleton.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

}
