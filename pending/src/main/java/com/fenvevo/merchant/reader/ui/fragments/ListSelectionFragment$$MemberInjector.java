/*
 * Fills a ListSelectionFragment's dependencies by running the CardReaderPaymentFragment member
 * injector first, then setting mCrashTracker from the same scope.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.base.analytics.reporting.CrashTracker;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ListSelectionFragment$$MemberInjector implements MemberInjector<ListSelectionFragment> {
  private MemberInjector superMemberInjector = new CardReaderPaymentFragment$$MemberInjector();

  @Override public void inject(ListSelectionFragment target, Scope scope) {
    // This runs before the CrashTracker assignment, so the inherited fields are set first.
    this.superMemberInjector.inject(target, scope);
    target.mCrashTracker = scope.getInstance(CrashTracker.class);
  }
}
