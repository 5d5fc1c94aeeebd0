/*
 * Connects to a card reader through the shared CardReaderManager singleton and turns the device's
 * callbacks into events on the module bus. The constructor registers on the event bus and installs
 * an attach listener. detectCardReader builds ReaderParameters from saved preferences and asks
 * CardReaderManager to attach a device, either at once or, for Air-family readers, after a
 * one-second Bluetooth scan whose end is posted to a Handler. When a device is attached, the
 * listener either re-signals an already connected device or starts it with a new
 * OnCardReaderListener, whose callbacks post events and log observability data. The detection
 * flag, scanner, pending runnable, device listener and power-off flag are shared across these
 * paths, and forgetDevice and reset clear them.
 */
package com.fenvevo.merchant.reader.cardreader;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.merchant.reader.ReaderEventBusWrapper;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.TipOnCardReaderHelper;
import com.fenvevo.merchant.reader.bluetooth.BtSmartScanner;
import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.bluetooth.SumUpBtSmartScanner;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderDeviceInfoEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderNotFoundEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderReadyEvent;
import com.fenvevo.merchant.reader.cardreader.events.EnterTipResultEvent;
import com.fenvevo.merchant.reader.cardreader.events.LoadFileResultEvent;
import com.fenvevo.merchant.reader.cardreader.events.PrepareFileLoadResultEvent;
import com.fenvevo.merchant.reader.events.CardReaderResponseEvent;
import com.fenvevo.merchant.reader.events.CardStatusResultEvent;
import com.fenvevo.merchant.reader.events.DisplayedTextPleaseWaitResultEvent;
import com.fenvevo.merchant.reader.events.EchoResultEvent;
import com.fenvevo.merchant.reader.events.ProtectedModeEnteredEvent;
import com.fenvevo.merchant.reader.events.WaitForCardResultEvent;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.tracking.ReaderMonitoringTracking;
import com.fenvevo.merchant.reader.util.FeatureUtils;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.Devices.CardReaderDevice;
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.CardReaderError;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.PythiaReaderCoreLogEvent;
import com.fenvevo.reader.core.model.ReaderError;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.model.EnterTipResponse;
import com.fenvevo.reader.core.pinplus.transport.BtSmartAirTransport;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Component that is using the ReaderCore to control the reader
 */
@Singleton
public class ReaderCoreManager {

    /**
     * How long to scan for Air-like readers before connecting to the saved one.
     */
    private static final int AIR_3G_READER_SCAN_BEFORE_CONNECTION_MS = 1000;

    /**
     * Device Power off command in Base64 format.
     */
    private static final String PINPLUS_DEVICE_POWER_OFF_COMMAND = "AAIBAQ4=";

    /**
     * Timeout sent along with the power off command to the pin plus device
     */
    private static final int PINPLUS_DEVICE_POWER_OFF_TIMEOUT_MS = 5000;

    /**
     * This command shows the default message on the Pin+ reader.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private static final String PINPLUS_SHOW_DEFAULT_MESSAGE = "ABUBAQsAAAABAAtTdW1VcCBQSU4rAP8A";

    /**
     * Non-null while an Air scan runs, from the moment scanForAirs starts it until the stop
     * callback or reset clears it. scanForAirs uses it to refuse overlapping scans.
     */
    @Nullable
    private BtSmartScanner mBtSmartScanner;

    /**
     * Set when Bluetooth detection begins and cleared by onReady, by re-signalling an already
     * connected device, or by forgetDevice. A Bluetooth detectCardReader call returns early while
     * it is true; cable detection never reads it.
     */
    private boolean mDeviceDetectionInProgress;

    /**
     * Used by wakePinPlusDevice for the USB attachment check.
     */
    public final Context mContext;

    private final TipOnCardReaderHelper mTipOnCardReaderHelper;

    private final ReaderPreferencesManager mReaderPreferencesManager;

    private final BluetoothHelper mBluetoothHelper;

    private final Analytics mAnalyticsTracker;

    private final CardReaderHelper mCardReaderHelper;

    private final AffiliateModel mAffiliateModel;

    private final ReaderObservabilityAdapterApi mObservabilityAdapter;

    private final PermissionUtils mPermissionUtils;

    private final RemoteConfig mRemoteConfig;

    private final ConfigProvider mConfigProvider;

    private final ReaderEventBusWrapper mReaderEventBusWrapper;

    /**
     * Captured in onReady and returned by getCurrentDeviceInfo. forgetDevice does not clear it, so
     * it keeps the last ready device's info.
     */
    private CardReaderDeviceInfo mCurrentDeviceInfo;

    /**
     * Listener passed to the currently started device. The attach listener reuses it when the
     * device is already connected; forgetDevice nulls it so the next attach starts the device with
     * a new one.
     */
    private CardReaderDevice.OnCardReaderListener mDeviceListener;

    /**
     * Ends the Air scan and then attaches; reset removes it from mHandler so a pending scan end
     * does not fire.
     */
    private Runnable mRunnable;

    /**
     * Created in scanForAirs with new Handler(), which binds to the calling thread's Looper, so
     * scanForAirs must run on a thread that has one.
     */
    private Handler mHandler;

    /**
     * Set by powerOffPinPlusDevice so that the next onProcessedMessage forgets the device;
     * forgetDevice clears it.
     */
    private boolean mWasShutDownCommandSend;

    private boolean mTipOnCardReaderForSDK;

    /**
     * Receives the result of every attachPinPlusDevice call as well as the re-signals from
     * detectCardReader.
     */
    private final CardReaderManager.OnDeviceAttachedListener mDeviceAttachedListener = new CardReaderManager.OnDeviceAttachedListener() {

        @Override
        public void onDeviceAttached(CardReaderDevice device) {
            // A null device means CardReaderManager found no reader. State is cleared before the
            // not-found event is posted, so subscribers see a reset manager.
            if (device == null) {
                // no reader was found
                forgetDevice();
                ReaderModuleCoreState.getBus().post(
                        new CardReaderNotFoundEvent());
                return;
            }

            // A connected device with a listener has already been started, so calling onReady
            // directly re-posts the ready event without restarting the device.
            if (isCardReaderConnected() && mDeviceListener != null) {
                    mDeviceListener.onReady(device);
                    mDeviceDetectionInProgress = false;
                    return;
            }

            // Each start gets a new listener, replacing any listener held from an earlier device.
            mDeviceListener = createCardReaderListener();
            device.start(mDeviceListener);
        }
    };

    /**
     * Injected as a singleton. Registration and CardReaderManager setup happen here, so bus events
     * and attach results reach this instance as soon as it exists.
     */
    @Inject
    @VisibleForTesting
    public ReaderCoreManager(Context context,
                             ReaderPreferencesManager readerPreferencesManager,
                             BluetoothHelper bluetoothHelper,
                             Analytics analyticsTracker,
                             CardReaderHelper cardReaderHelper,
                             AffiliateModel affiliateModel,
                             ReaderObservabilityAdapterApi observabilityAdapter,
                             PermissionUtils permissionUtils,
                             RemoteConfig remoteConfig,
                             ConfigProvider configProvider,
                             TipOnCardReaderHelper tipOnCardReaderHelper,
                             ReaderEventBusWrapper readerEventBusWrapper) {

        mContext = context;
        mReaderPreferencesManager = readerPreferencesManager;
        mBluetoothHelper = bluetoothHelper;
        mAnalyticsTracker = analyticsTracker;
        mCardReaderHelper = cardReaderHelper;
        mAffiliateModel = affiliateModel;
        mObservabilityAdapter = observabilityAdapter;
        mPermissionUtils = permissionUtils;
        mRemoteConfig = remoteConfig;
        mConfigProvider = configProvider;
        mTipOnCardReaderHelper = tipOnCardReaderHelper;
        mReaderEventBusWrapper = readerEventBusWrapper;

        // Register to event bus
        mReaderEventBusWrapper.register(this);

        // Initialize card reader manager
        initCardReaderManager(context);
    }

    /**
     * Each callback mostly maps one-to-one onto an event posted to the module bus. The two
     * device-info callbacks also log a "BtCycle" record to the observability adapter.
     */
    private CardReaderDevice.OnCardReaderListener createCardReaderListener() {
        return new CardReaderDevice.OnCardReaderListener() {

            @Override
            public void onCardStatusResult(CardReaderDevice device, ReaderResponse readerResponse) {
                ReaderModuleCoreState.getBus().post(
                        new CardStatusResultEvent(readerResponse));
            }

            // Builds a failed device_info record. The raw reader response is added as hex only
            // when the exception carries data.
            @Override
            public void onDeviceInfoError(CardReaderParseErrorException e, ConnectionMode connectionMode) {
                final HashMap<String, String> params = new HashMap<>();
                params.put("bt_cycle", "device_info");
                params.put("success", "false");
                params.put("identifier", "device_info_error");
                params.put("message", e.getMessage());
                if (e.getData() != null) {
                    params.put("reader_response", HexUtils.bsToString(e.getData()));
                }
                params.put("transport", connectionMode.toString());
                mObservabilityAdapter.logEvent("BtCycle", params);
            }

            // Posts the event first, then logs. The reader name comes from saved preferences,
            // while the device name, firmware and serial number come from the device's own info.
            @Override
            public void onDeviceInfoReceived(CardReaderDevice device) {
                ReaderModuleCoreState.getBus().post(new CardReaderDeviceInfoEvent());

                final HashMap<String, String> params = new HashMap<>();
                params.put("bt_cycle", "device_info");
                params.put("success", "true");
                params.put("bt_sumup_reader_name", mReaderPreferencesManager.getSavedReaderName());
                params.put("bt_device_name", device.getDeviceInfo().getDeviceName());
                params.put("bt_device_firmware_version", device.getDeviceInfo().getFirmwareVersionString());
                params.put("bt_device_serial_number", device.getDeviceInfo().getSerialNumber());
                mObservabilityAdapter.logEvent("BtCycle", params);
            }

            @Override
            public void onDisplayTextPleaseWait(CardReaderDevice device) {
                ReaderModuleCoreState.getBus().post(
                        new DisplayedTextPleaseWaitResultEvent());

            }

            // Forwards the echo response unchanged inside an EchoResultEvent.
            public void onEchoResult(CardReaderDevice device, ReaderResponse readerResponse) {
                ReaderModuleCoreState.getBus().post(new EchoResultEvent(readerResponse));
            }

            @Override
            public void onEnteredProtectedMode(CardReaderDevice device, ReaderResponse readerResponse) {
                ReaderModuleCoreState.getBus().post(
                        new ProtectedModeEnteredEvent(readerResponse, device.getDeviceInfo()));
            }

            @Override
            public void onError(CardReaderDevice device, @Nullable List<ReaderResponse> responses, ReaderError readerError) {
                // The leave check runs only for these two error codes, because || and &&
                // short-circuit. Example: the first NOT_ALLOWED on a PIN+ device triggers
                // leaveProtectedMode, which sets the tried flag. A second NOT_ALLOWED then fails
                // the check and is posted as a CardReaderErrorEvent.
                if ((readerError == CardReaderError.NOT_ALLOWED
                        || readerError == CardReaderError.INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE)
                        && shouldPinPlusTryToLeaveProtectedMode()) {
                    leaveProtectedMode();
                    // Tipping on the device is turned off whenever protected mode is left this
                    // way.
                    mTipOnCardReaderHelper.setShowTipOnDevice(false);
                } else {
                    // The event records whether the reader is still connected at the moment the
                    // error arrives.
                    ReaderModuleCoreState.getBus().post(
                            new CardReaderErrorEvent(readerError, isCardReaderConnected(), responses));
                }
            }

            @Override
            public void onLoadFileResult(CardReaderDevice device) {
                ReaderModuleCoreState.getBus().post(
                        new LoadFileResultEvent());

            }

            @Override
            public void onPrepareFileLoadResult(CardReaderDevice device) {
                ReaderModuleCoreState.getBus().post(
                        new PrepareFileLoadResultEvent());
            }

            @Override
            public void onStarted(CardReaderDevice device) {
            }

            @Override
            public void onStopped(CardReaderDevice device) {
            }

            @Override
            public void onProcessedMessage(CardReaderDevice device, List<ReaderResponse> responses) {
                // After a power-off command, its response makes the device be forgotten before the
                // response is posted, and the response is still posted to the bus.
                if (mWasShutDownCommandSend) {
                    forgetDevice();
                }
                ReaderModuleCoreState.getBus().post(
                        new CardReaderResponseEvent(responses));
            }

            @Override
            public void onReady(CardReaderDevice device) {
                // A device of unknown type throws here before the detection flag is cleared or its
                // info is cached.
                if (device.getDeviceId().getType() == CardReaderDevice.DeviceType.TYPE_UNKNOWN) {
                    throw new IllegalStateException("Unknown device type");
                }
                mDeviceDetectionInProgress = false;
                mCurrentDeviceInfo = device.getDeviceInfo();
                ReaderModuleCoreState.getBus().post(
                        new CardReaderReadyEvent(device));
            }

            @Override
            public void onTipResponseReceived(EnterTipResponse enterTipResponse) {
                ReaderModuleCoreState.getBus().post(
                        new EnterTipResultEvent(enterTipResponse.getTipAmount(), enterTipResponse.isProcessCanceled(), enterTipResponse.isProcessTimeout(), enterTipResponse.getErrorStatusCode()));
            }

            @Override
            public void onWaitingForCardResultPinPlus(CardReaderDevice device, ReaderResponse readerResponse) {
                ReaderModuleCoreState.getBus().post(
                        new WaitForCardResultEvent(readerResponse));
            }

        };
    }

    /**
     * The attach listener must be installed so that the results of attachPinPlusDevice calls reach
     * mDeviceAttachedListener.
     */
    private void initCardReaderManager(Context context) {
        CardReaderManager.Init(context, ReaderModuleCoreState.getBus(), false, mRemoteConfig);
        CardReaderManager.getInstance().setOnDeviceAttachedListener(mDeviceAttachedListener);
    }

    /**
     * Returns false, with a warning, when there is no device, instead of failing on null.
     */
    private boolean isSleeping() {
        if (getDevice() == null) {
            Log.w("Device is null, can't be sleeping");
            return false;
        }

        return getDevice().isSleeping();
    }

    /**
     * Requires a connected PIN+ device and throws otherwise. The saved encrypted leave command is
     * used once: it is cleared before it is sent, so later attempts fall back to the unencrypted
     * variant.
     */
    private void leaveProtectedMode() {
        if (!isCardReaderConnected()) {
            throw new IllegalStateException("Device not ready");
        }
        if (!(getDevice() instanceof PinPlusReaderDevice)) {
            throw new IllegalStateException("Not a PIN+ based reader");
        }
        final PinPlusReaderDevice device = (PinPlusReaderDevice) getDevice();
        // Only try to leave protected mode once, so that entering and leaving
        // protected mode does not repeat endlessly
        device.setHasTriedToLeaveProtected(true);

        final String base64Message = mReaderPreferencesManager.getLeaveProtectedModeCommand();
        if (base64Message == null) {
            device.leaveProtectedModeUnencrypted();
        } else {
            mReaderPreferencesManager.setLeaveProtectedModeCommand(null);
            device.leaveProtectedMode(base64Message);
        }
    }

    /**
     * Starts a BLE scan limited to getAllowedUUIDs and ignores its results. After
     * AIR_3G_READER_SCAN_BEFORE_CONNECTION_MS (1000 ms) it stops the scan, and only once the stop
     * is confirmed does it attach. The builder is captured, and create() is called only at that
     * point.
     */
    private void scanForAirs(final ReaderParameters.Builder readerParametersBuilder) {
        // The scanner field stays non-null from scan start until the stop callback or reset, so a second
        // call during that window returns without scanning.
        if (mBtSmartScanner != null) {
            Log.w("scanForAirs() - scanning already in progress " +
                    "(probably consecutively from pressing back button and entering checkout again). Aborting.");
            return;
        }

        mBtSmartScanner = new SumUpBtSmartScanner(mBluetoothHelper, getAllowedUUIDs(), null);
        mBtSmartScanner.startScan(new BtSmartScanner.Callback() {
            @Override
            public void onScanResult(List<ScannedCardReaderDevice> results) {
            }
        });
        ReaderMonitoringTracking.trackScanStartedAirDetection(mAnalyticsTracker);
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                final BtSmartScanner.ScanStopListener scanStopListener = new BtSmartScanner.ScanStopListener() {
                    @Override
                    public void onScanStopped() {
                        // Clearing the field ends the guard window, so a later scanForAirs can
                        // start a new scan.
                        mBtSmartScanner = null;
                        CardReaderManager.getInstance().attachPinPlusDevice(readerParametersBuilder.create());
                    }
                };
                // The attach happens in the stop listener and not here, so it waits until the
                // scanner confirms the stop.
                mBtSmartScanner.stopScan(scanStopListener);
            }
        };
        mHandler.postDelayed(mRunnable, AIR_3G_READER_SCAN_BEFORE_CONNECTION_MS);
    }

    /**
     * Copies the saved address and the saved PIN+ variant flags (Wuble, CSR, Lite, Cless) into the
     * builder used for the Bluetooth attach.
     */
    private void setPinPlusBtReaderParameters(final ReaderParameters.Builder builder) {
        builder.setAddress(mReaderPreferencesManager.getSavedReaderAddress());
        builder.setIsWubleReader(mReaderPreferencesManager.isSavedReaderPinPlusWuble());
        builder.setIsPinCSR(mReaderPreferencesManager.isSavedReaderPinPlusCSR());
        builder.setIsPinLite(mCardReaderHelper.isPinPlusLiteReaderSaved(mReaderPreferencesManager));
        builder.setIsPinCless(mCardReaderHelper.isPinPlusClessReaderSaved(mReaderPreferencesManager));
    }

    /**
     * Throws under the same preconditions as leaveProtectedMode. It returns true until
     * leaveProtectedMode sets the device's tried flag, so each device object makes at most one
     * automatic leave attempt.
     */
    private boolean shouldPinPlusTryToLeaveProtectedMode() {
        if (!isCardReaderConnected()) {
            throw new IllegalStateException("Device not ready");
        }
        if (!(getDevice() instanceof PinPlusReaderDevice)) {
            throw new IllegalStateException("Not a PIN+ based reader");
        }
        final PinPlusReaderDevice device = (PinPlusReaderDevice) getDevice();
        return !device.hasTriedToLeaveProtectedMode();
    }

    private void stopDevice() {
        CardReaderManager.getInstance().stopDevice();
    }

    /**
     * Cable wins if the saved connection type is CABLE and the USB device is still attached.
     * Otherwise Bluetooth is used, but only for a wake-on-Bluetooth reader with Bluetooth enabled
     * and BLE support. If neither holds, nothing happens.
     */
    private void wakePinPlusDevice() {
        if (Objects.equals(mReaderPreferencesManager.getConnectionType(), ConnectionMode.CABLE.toString())
                && com.fenvevo.reader.core.CardReaderHelper.isUSBDeviceStillAttached(mContext)) {
            detectCardReader(ConnectionMode.CABLE);
        } else if (mCardReaderHelper.isWakeOnBtReader(mReaderPreferencesManager) &&
                mBluetoothHelper.isBluetoothEnabled() &&
                mBluetoothHelper.isBTLECapable()) {
            detectCardReader(ConnectionMode.BLUETOOTH_SMART);
        }
    }

    public void cleanAndWakePinPlusDevice() {
        // The permission check uses the module state's context, not mContext.
        if (!mPermissionUtils.hasBluetoothPermissions(ReaderModuleCoreState.Instance().getContext())) {
            Log.e("No permissions for bluetooth, aborting waking up");
            return;
        }

        // Without a saved reader there is nothing to wake, and returning here keeps
        // detectCardReader from throwing for Bluetooth.
        if (!mCardReaderHelper.isSumUpReaderSaved(mReaderPreferencesManager)) {
            return;
        }

        // Air and Solo connections are kept; every other reader is forgotten before a fresh wake.
        if (!shouldKeepConnectionAlive()) {
            forgetDevice();
        }

        wakePinPlusDevice();
    }

    /**
     * Tries to detect the cardReader and connect to it
     *
     * @param connectionMode the connection over which the connection should be established.
     */
    public synchronized void detectCardReader(ConnectionMode connectionMode) {
        // Synchronized so that two callers cannot both pass the in-progress check and start
        // detection at the same time.
        switch (connectionMode) {

            case CABLE:
                // An existing connected cable device is re-run through the attach listener instead
                // of being attached again.
                if (getDevice() != null && isCardReaderConnected()) {
                    mDeviceAttachedListener.onDeviceAttached(getDevice());
                    return;
                }

                // Cable detection sets neither a service UUID nor an address.
                ReaderParameters.Builder readerParametersBuilder = new ReaderParameters.Builder()
                        .setConnectionMode(connectionMode)
                        .setReaderServiceUUID(null);
                CardReaderManager.getInstance().attachPinPlusDevice(readerParametersBuilder.create());
                return;

            case BLUETOOTH_SMART:

                // Bluetooth detection needs a saved reader; cleanAndWakePinPlusDevice checks this
                // before it gets here.
                if (!mCardReaderHelper.isSumUpReaderSaved(mReaderPreferencesManager)) {
                    throw new IllegalStateException("No reader saved, cannot start detection");
                }

                // Repeated calls are ignored while an earlier detection has not yet reached
                // onReady or forgetDevice.
                if (mDeviceDetectionInProgress) {
                    return;
                }

                if (getDevice() != null) {
                    if (isCardReaderConnected()) {
                        // A connected but sleeping reader is woken instead of re-signalled.
                        if (isSleeping()) {
                            getDevice().wakeup();
                        } else {
                            mDeviceAttachedListener.onDeviceAttached(getDevice());
                        }
                        return;
                    } else {
                        // A device that exists but is not both ready and connected is stopped, and
                        // detection starts from scratch below.
                        Log.e("Device found, but not ready to transmit. Cleaning up");
                        stopDevice();
                    }
                }

                // Set before either the scan or the attach, so a second call made during the
                // one-second Air scan also returns early.
                mDeviceDetectionInProgress = true;
                readerParametersBuilder = new ReaderParameters.Builder()
                        .setConnectionMode(connectionMode)
                        .setReaderServiceUUID(mReaderPreferencesManager.getSavedReaderServiceUUID());
                readerParametersBuilder.setBluetoothName(mReaderPreferencesManager.getSavedReaderName());

                // The saved reader family decides the parameters. PIN+ readers get full variant
                // flags, while Air, Solo and 3G readers get only the address.
                if (mCardReaderHelper.isPinPlusFamilyReaderSaved(mReaderPreferencesManager)) {
                    setPinPlusBtReaderParameters(readerParametersBuilder);
                } else if (mCardReaderHelper.isAirOrSoloOr3gFamilyReaderSaved(mReaderPreferencesManager)) {
                    readerParametersBuilder.setAddress(mReaderPreferencesManager.getSavedReaderAddress());
                    // Unless the feature flag disables it, Air-family readers scan first and
                    // attach later from scanForAirs.
                    if (!FeatureUtils.isFeatureEnabled("sumup_reader_module_feature_no_scan_before_reconnect") &&
                            connectionMode == ConnectionMode.BLUETOOTH_SMART) {
                        scanForAirs(readerParametersBuilder);
                        return;
                    }
                } else {
                    // An unrecognised saved type is reported to observability, and no attach is
                    // made.
                    final String message = "Invalid saved reader type: " + mReaderPreferencesManager.getSavedReaderType() + ", with service UUID: " + mReaderPreferencesManager.getSavedReaderServiceUUID();
                    mObservabilityAdapter.logException(message);
                    return;
                }
                CardReaderManager.getInstance().attachPinPlusDevice(readerParametersBuilder.create());
                return;

            default:
                break;
        }
        // Reached only for connection modes other than CABLE and BLUETOOTH_SMART, because both
        // handled cases return.
        Log.e("Invalid Reader mode");
    }

    public void disconnect() {
        CardReaderManager.getInstance().disconnectDevice();
    }

    /**
     * Send a Command to the CardReader to enter the Protected Mode.
     *
     * @return the result of the PIN+ reader, or false if no reader is connected
     */
    public boolean enterProtectedMode() {
        // Returns false when no reader is connected, and throws if the connected reader is not
        // PIN+.
        if (isCardReaderConnected()) {
            if (getDevice() instanceof PinPlusReaderDevice) {
                return (((PinPlusReaderDevice) getDevice()).enterProtectedMode());
            } else {
                throw new IllegalStateException(getDevice() + "isn't an instance of PinPlusReaderDevice");
            }
        } else {
            return false;
        }
    }

    /**
     * Stops the device, clears the listener, resets Reader detection and any pending power off
     */
    public void forgetDevice() {
        // Stopping the device comes first, and then the listener, detection flag and power-off
        // flag are reset, so the next attach starts with a new listener.
        stopDevice();
        mDeviceListener = null;
        mDeviceDetectionInProgress = false;
        mWasShutDownCommandSend = false;
    }

    /**
     * When API information is populated, the list holds the Air UUIDs plus the Solo and BP 55 PIN
     * service UUIDs. Otherwise it holds only the reader core's Air-like service UUIDs.
     */
    public List<UUID> getAllowedUUIDs() {
        final List<UUID> uuids = new ArrayList<>();
        if (!mAffiliateModel.APIInformation().isApiInformationPopulated()) {
            uuids.addAll(com.fenvevo.reader.core.CardReaderHelper.getAirLikeServiceUUIDs()); // only allow Air-like Readers
        } else {
            uuids.addAll(BtSmartAirTransport.AIR_SERVICE_UUIDS);
            uuids.add(BtSmartAirTransport.SOLO_SERVICE_UUID);
            uuids.add(BtSmartAirTransport.BP_55_PIN_SERVICE_UUID);
        }
        return uuids;
    }

    /**
     * Null until a device first reaches onReady.
     */
    public CardReaderDeviceInfo getCurrentDeviceInfo() {
        return mCurrentDeviceInfo;
    }

    /**
     * Reads CardReaderManager on each call, so two calls may return different devices.
     */
    public CardReaderDevice getDevice() {
        return CardReaderManager.getInstance().getDevice();
    }

    /**
     * Releases the connection, unless it should be kept alive. Otherwise, it's a NO-OP.
     */
    public void handleEndOfSession() {
        // Air and Solo connections survive the end of a session; all other readers are forgotten.
        if (shouldKeepConnectionAlive()) {
            return;
        }

        forgetDevice();
    }

    /**
     * @return true if there is a device and it is ready and we are connected.
     */
    public boolean isCardReaderConnected() {
        // A reader counts as connected only if it exists, is ready and is connected, checked in
        // that order.
        if (getDevice() == null) {
            return false;
        }
        if (!getDevice().isReady()) {
            return false;
        }
        if (!getDevice().isConnected()) {
            return false;
        }
        return true;
    }

    public boolean isDetectionInProgress() {
        return mDeviceDetectionInProgress;
    }

    public boolean isTipOnCardReaderCalledForSDK() {
        return mTipOnCardReaderForSDK;
    }

    public boolean isTipOnDeviceAvailable() {
        return mTipOnCardReaderHelper.isTipOnDeviceAvailable();
    }

    public void onAppLosingFocus() {
        forgetDevice();
    }

    /**
     * With ThreadMode.ASYNC, EventBus delivers this on a background thread apart from the poster.
     * The reader model name is added to the event's tags before they are logged.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onPythiaReaderCoreLogEvent(PythiaReaderCoreLogEvent event) {
        Map<String, String> tags = event.getTags();
        tags.put("bt_sumup_reader_name", mCardReaderHelper.getReaderModelName(mReaderPreferencesManager));
        mObservabilityAdapter.logEvent(event.getMessage(), tags);
    }

    public void powerOffPinPlusDevice() {
        // The flag is set before sending, so that the response to this command makes
        // onProcessedMessage forget the device.
        mWasShutDownCommandSend = true;
        // Sends a single command together with its 5000 ms timeout.
        processMessages(Collections.singletonList(PINPLUS_DEVICE_POWER_OFF_COMMAND), Collections.singletonList(PINPLUS_DEVICE_POWER_OFF_TIMEOUT_MS));
    }

    /**
     * The messages and delays are paired lists that Utils.merge combines into the single argument
     * the device takes. Returns false when no reader is connected, and throws for a connected
     * reader that is not PIN+.
     */
    public boolean processMessages(List<String> processMessages, List<Integer> messageDelays) {
        if (isCardReaderConnected()) {
            if (getDevice() instanceof PinPlusReaderDevice) {
                return (((PinPlusReaderDevice) getDevice()).processMessages(Utils.merge(processMessages, messageDelays)));
            } else {
                throw new IllegalStateException(getDevice() + "isn't an instance of PinPlusReaderDevice");
            }
        } else {
            Log.e("Device not ready");
            return false;
        }
    }

    /**
     * Forgets the device and cancels a pending end of the Air scan
     */
    public void reset() {
        // The device is forgotten first, and then any scan in progress is cancelled.
        forgetDevice();

        if (mHandler != null) {
            // Cancels the pending end of the scan.
            mHandler.removeCallbacks(mRunnable);
        }
        // The field is cleared before stopScan, so the guard is released at once. This listener
        // does nothing, so a scan stopped by reset never attaches a device.
        if (mBtSmartScanner != null) {
            final BtSmartScanner scanner = mBtSmartScanner;
            mBtSmartScanner = null;
            scanner.stopScan(new BtSmartScanner.ScanStopListener() {
                @Override
                public void onScanStopped() {
                }
            });
        }

    }

    public void setTipOnCardReaderForSDK(boolean tipOnCardReaderForSDK) {
        mTipOnCardReaderForSDK = tipOnCardReaderForSDK;
    }

    /**
     * True only when the saved reader is an Air or a Solo.
     */
    public boolean shouldKeepConnectionAlive() {
        return mCardReaderHelper.isAirReaderSaved(mReaderPreferencesManager) || mCardReaderHelper.isSoloReaderSaved(mReaderPreferencesManager);
    }

    /**
     * Reuses the power-off timeout of 5000 ms for the show-default-message command.
     */
    public void showDefaultMessageOnPinPlusDevice() {
        processMessages(Collections.singletonList(PINPLUS_SHOW_DEFAULT_MESSAGE), Collections.singletonList(PINPLUS_DEVICE_POWER_OFF_TIMEOUT_MS));
    }

    /**
     * Tells the CardReader to wait for a card to be swiped.
     *
     * @return true or false, depending of if the command was sent or not.
     */
    public boolean waitForCard() {
        // Returns true only once waitForCard has been sent to a connected PIN+ reader. It returns
        // false when no reader is connected, and throws for a connected reader of another type.
        boolean success = false;
        if (isCardReaderConnected()) {
            if (getDevice() instanceof PinPlusReaderDevice) {
                ((PinPlusReaderDevice) getDevice()).waitForCard();
                success = true;
            } else {
                throw new IllegalStateException(getDevice() + "isn't an instance of PinPlusReaderDevice");
            }
        }
        return success;
    }

}
