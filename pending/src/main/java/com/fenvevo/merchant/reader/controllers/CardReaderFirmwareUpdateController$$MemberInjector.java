/*
 * Fills the dependency fields of a CardReaderFirmwareUpdateController from a Toothpick scope.
 * inject sets five fields directly, each from scope.getInstance keyed by that field's class and
 * cast to its type. It runs after the controller is constructed, so the controller's constructor
 * cannot yet use these fields.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CardReaderFirmwareUpdateController$$MemberInjector implements MemberInjector<CardReaderFirmwareUpdateController> {
  @Override public void inject(CardReaderFirmwareUpdateController target, Scope scope) {
    // Fields are set directly rather than through setters, so they must stay visible to this
    // package in the controller; making any of them private would break this assignment.
    target.mReaderQualityIndicatorEventHandler = (ReaderQualityIndicatorEventHandler) scope.getInstance(com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler.class);
    target.mReaderConfigurationModel = (ReaderConfigurationModel) scope.getInstance(com.fenvevo.merchant.reader.models.ReaderConfigurationModel.class);
    target.mReaderPreferencesManager = (ReaderPreferencesManager) scope.getInstance(com.fenvevo.merchant.reader.managers.ReaderPreferencesManager.class);
    target.mCardReaderHelper = (CardReaderHelper) scope.getInstance(com.fenvevo.merchant.reader.helpers.CardReaderHelper.class);
    target.mReaderCoreManager = (ReaderCoreManager) scope.getInstance(com.fenvevo.merchant.reader.cardreader.ReaderCoreManager.class);
  }
}
