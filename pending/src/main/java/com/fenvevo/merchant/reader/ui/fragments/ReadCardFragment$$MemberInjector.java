/*
 * Fills the dependency fields of a ReadCardFragment from a Toothpick scope. inject first runs the
 * CardReaderPaymentFragment injector on the same target and scope, then looks up seven types in
 * that scope and assigns each to its matching field.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.base.analytics.monitoring.PythiaMonitoringLogger;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ReadCardFragment$$MemberInjector implements MemberInjector<ReadCardFragment> {
  private MemberInjector superMemberInjector = new CardReaderPaymentFragment$$MemberInjector();

  @Override public void inject(ReadCardFragment target, Scope scope) {
    // The parent injector runs first, so inherited fields are set before the fragment's own
    // fields.
    superMemberInjector.inject(target, scope);
    target.mImageLoader = scope.getInstance(ImageLoader.class);
    target.mAffiliateModel = scope.getInstance(AffiliateModel.class);
    target.mReaderAffiliateHelper = scope.getInstance(ReaderAffiliateHelper.class);
    target.mReaderConfigurationModel = scope.getInstance(ReaderConfigurationModel.class);
    target.mReaderPreferencesManager = scope.getInstance(ReaderPreferencesManager.class);
    // The presenter is looked up by its interface type, so the scope must bind
    // BtTroubleshootingContract.Presenter to an implementation.
    target.mBtTroubleshootingPresenter = scope.getInstance(BtTroubleshootingContract.Presenter.class);
    target.mPythiaMonitoringLogger = scope.getInstance(PythiaMonitoringLogger.class);
  }
}
