/*
 * Fills the dependency fields of an already constructed CardReaderSetupController by asking the
 * given Toothpick scope for one instance per field type. The factory calls it right after
 * construction, so the controller's collaborators come from the scope it was requested in.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.location.LocationManager;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import toothpick.MemberInjector;
import toothpick.Scope;

// Member Injector Class for CardReaderSetupController
public final class CardReaderSetupController$$MemberInjector
    implements MemberInjector<CardReaderSetupController> {
  @Override
  public void inject(CardReaderSetupController target, Scope scope) {
    // Assignments run top to bottom; if a lookup throws, the fields before it stay set and the
    // rest stay unassigned.
    target.mBluetoothHelper = scope.getInstance(BluetoothHelper.class);
    target.mReaderCoreManager = scope.getInstance(ReaderCoreManager.class);
    target.mReaderConfigurationModel = scope.getInstance(ReaderConfigurationModel.class);
    target.mCardReaderHelper = scope.getInstance(CardReaderHelper.class);
    target.mReaderPreferencesManager = scope.getInstance(ReaderPreferencesManager.class);
    target.mQualityEventHandler = scope.getInstance(ReaderQualityIndicatorEventHandler.class);
    target.mLocationManager = scope.getInstance(LocationManager.class);
    target.mAirUsbDiscoveryController = scope.getInstance(AirUsbDiscoveryController.class);
    // The Analytics lookup is stored in the field named mAnalyticsTracker, so binding Analytics in
    // the scope controls what the controller tracks with.
    target.mAnalyticsTracker = scope.getInstance(Analytics.class);
    target.mCardReaderBTSmartDiscoveryController =
        scope.getInstance(CardReaderBTSmartDiscoveryController.class);
  }
}
