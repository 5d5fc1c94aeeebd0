/*
 * Fills the injected fields of a CardReaderBTSmartDiscoveryController from a Toothpick scope. Each
 * of the seven fields is assigned the instance the scope returns for that field's type, cast to
 * the field type. The factory calls inject() right after construction with its target scope, so
 * these fields are set before the new controller is handed out.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.bluetooth.BtSmartScannerFactory;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class CardReaderBTSmartDiscoveryController$$MemberInjector implements MemberInjector<CardReaderBTSmartDiscoveryController> {
  @Override public void inject(CardReaderBTSmartDiscoveryController target, Scope scope) {
    // The fields are written directly rather than through setters, so they must stay non-private
    // and visible to this class in the same package.
    target.mBluetoothHelper = (BluetoothHelper) scope.getInstance(BluetoothHelper.class);
    target.mBtSmartScannerFactory = (BtSmartScannerFactory) scope.getInstance(BtSmartScannerFactory.class);
    target.mReaderCoreManager = (ReaderCoreManager) scope.getInstance(ReaderCoreManager.class);
    target.mReaderPreferencesManager = (ReaderPreferencesManager) scope.getInstance(ReaderPreferencesManager.class);
    target.mAnalyticsTracker = (Analytics) scope.getInstance(Analytics.class);
    target.mAffiliateModel = (AffiliateModel) scope.getInstance(AffiliateModel.class);
    target.mCardReaderHelper = (CardReaderHelper) scope.getInstance(CardReaderHelper.class);
  }
}
