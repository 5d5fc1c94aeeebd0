/*
 * Assigns mReaderPreferencesManager from the ReaderPreferencesManager that the given Toothpick
 * scope resolves. This is the only field it sets, and that field must be package-visible for the
 * assignment to compile.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinPlusFirmwareUploadFailedFragment$$MemberInjector implements MemberInjector<com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment> {
  @Override public void inject(com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment target, Scope scope) {
    target.mReaderPreferencesManager = scope.getInstance(ReaderPreferencesManager.class);
  }
}
