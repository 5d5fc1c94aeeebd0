/*
 * Fills the dependency fields of a CardReaderPresenter from a Toothpick scope, so the presenter
 * gets its Bluetooth, controller, manager, tracking and location collaborators without building
 * them itself. Toothpick calls inject with a presenter that already exists. Each field is set by
 * direct assignment, so those presenter fields must be visible from this package.
 */
package com.fenvevo.merchant.reader.presenter;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.analytics.reporting.CrashTracker;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController;
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController;
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.controllers.EmvCardReaderController;
import com.fenvevo.merchant.reader.controllers.PaymentController;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.location.LocationManager;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import toothpick.MemberInjector;
import toothpick.Scope;

final public class CardReaderPresenter$$MemberInjector implements MemberInjector<CardReaderPresenter> {
    /**
     * Looks up each dependency in the given scope by its class key and writes it onto the target,
     * one field per lookup, in the order listed. The target must not be null, because the first
     * field assignment dereferences it.
     */
    @Override
    public void inject(CardReaderPresenter target, Scope scope) {
        // Every later field is set the same way. A new injected presenter field needs its own line
        // here with a matching class key.
        target.mBluetoothHelper = scope.getInstance(BluetoothHelper.class);
        target.mCardReaderBTSmartDiscoveryController = scope.getInstance(CardReaderBTSmartDiscoveryController.class);
        target.mEmvCardReaderController = scope.getInstance(EmvCardReaderController.class);
        target.mCardReaderPaymentFlowController = scope.getInstance(CardReaderPaymentFlowController.class);
        target.mPaymentController = scope.getInstance(PaymentController.class);
        target.mReaderCoreManager = scope.getInstance(ReaderCoreManager.class);
        target.mCardReaderFirmwareUpdateController = scope.getInstance(CardReaderFirmwareUpdateController.class);
        target.mReaderConfigurationModel = scope.getInstance(ReaderConfigurationModel.class);
        target.mReaderPreferencesManager = scope.getInstance(ReaderPreferencesManager.class);
        target.mCrashTracker = scope.getInstance(CrashTracker.class);
        // The lookup key is the Analytics type, even though the field is named mAnalyticsTracker.
        target.mAnalyticsTracker = scope.getInstance(Analytics.class);
        target.mCardReaderMetricsHelper = scope.getInstance(CardReaderMetricsHelper.class);
        target.mCardReaderHelper = scope.getInstance(CardReaderHelper.class);
        target.mLocationManager = scope.getInstance(LocationManager.class);
        target.mReaderQualityIndicatorEventHandler = scope.getInstance(ReaderQualityIndicatorEventHandler.class);
    }
}
