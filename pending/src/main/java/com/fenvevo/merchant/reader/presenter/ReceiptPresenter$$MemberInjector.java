/*
 * Fills the five public @Inject fields of a ReceiptPresenter, each by asking the given Toothpick
 * scope for an instance of that field's type. Any @Inject field added to the presenter needs its
 * own matching assignment here.
 */
package com.fenvevo.merchant.reader.presenter;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.analytics.reporting.CrashTracker;
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptFeatureFlag;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ReceiptPresenter$$MemberInjector implements MemberInjector<ReceiptPresenter> {
  /**
   * Each lookup is independent and nothing is read back from target, so the order of these
   * assignments does not matter.
   */
  @Override public void inject(ReceiptPresenter target, Scope scope) {
    target.mAffiliateModel = scope.getInstance(AffiliateModel.class);
    target.mIdentityModel = scope.getInstance(IdentityModel.class);
    target.mCrashTracker = scope.getInstance(CrashTracker.class);
    target.mAutoReceiptFeatureFlag = scope.getInstance(AutoReceiptFeatureFlag.class);
    target.mAnalytics = scope.getInstance(Analytics.class);
  }
}
