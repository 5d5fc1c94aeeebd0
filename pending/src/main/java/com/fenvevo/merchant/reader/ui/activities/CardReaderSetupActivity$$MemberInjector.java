/*
 * Fills the dependency fields of a CardReaderSetupActivity from a Toothpick scope, looking each
 * one up by its class or interface. The factory runs it right after constructing the activity, so
 * the fields are set before the instance is handed back.
 */
package com.fenvevo.merchant.reader.ui.activities;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.analytics.monitoring.PythiaMonitoringLogger;
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController;
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CardReaderSetupActivity$$MemberInjector implements MemberInjector<CardReaderSetupActivity> {
  /**
   * Fields are assigned directly and in this fixed order, so a lookup that throws leaves every
   * later field unset.
   */
  @Override public void inject(CardReaderSetupActivity target, Scope scope) {
    target.mBluetoothHelper = scope.getInstance(BluetoothHelper.class);
    target.mBluetoothStateChangeHelper = scope.getInstance(BluetoothStateChangeHelper.class);
    target.mSetupController = scope.getInstance(CardReaderSetupController.class);
    // The lookup key is CardReaderFirmwareUpdateController; the field name does not affect what
    // gets resolved.
    target.mPinPlusFirmwareUpdateController = scope.getInstance(CardReaderFirmwareUpdateController.class);
    target.mAnalyticsTracker = scope.getInstance(Analytics.class);
    target.mReaderConfigurationModel = scope.getInstance(ReaderConfigurationModel.class);
    target.mReaderPreferencesManager = scope.getInstance(ReaderPreferencesManager.class);
    target.mIdentityModel = scope.getInstance(IdentityModel.class);
    target.mCardReaderMetricsHelper = scope.getInstance(CardReaderMetricsHelper.class);
    target.mCardReaderHelper = scope.getInstance(CardReaderHelper.class);
    // Looked up by the nested Presenter interface, so the object stored is whatever implementation
    // the scope has bound to that interface.
    target.mBtTroubleshootingPresenter = scope.getInstance(BtTroubleshootingContract.Presenter.class);
    target.mPythiaMonitoringLogger = scope.getInstance(PythiaMonitoringLogger.class);
  }
}
