/*
 * Fills a BtTroubleshootingFragment's fields from a Toothpick scope by looking up the reader
 * preferences manager, the troubleshooting presenter and the crash tracker by class.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import com.fenvevo.base.analytics.reporting.CrashTracker;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BtTroubleshootingFragment$$MemberInjector implements MemberInjector<BtTroubleshootingFragment> {
  /**
   * The assignments run in order, so if a lookup throws, the fields after it stay unset.
   */
  @Override public void inject(BtTroubleshootingFragment target, Scope scope) {
    target.mReaderPreferencesManager = scope.getInstance(ReaderPreferencesManager.class);
    target.mBtTroubleshootingPresenter = scope.getInstance(BtTroubleshootingContract.Presenter.class);
    target.mCrashTracker = scope.getInstance(CrashTracker.class);
  }
}
