/*
 * Drives the setup of a card reader, from the start of a scan to a single sticky
 * CardReaderConnectionResultEvent on the module event bus. startDeviceScan or
 * onBtSmartDeviceSelected starts detection, which registers this object on the bus. Reader-core
 * events then arrive on the main thread in order: ready, device info and, for a PIN+ family reader
 * that is not yet activated, a display response. Detection errors allow one automatic retry on
 * wireless links before failing. Two main-looper handlers hold the delayed work: one for discovery
 * and detection, one for the location-services timeout.
 */
package com.fenvevo.merchant.reader.controllers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderDeviceInfoEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderNotFoundEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderReadyEvent;
import com.fenvevo.merchant.reader.events.CardReaderConnectionResultEvent;
import com.fenvevo.merchant.reader.events.CardReaderResponseEvent;
import com.fenvevo.merchant.reader.events.CardReaderResultEvent;
import com.fenvevo.merchant.reader.events.PinPlusConnectionRetryEvent;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.tracking.ReaderMonitoringTracking;
import com.fenvevo.reader.core.Devices.CardReaderDevice;
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Singleton
public class CardReaderSetupController {

    /**
     * 15 000 ms to wait for the location-status callback before failing with LOCATION_DISABLED.
     */
    private static final long LOCATION_STATUS_RESPONSE_TIMEOUT_MS = 15 * 1000;
    // message codes
    private static final int TIMEOUT_MESSAGE = 0;
    public ReaderCoreManager mReaderCoreManager;
    @VisibleForTesting
    public PinPlusReaderDevice mPinPlusReaderDevice;
    public BluetoothHelper mBluetoothHelper;
    private WeakReference<Activity> mActivityReference;
    /**
     * Non-null only after onCardReaderDeviceInfo parsed the reader; isDeviceFound reads it, and
     * startDeviceScan clears it.
     */
    private CardReaderDeviceInfo mCardReaderDeviceInfo;
    private ConnectionMode mConnectionMode;
    /**
     * Allows one automatic retry per session; reportConnectionResult and the give-up branch of
     * onDetectionError reset it.
     */
    private boolean mHasRetriedDetection;
    /**
     * Set when the reader reports error code 10, so the next detection error fails at once instead
     * of retrying.
     */
    private boolean mIsDeviceInfoInvalid;
    /**
     * Null until a BT Smart device is selected, which sets it to false.
     */
    private Boolean mIsPinPlusLiteSelected;
    private final ReaderConfigurationModel mReaderConfigurationModel;
    private final CardReaderHelper mCardReaderHelper;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final ReaderQualityIndicatorEventHandler mQualityEventHandler;
    private final LocationManager mLocationManager;
    private final UsbDiscoveryController mUsbDiscoveryController;
    private final Analytics mAnalyticsTracker;
    private final ReaderObservabilityAdapterApi mObservabilityAdapter;
    private final CardReaderBTSmartDiscoveryController mCardReaderBTSmartDiscoveryController;
    private Reader.Type mSelectedReaderType;
    /**
     * Holds the delayed discovery and detection runnables, so clearing it cancels a pending
     * detection. A posted Runnable runs itself rather than handleMessage; a plain Message reaching
     * this handler reports a generic failure.
     */
    private final Handler mDetectionTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            reportFailure(CardReaderResultEvent.Result.FAILURE);
        }
    };
    /**
     * Receives the delayed TIMEOUT_MESSAGE armed in startDeviceScan; if it is still pending when
     * delivered, the location check took too long.
     */
    private final Handler mLocationTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            reportFailure(CardReaderResultEvent.Result.LOCATION_DISABLED);
        }
    };

    @Inject
    public CardReaderSetupController(BluetoothHelper bluetoothHelper,
                                     ReaderCoreManager readerCoreManager,
                                     ReaderConfigurationModel readerConfigurationModel,
                                     CardReaderHelper cardReaderHelper,
                                     ReaderPreferencesManager readerPreferencesManager,
                                     ReaderQualityIndicatorEventHandler qualityEventHandler,
                                     LocationManager locationManager,
                                     UsbDiscoveryController usbDiscoveryController,
                                     Analytics analyticsTracker,
                                     ReaderObservabilityAdapterApi observabilityAdapter,
                                     CardReaderBTSmartDiscoveryController cardReaderBTSmartDiscoveryController) {
        mBluetoothHelper = bluetoothHelper;
        mReaderCoreManager = readerCoreManager;
        mReaderConfigurationModel = readerConfigurationModel;
        mCardReaderHelper = cardReaderHelper;
        mReaderPreferencesManager = readerPreferencesManager;
        mQualityEventHandler = qualityEventHandler;
        mLocationManager = locationManager;
        mUsbDiscoveryController = usbDiscoveryController;
        mAnalyticsTracker = analyticsTracker;
        mObservabilityAdapter = observabilityAdapter;
        mCardReaderBTSmartDiscoveryController = cardReaderBTSmartDiscoveryController;
    }

    /**
     * Closes the quality indicator event started in startDeviceScan, tagging it success or failure
     * from result.isSuccess().
     */
    private void finishQualityIndicatorEvent(final CardReaderResultEvent.Result result) {
        if (result.isSuccess()) {
            mQualityEventHandler.finishAndSend("pinplus#setup#success");
        } else {
            mQualityEventHandler.finishAndSend("pinplus#setup#failure");
        }
    }

    private boolean isDeviceFound() {
        return mCardReaderDeviceInfo != null;
    }

    /**
     * CABLE fails at once with USB_NOT_RESPONDING. On other links the first error unregisters,
     * posts a retry event, closes the quality event as a failure, cancels pending detection work
     * and runs detection again; a second error, or any error after an invalid device info, resets
     * both flags and fails. The mode checked and reused is the field set by setConnectionMode, not
     * the argument given to startDeviceScan.
     */
    private void onDetectionError() {
        Log.e("onDetectionError()");
        if (mConnectionMode == ConnectionMode.CABLE) {
            reportFailure(CardReaderResultEvent.Result.USB_NOT_RESPONDING);
        } else if (!mHasRetriedDetection && !mIsDeviceInfoInvalid) {
            reportRetry();
            mHasRetriedDetection = true;
            finishQualityIndicatorEvent(CardReaderResultEvent.Result.FAILURE);
            mDetectionTimeoutHandler.removeCallbacksAndMessages(null);
            startCardReaderDetection(mConnectionMode);
        } else {
            Log.e("Retried already, giving up");
            mHasRetriedDetection = false;
            mIsDeviceInfoInvalid = false;
            reportFailure(CardReaderResultEvent.Result.FAILURE);
        }
    }

    /**
     * Detection may run again while still registered, so a duplicate registration is logged and
     * ignored rather than thrown.
     */
    private void register() {
        try {
            ReaderModuleCoreState.getBus().register(this);
        } catch (EventBusException e) {
            Log.w("PinPlusSetupController already registered on bus");
        }
    }

    /**
     * Unregisters first so that no later reader event can produce a second result. The event is
     * posted sticky, so a subscriber that registers afterwards still receives it.
     */
    private void reportConnectionResult(final CardReaderResultEvent.Result result, @Nullable CardReaderDeviceInfo deviceInfo) {
        unregister();
        mHasRetriedDetection = false;
        final CardReaderConnectionResultEvent event = new CardReaderConnectionResultEvent(result, deviceInfo);
        ReaderModuleCoreState.getBus().postSticky(event);
        finishQualityIndicatorEvent(result);
    }

    /**
     * Ends the reader session, which also drops the stored PIN+ device, and then reports the
     * result with no device info.
     */
    private void reportFailure(CardReaderResultEvent.Result result) {
        handleEndOfSession();
        reportConnectionResult(result, null);
    }

    /**
     * Unregisters before posting, so this controller misses reader events until
     * startCardReaderDetection registers it again.
     */
    private void reportRetry() {
        unregister();
        ReaderModuleCoreState.getBus().post(new PinPlusConnectionRetryEvent());
    }

    /**
     * For a saved Air, Solo or 3G family reader, Bluetooth discovery runs first and is cancelled
     * after 1000 ms, and detection starts 500 ms after that, about 1.5 s after this call. Both
     * steps are posted on mDetectionTimeoutHandler, so onDetectionError can cancel them together.
     */
    private void startCardReaderDetection(final ConnectionMode mode) {
        register();
        if (mCardReaderHelper.isAirOrSoloOr3gFamilyReaderSaved(mReaderPreferencesManager)) {
            // run a short bluetooth discovery before detecting the saved reader
            mDetectionTimeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBluetoothHelper.cancelDiscovery();
                    mDetectionTimeoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mReaderCoreManager.detectCardReader(mode);
                        }
                    }, 500);
                }
            }, 1000);
            mBluetoothHelper.startDiscovery();
        } else {
            mReaderCoreManager.detectCardReader(mode);
        }
    }

    /**
     * Delegates to the BT Smart discovery controller, which reports through the listener.
     */
    public void abortBtScan(CardReaderBTSmartDiscoveryController.ScanAbortListener listener) {
        mCardReaderBTSmartDiscoveryController.abortScan(listener);
    }

    public void forgetSelectedReaderType() {
        this.mSelectedReaderType = null;
    }

    public CardReaderDeviceInfo getCardReaderDeviceInfo() {
        return mCardReaderDeviceInfo;
    }

    public ConnectionMode getConnectionMode() {
        return mConnectionMode;
    }

    /**
     * Clears the stored PIN+ device, so later reader errors are treated as unexpected until a new
     * ready event arrives.
     */
    public void handleEndOfSession() {
        mReaderCoreManager.handleEndOfSession();
        mPinPlusReaderDevice = null;
    }

    /**
     * True only when an Air reader is saved and an Air device was also selected in this flow;
     * forgetSelectedReaderType makes it false.
     */
    public boolean isAirTroubleshootingEnabled() {
        return mCardReaderHelper.isAirReaderSaved(mReaderPreferencesManager) && mSelectedReaderType == Reader.Type.AIR;
    }

    public Boolean isPinPlusLiteSelected() {
        return mIsPinPlusLiteSelected;
    }

    /**
     * Saves the chosen device as the current reader over BLUETOOTH_SMART before detection, so that
     * detection and the saved-reader checks see this device.
     */
    public void onBtSmartDeviceSelected(final ScannedCardReaderDevice btDevice) {
        mIsPinPlusLiteSelected = false;
        mSelectedReaderType = btDevice.getReaderType();

        ConnectionMode connectionMode = ConnectionMode.BLUETOOTH_SMART;
        mReaderPreferencesManager.setReader(new Reader(btDevice.getReaderType(), btDevice.getAddress(), btDevice.getName(), btDevice.getServiceUUID(), connectionMode));
        mPinPlusReaderDevice = null;
        startCardReaderDetection(connectionMode);
    }

    /**
     * cardreader module has retrieved device info successfully
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderDeviceInfo(final CardReaderDeviceInfoEvent event) {
        try {
            // Parsing happens in getDeviceInfo, which can throw; the versions and serial number
            // are stored only after it succeeds.
            mCardReaderDeviceInfo = mPinPlusReaderDevice.getDeviceInfo();
            mReaderPreferencesManager.setSavedReaderMainSoftwareVersion((mCardReaderDeviceInfo.getFirmwareVersionString()));
            mReaderPreferencesManager.setSavedReaderBluetoothSoftwareVersion(mCardReaderDeviceInfo.getBluetoothFirmwareVersion());
            mReaderPreferencesManager.setDeviceSerialNumber(mCardReaderDeviceInfo.getSerialNumber());
        } catch (CardReaderParseErrorException e) {
            // probably the card reader is in protected mode
            Log.e("Error parsing device, probably in protected mode");
            reportFailure(CardReaderResultEvent.Result.FAILURE);
            return;
        }
        // A PIN+ family reader that is not yet activated is sent a default display message, and
        // success is reported later by onCardReaderResponse once the reader answers. Any other
        // reader succeeds at once.
        if (mCardReaderHelper.isPinPlusFamilyReaderSaved(mReaderPreferencesManager)) {
            if (mPinPlusReaderDevice.getPinPlusDeviceInfo().isBornDevice()) {
                reportConnectionResult(CardReaderResultEvent.Result.SUCCESS, mCardReaderDeviceInfo);
            } else {
                // PIN+ is not activated yet; display the default message on it
                mReaderCoreManager.showDefaultMessageOnPinPlusDevice();
            }
        } else {
            reportConnectionResult(CardReaderResultEvent.Result.SUCCESS, mCardReaderDeviceInfo);
        }

    }

    /**
     * Catch cardreader error during reader detection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderError(final CardReaderErrorEvent event) {
        // An error arriving before any ready event is not treated as a detection error and does
        // not get the retry.
        if (mPinPlusReaderDevice == null) {
            Log.e("Unexpected event" + event);
            reportFailure(CardReaderResultEvent.Result.FAILURE);
            return;
        }
        // log deviceInfo related exceptions
        if (event.getReaderError().getErrorCode() == 10) {
            mIsDeviceInfoInvalid = true;
            mObservabilityAdapter.logException("getDeviceInfo response invalid (error code 10) for Reader type " + mReaderPreferencesManager.getSavedReaderType());
        }

        onDetectionError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderNotFound(final CardReaderNotFoundEvent event) {
        onDetectionError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderReady(final CardReaderReadyEvent event) {
        // Only a PIN+ reader device is accepted; its deviceInfo() request leads to
        // onCardReaderDeviceInfo.
        CardReaderDevice device = event.getDevice();
        if (device instanceof PinPlusReaderDevice) {
            mPinPlusReaderDevice = (PinPlusReaderDevice) device;
            mPinPlusReaderDevice.deviceInfo();
        } else {
            Log.e("Not a PIN+ device");
            reportFailure(CardReaderResultEvent.Result.FAILURE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardReaderResponse(final CardReaderResponseEvent event) {
        // this is when the device responds that it's done displaying a message
        // we have a success
        if (isDeviceFound()) {
            reportConnectionResult(CardReaderResultEvent.Result.SUCCESS, mCardReaderDeviceInfo);
        } else {
            reportFailure(CardReaderResultEvent.Result.FAILURE);
        }
    }

    /**
     * Saves a cable SOLO reader with no address, name or UUID, and starts USB discovery; detection
     * itself is not started here.
     */
    public void onUsbInterfaceSelected() {
        mReaderPreferencesManager.setReader(new Reader(Reader.Type.SOLO, null, null, null, ConnectionMode.CABLE));
        mUsbDiscoveryController.discover();
    }

    /**
     * Weakly held, so the location check in startDeviceScan may receive null if no activity was
     * set or it was collected.
     */
    public void setActivityReference(Activity activity) {
        mActivityReference = new WeakReference<>(activity);
    }

    public void setConnectionMode(ConnectionMode connectionMode) {
        mConnectionMode = connectionMode;
    }

    /**
     * Resets the reader core, the quality event and the parsed device info before choosing a path;
     * skipDetection goes straight to detection whatever the mode.
     */
    public void startDeviceScan(final ConnectionMode connectionMode, boolean skipDetection) {
        mReaderCoreManager.forgetDevice();
        mQualityEventHandler.start();
        mCardReaderDeviceInfo = null;
        if (skipDetection) {
            startCardReaderDetection(connectionMode);
            return;
        }
        switch (connectionMode) {
            case BLUETOOTH_SMART:
                final Activity activity = mActivityReference != null ? mActivityReference.get() : null;
                // for BT, start location detection immediately and fail early if it is turned off
                mLocationTimeoutHandler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE, LOCATION_STATUS_RESPONSE_TIMEOUT_MS);
                mLocationTimeoutHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLocationManager.areLocationServicesEnabled(new LocationManager.LocationStatusListener() {
                            @Override
                            public void onStatus(boolean locationEnabled, boolean installRequired) {
                                // If the timeout already fired, failure was reported and this late
                                // status is ignored; otherwise the timeout is cancelled and the
                                // status decides.
                                if (mLocationTimeoutHandler.hasMessages(TIMEOUT_MESSAGE)) {
                                    // the timeout has not fired yet, so cancel it
                                    mLocationTimeoutHandler.removeMessages(TIMEOUT_MESSAGE);
                                    if (!locationEnabled) {
                                        // user should turn on location if missing
                                        reportFailure(CardReaderResultEvent.Result.LOCATION_DISABLED);
                                    } else {
                                        mCardReaderBTSmartDiscoveryController.startScan();
                                        ReaderMonitoringTracking.trackScanStartedSetup(mAnalyticsTracker);
                                    }
                                }
                            }
                        }, activity);
                    }
                });

                break;
            case CABLE:
                // for usb, go straight to reader detection
                startCardReaderDetection(connectionMode);
                break;
            default:
                // Any mode other than BLUETOOTH_SMART or CABLE ends the scan with an exception.
                throw new IllegalStateException("Unknown connection mode " + connectionMode);
        }
    }

    /**
     * Also drops any pending location timeout, so it cannot report after a result has been posted.
     */
    public void unregister() {
        ReaderModuleCoreState.getBus().unregister(this);
        mDetectionTimeoutHandler.removeMessages(TIMEOUT_MESSAGE);
        mLocationTimeoutHandler.removeMessages(TIMEOUT_MESSAGE);
    }
}
