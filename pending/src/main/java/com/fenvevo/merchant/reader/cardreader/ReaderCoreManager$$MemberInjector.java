/*
 * Assigns ReaderCoreManager's seven injected dependencies by resolving each type from the given
 * Toothpick scope; the factory calls it right after constructing the object, so these fields are
 * unavailable in the constructor.
 */
package com.fenvevo.merchant.reader.cardreader;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.analytics.monitoring.PythiaMonitoringLogger;
import com.fenvevo.merchant.reader.bluetooth.BtSmartScannerFactory;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ReaderCoreManager$$MemberInjector implements MemberInjector<ReaderCoreManager> {
  /**
   * Writes the fields directly, so they must stay visible within this package rather than private;
   * the assignments do not depend on one another, so their order carries no meaning.
   */
  @Override public void inject(ReaderCoreManager target, Scope scope) {
    target.mReaderConfigurationModel = scope.getInstance(ReaderConfigurationModel.class);
    target.mReaderPreferencesManager = scope.getInstance(ReaderPreferencesManager.class);
    target.mBluetoothHelper = scope.getInstance(BluetoothHelper.class);
    target.mBtSmartScannerFactory = scope.getInstance(BtSmartScannerFactory.class);
    target.mAnalyticsTracker = scope.getInstance(Analytics.class);
    target.mPythiaMonitoringLogger = scope.getInstance(PythiaMonitoringLogger.class);
    target.mCardReaderHelper = scope.getInstance(CardReaderHelper.class);
  }
}
