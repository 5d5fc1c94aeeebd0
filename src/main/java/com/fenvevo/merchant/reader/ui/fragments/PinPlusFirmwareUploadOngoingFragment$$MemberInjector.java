/*
 * Gives a PinPlusFirmwareUploadOngoingFragment its ReaderPreferencesManager, taken from a
 * Toothpick scope.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinPlusFirmwareUploadOngoingFragment$$MemberInjector implements MemberInjector<com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment> {
  @Override public void inject(com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment target, Scope scope) {
    // Requires the scope to provide a ReaderPreferencesManager, since this is the only field
    // injected here.
    target.mReaderPreferencesManager = scope.getInstance(ReaderPreferencesManager.class);
  }
}
