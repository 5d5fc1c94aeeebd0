/*
 * Sets the crash tracker field on a PinPlusOverlayPageFragment from a Toothpick scope.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.base.analytics.reporting.CrashTracker;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinPlusOverlayPageFragment$$MemberInjector implements MemberInjector<com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment> {
  @Override public void inject(com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment target, Scope scope) {
    // The scope passed in must be able to supply a CrashTracker.
    target.mCrashTracker = scope.getInstance(CrashTracker.class);
  }
}
