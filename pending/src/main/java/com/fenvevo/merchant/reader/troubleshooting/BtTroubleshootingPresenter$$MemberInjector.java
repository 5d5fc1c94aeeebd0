/*
 * Fills the six dependency fields of a BtTroubleshootingPresenter by looking up each type in the
 * given Toothpick scope.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.analytics.reporting.CrashTracker;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BtTroubleshootingPresenter$$MemberInjector implements MemberInjector<BtTroubleshootingPresenter> {
  /**
   * The target must already be constructed. Each field is set by its own scope lookup, in order,
   * so a lookup that fails leaves the earlier fields assigned and the later ones untouched.
   */
  @Override public void inject(BtTroubleshootingPresenter target, Scope scope) {
    target.mReaderConfigurationModel = scope.getInstance(ReaderConfigurationModel.class);
    target.mReaderPreferencesManager = scope.getInstance(ReaderPreferencesManager.class);
    target.mCardReaderHelper = scope.getInstance(CardReaderHelper.class);
    // The Analytics binding is stored in mAnalyticsTracker, so the field name and the looked-up
    // type differ.
    target.mAnalyticsTracker = scope.getInstance(Analytics.class);
    target.mCrashTracker = scope.getInstance(CrashTracker.class);
    target.mBtTroubleshootingModel = scope.getInstance(BtTroubleshootingModel.class);
  }
}
