/*
 * Toothpick factory that builds a CardReaderSetupActivity with its no-argument constructor and
 * then fills its fields through the member injector, using the scope returned by getTargetScope,
 * which is the caller's scope unchanged.
 */
package com.fenvevo.merchant.reader.ui.activities;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CardReaderSetupActivity$$Factory implements Factory<CardReaderSetupActivity> {
  private MemberInjector<CardReaderSetupActivity> memberInjector = new CardReaderSetupActivity$$MemberInjector();

  @Override public CardReaderSetupActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CardReaderSetupActivity cardReaderSetupActivity = new CardReaderSetupActivity();
    memberInjector.inject(cardReaderSetupActivity, targetScope);
    return cardReaderSetupActivity;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both annotation checks return false, so this factory ties the activity to no particular scope,
   * and createInstance builds a new activity on each call.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

}
