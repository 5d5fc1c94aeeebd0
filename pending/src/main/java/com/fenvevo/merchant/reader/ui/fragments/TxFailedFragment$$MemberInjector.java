/*
 * Fills TxFailedFragment's injected fields from a Toothpick scope, delegating first to the
 * CardReaderPaymentFragment member injector and then looking up three more fields in that same
 * scope.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginFeatureFlag;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class TxFailedFragment$$MemberInjector implements MemberInjector<TxFailedFragment> {
  private MemberInjector superMemberInjector = new CardReaderPaymentFragment$$MemberInjector();

  @Override public void inject(TxFailedFragment target, Scope scope) {
    // Parent injection runs first, so inherited fields are set before the fields of this class.
    superMemberInjector.inject(target, scope);
    target.mImageLoader = scope.getInstance(ImageLoader.class);
    target.mAffiliateModel = scope.getInstance(AffiliateModel.class);
    target.mIdentityAuthLoginFeatureFlag = scope.getInstance(IdentityAuthLoginFeatureFlag.class);
  }
}
