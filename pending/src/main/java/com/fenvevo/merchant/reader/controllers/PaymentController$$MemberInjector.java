/*
 * Fills PaymentController's reader-configuration and card-reader-helper fields by looking each
 * type up in the given Toothpick scope; the factory calls inject right after constructing the
 * controller.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PaymentController$$MemberInjector implements MemberInjector<PaymentController> {
  @Override public void inject(PaymentController target, Scope scope) {
    target.mReaderConfigurationModel = scope.getInstance(ReaderConfigurationModel.class);
    target.mCardReaderHelper = scope.getInstance(CardReaderHelper.class);
  }
}
