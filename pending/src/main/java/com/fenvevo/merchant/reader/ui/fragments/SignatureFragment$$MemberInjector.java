/*
 * Fills the injected fields of a SignatureFragment from a Toothpick scope, first running the
 * injector for CardReaderPaymentFragment and then resolving each of the fragment's own five
 * dependencies by class.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.PaymentController;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SignatureFragment$$MemberInjector implements MemberInjector<SignatureFragment> {
  private MemberInjector superMemberInjector = new CardReaderPaymentFragment$$MemberInjector();

  @Override
  public void inject(SignatureFragment target, Scope scope) {
    // This runs before the fragment's own assignments, so inherited fields are set first; each
    // getInstance call below resolves its type in the same scope.
    superMemberInjector.inject(target, scope);
    target.mReaderCoreManager = scope.getInstance(ReaderCoreManager.class);
    target.mImageLoader = scope.getInstance(ImageLoader.class);
    target.mReaderConfigurationModel = scope.getInstance(ReaderConfigurationModel.class);
    target.mPaymentController = scope.getInstance(PaymentController.class);
    target.mCardReaderHelper = scope.getInstance(CardReaderHelper.class);
  }
}
