/*
 * Assigns mReaderConfigurationModel from the ReaderConfigurationModel instance that the passed
 * Toothpick scope resolves. The field must be package-visible so this assignment compiles.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinPlusErrorFragment$$MemberInjector implements MemberInjector<com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment> {
  @Override public void inject(com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment target, Scope scope) {
    target.mReaderConfigurationModel = scope.getInstance(ReaderConfigurationModel.class);
  }
}
