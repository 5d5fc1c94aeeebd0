/*
 * Creates ListSelectionFragment instances for Toothpick. It constructs the fragment with its
 * no-argument constructor, then fills its injected fields from the scope it was given, with no
 * scope or singleton binding.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ListSelectionFragment$$Factory implements Factory<ListSelectionFragment> {
  private MemberInjector<ListSelectionFragment> memberInjector = new ListSelectionFragment$$MemberInjector();

  @Override public ListSelectionFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ListSelectionFragment listSelectionFragment = new ListSelectionFragment();
    // Injection happens only after construction, so injected fields are still null inside the
    // fragment's constructor.
    memberInjector.inject(listSelectionFragment, targetScope);
    return listSelectionFragment;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  /**
   * The requested scope is returned unchanged, so dependencies resolve wherever the fragment is
   * asked for.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
