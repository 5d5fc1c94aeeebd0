/*
 * Sets a BtTroubleshootingActivity's presenter field by asking the given Toothpick scope for its
 * BtTroubleshootingContract.Presenter binding.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BtTroubleshootingActivity$$MemberInjector implements MemberInjector<BtTroubleshootingActivity> {
  @Override public void inject(BtTroubleshootingActivity target, Scope scope) {
    target.mBtTroubleshootingPresenter = scope.getInstance(BtTroubleshootingContract.Presenter.class);
  }
}
