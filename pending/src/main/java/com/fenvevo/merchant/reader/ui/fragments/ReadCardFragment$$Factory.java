/*
 * Builds a ReadCardFragment for Toothpick: it constructs the fragment with its no-argument
 * constructor, then fills its fields through the member injector using the given scope.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ReadCardFragment$$Factory implements Factory<ReadCardFragment> {
  private MemberInjector<ReadCardFragment> memberInjector = new ReadCardFragment$$MemberInjector();

  @Override public ReadCardFragment createInstance(Scope scope) {
    Scope toothpick_injector_Scope = getTargetScope(scope);
    ReadCardFragment readCardFragment = new ReadCardFragment();
    // Injection runs after construction, so the fragment's constructor cannot rely on these
    // fields.
    memberInjector.inject(readCardFragment, toothpick_injector_Scope);
    return readCardFragment;
  }

  /**
   * With no scope annotation, each request builds a new fragment instead of reusing one.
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
