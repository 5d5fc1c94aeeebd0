package com.fenvevo.merchant.reader.ui.activities;

import com.fenvevo.base.analytics.reporting.CrashTracker;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.location.LocationManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Members injector for CardReaderPaymentAPIDrivenPageActivity. It lists the members and calls the
 * appropriate scope.getInstance(). The injection is done by the scope, so
 * the scope has access to the internal bindings of the library (and nothing
 * else)
 */
@SuppressWarnings("unchecked")
public final class CardReaderPaymentAPIDrivenPageActivity$$MemberInjector implements MemberInjector<CardReaderPaymentAPIDrivenPageActivity> {
  @Override
  public void inject(CardReaderPaymentAPIDrivenPageActivity target, Scope scope) {
    target.mCardReaderPaymentFlowController = scope.getInstance(CardReaderPaymentFlowController.class);
    target.mLocationManager = scope.getInstance(LocationManager.class);
    target.mAffiliateModel = scope.getInstance(AffiliateModel.class);
    target.mReaderAffiliateHelper = scope.getInstance(ReaderAffiliateHelper.class);
    target.mIdentityModel = scope.getInstance(IdentityModel.class);
    target.mCrashTracker = scope.getInstance(CrashTracker.class);
  }
}
