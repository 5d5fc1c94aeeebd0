/*
 * Sets the fragment's mReaderConfigurationModel field to the ReaderConfigurationModel that the
 * given Toothpick scope resolves. The field must be visible within this package for the assignment
 * to compile.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinPlusBtMoreHelpFragment$$MemberInjector implements MemberInjector<com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment> {
  @Override public void inject(com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment target, Scope scope) {
    target.mReaderConfigurationModel = scope.getInstance(ReaderConfigurationModel.class);
  }
}
