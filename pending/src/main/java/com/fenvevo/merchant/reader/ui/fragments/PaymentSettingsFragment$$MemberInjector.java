/*
 * Fills the three injected fields of a PaymentSettingsFragment by asking the given Toothpick scope
 * for an instance of each field's type.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PaymentSettingsFragment$$MemberInjector implements MemberInjector<PaymentSettingsFragment> {
  @Override
  public void inject(PaymentSettingsFragment target, Scope scope) {
    // Each field gets whatever instance the scope returns for that class, so the fragment shares
    // any instances that scope supplies to other objects.
    target.mReaderConfigurationModel = scope.getInstance(ReaderConfigurationModel.class);
    target.mReaderPreferencesManager = scope.getInstance(ReaderPreferencesManager.class);
    target.mReaderCoreManager = scope.getInstance(ReaderCoreManager.class);
  }
}
