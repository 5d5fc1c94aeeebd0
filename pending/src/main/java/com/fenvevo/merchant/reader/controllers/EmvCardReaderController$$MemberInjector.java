/*
 * Sets the five dependency fields of an EmvCardReaderController by asking the given Toothpick
 * scope for an instance of each field's class and casting the result to that class; the factory
 * calls it right after construction.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class EmvCardReaderController$$MemberInjector implements MemberInjector<EmvCardReaderController> {

  @Override public void inject(EmvCardReaderController emvCardReaderController, Scope scope) {
    // Fields are written directly rather than through setters, so each must stay visible to this
    // class within the same package.
    emvCardReaderController.mPaymentController = (PaymentController) scope.getInstance(PaymentController.class);
    emvCardReaderController.mReaderConfigurationModel = (ReaderConfigurationModel) scope.getInstance(ReaderConfigurationModel.class);
    emvCardReaderController.mReaderPreferencesManager = (ReaderPreferencesManager) scope.getInstance(ReaderPreferencesManager.class);
    emvCardReaderController.mReaderQualityIndicatorEventHandler = (ReaderQualityIndicatorEventHandler) scope.getInstance(ReaderQualityIndicatorEventHandler.class);
    emvCardReaderController.mCardReaderHelper = (CardReaderHelper) scope.getInstance(CardReaderHelper.class);
  }
}
