/*
 * Builds CardReaderPaymentAPIDrivenPageActivity instances for Toothpick: createInstance constructs
 * the activity with its no-argument constructor, then has the member injector fill its fields from
 * the scope given. It reports no scope or singleton annotation, so the scope passed in is used
 * unchanged.
 */
package com.fenvevo.merchant.reader.ui.activities;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Factory for CardReaderPaymentAPIDrivenPageActivity.
 * It creates the instances and injects the dependencies.
 */
@SuppressWarnings("unchecked")
public final class CardReaderPaymentAPIDrivenPageActivity$$Factory implements Factory<CardReaderPaymentAPIDrivenPageActivity> {
  private MemberInjector<CardReaderPaymentAPIDrivenPageActivity> memberInjector = new CardReaderPaymentAPIDrivenPageActivity$$MemberInjector();

  @Override
  public CardReaderPaymentAPIDrivenPageActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CardReaderPaymentAPIDrivenPageActivity target = new CardReaderPaymentAPIDrivenPageActivity();
    // Injection runs only after construction, so injected fields are still null inside the
    // activity's constructor.
    memberInjector.inject(target, targetScope);
    return target;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
