/*
 * Runs the card reader setup screen flow for a Bluetooth Smart or cable connection, driven by the
 * connection mode passed in the launch intent. onSafeCreate checks permissions and Bluetooth LE
 * support, then starts either the Bluetooth path (scan, pick a device, connect) or the cable path
 * (USB checks, then connect), both through handleConnectionRequest and the injected setup
 * controller. Scan, connection, firmware and USB outcomes arrive as event bus events and pick the
 * next fragment to fade in. A successful connection leads to a firmware check and then the success
 * screen. The counters and labels gathered along the way go into one analytics event before
 * cleanAndFinish aborts any scan and finishes.
 */
package com.fenvevo.merchant.reader.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.common.ui.SumUpBaseActivity;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController;
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController;
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.CardReaderBTScanResultEvent;
import com.fenvevo.merchant.reader.events.CardReaderConnectionResultEvent;
import com.fenvevo.merchant.reader.events.CardReaderFirmwareUpdateResultEvent;
import com.fenvevo.merchant.reader.events.CardReaderResultEvent;
import com.fenvevo.merchant.reader.events.PinPlusConnectionRetryEvent;
import com.fenvevo.merchant.reader.events.UsbConnectionEvent;
import com.fenvevo.merchant.reader.events.UsbConnectionFailedEvent;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper;
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.FirmwareUpdateInfoModel;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.tracking.ReaderCompatibilityTracking;
import com.fenvevo.merchant.reader.tracking.ReaderSetupTracking;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;
import com.fenvevo.merchant.reader.troubleshooting.ui.PinPlusBtToggleFragment;
import com.fenvevo.merchant.reader.ui.fragments.CardReaderSetupGenericErrorFragment;
import com.fenvevo.merchant.reader.ui.fragments.EnableUsbFromReaderFragment;
import com.fenvevo.merchant.reader.ui.fragments.MobileDeviceNotBTLECapableFragment;
import com.fenvevo.merchant.reader.ui.fragments.NoSoloUsbDeviceFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtPairingFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtScanFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtSmartErrorFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusConnectFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusConnectionSuccessFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadCancelledFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusNoLocationFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusNoUsbCableFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusSelectBtSmartDiscoveryFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusSetupFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusUsbPermissionRequiredFragment;
import com.fenvevo.merchant.reader.ui.views.MaterialProgressDialogBuilder;
import com.fenvevo.merchant.reader.ui.views.SoloFirmwareUpdateDialog;
import com.fenvevo.merchant.reader.util.FirmwareUpdateUtil;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ConnectionMode;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Defines the activity flow for the card reader setup.
 */
public class CardReaderSetupActivity extends SumUpBaseActivity {

    /**
     * Request code that callers can use; when a result with this code reaches onActivityResult,
     * the same result code is passed on and the activity finishes.
     */
    public static final int REQUEST_READER_SETUP = 1001;

    /**
     * Intent extra keys read in onSafeCreate. Only the connection mode is required, and it throws
     * if absent; a missing caller reads as null and the two flags as false. getIntent sets three
     * of the four keys, so firmware update mode stays false unless a caller adds it.
     */
    public static final String EXTRA_CONNECTION_MODE = "connection_mode";
    public static final String EXTRA_CALLER = "caller";
    public static final String EXTRA_FIRMWARE_UPDATE_MODE = "firmware_update_mode";
    public static final String EXTRA_IS_CALLED_FROM_CHECKOUT = "is_called_from_checkout";

    /**
     * Ids for the managed dialogs that onCreateDialog builds; any other id passed to showDialog
     * makes onCreateDialog throw.
     */
    private static final int DIALOG_CONFIRM_FIRMWARE_UPDATE = 2;
    private static final int DIALOG_CHECKING_FOR_FIRMWARE_UPDATE = 3;
    private static final int DIALOG_DOWNLOADING_FIRMWARE = 4;

    /**
     * Checked both in onRequestPermissionsResult and in onActivityResult. Either path starts
     * Bluetooth setup when permission is held and finishes the activity when it is not.
     */
    public static final int REQUEST_BLUETOOTH_PERMISSIONS = 1002;

    /**
     * Request code for the troubleshooting activity. Whatever result it returns, the next
     * troubleshooting mode becomes LONG and Bluetooth setup starts again.
     */
    private static final int REQUEST_BT_TROUBLESHOOTING = 1994;

    /**
     * Reset to zero by resetFragmentCounter after a successful firmware update.
     */
    public int mFragmentIndex;

    /**
     * When true, discovery skips the scan screen and the Bluetooth enable prompt, a found update
     * is downloaded without asking, and onStart does not restart an interrupted scan. It comes
     * from the intent extra and is set true after a firmware update succeeds.
     */
    public boolean mIsFirmwareUpdateMode;

    /**
     * All injected fields are filled in onCreate before super.onCreate, so they can be used from
     * onSafeCreate onward.
     */
    @Inject
    public CardReaderSetupController mSetupController;

    @Inject
    public Analytics mAnalyticsTracker;

    @Inject
    public CardReaderMetricsHelper mCardReaderMetricsHelper;

    @Inject
    public ConfigProvider mConfigProvider;

    @Inject
    public AffiliateModel mAffiliateModel;

    @Inject
    public CardReaderFirmwareUpdateController mPinPlusFirmwareUpdateController;

    @Inject
    public BluetoothHelper mBluetoothHelper;

    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;

    @Inject
    public CardReaderHelper mCardReaderHelper;

    @Inject
    public BluetoothStateChangeHelper mBluetoothStateChangeHelper;

    @Inject
    public SoloUsbIdentifier mSoloUsbIdentifier;

    @Inject
    public BtTroubleshootingContract.Presenter mBtTroubleshootingPresenter;

    @Inject
    public ReaderOSUtils mReaderOSUtils;

    @Inject
    public PermissionUtils mPermissionUtils;

    /**
     * True only from the start of a Bluetooth Smart scan until its result event or a completed
     * abort; onStop reads it to decide whether a scan must be aborted.
     */
    private boolean mIsScanRunning;
    /**
     * Attempt and scan counters for the fallback troubleshooting path, which shows the plain retry
     * error only while both are below 2.
     */
    private long mNumOfConnectionAttempts;
    private long mNumOfBluetoothScans;
    private boolean mWasBluetoothToggled;
    /**
     * Mode for the next troubleshooting launch: SHORT at first, LONG once the troubleshooting
     * activity has returned.
     */
    private BtTroubleshootingActivity.Mode mNextTroubleShootingMode = BtTroubleshootingActivity.Mode.SHORT;
    /**
     * Set only by the scan abort that onStop triggers, so onStart knows to start the scan again.
     */
    private boolean mWentToBackgroundDuringScanning;
    public boolean mIsCalledFromCheckout;
    /**
     * Registered only for AIR readers and only while null; cleanAndFinish unregisters it and
     * resets it to null, which keeps a second register or unregister from happening.
     */
    private BroadcastReceiver mBluetoothPairingReceiver;
    /**
     * Read by the delayed pairing toast so the toast is not shown while the activity is paused.
     */
    private boolean mIsActivityPaused;
    /**
     * Counts Bluetooth Smart scans only and is reported in the setup flow event; mSetupStartTime
     * is the elapsedRealtime base for that event's duration.
     */
    private int mScanCount;
    private long mSetupStartTime;
    private String mCaller;
    private String mLastScreen;
    private String mLastTroubleshootAction;

    /**
     * Set once a back press goes on to tear down; later presses return at once so cleanAndFinish
     * runs a single time.
     */
    private boolean mIsAlreadyBackPressed;

    /**
     * True from the moment the connecting screen is requested until a connection succeeds; a back
     * press while it is true records a failed setup event. mConnectionAttemptCount grows only when
     * that screen is newly shown.
     */
    private boolean mIsSetupFailing;
    private int mConnectionAttemptCount;

    /**
     * Sends one setup flow analytics event with the counters, the last screen and troubleshooting
     * label, and the time since setup began. For example, a start at 10000 ms and a call at 25500
     * ms reports 15500. It is called from onBackPressed and onSetupSuccessful, each time just
     * before cleanAndFinish.
     */
    private void buildAndPostReaderSetupFlowLog() {
        ReaderSetupTracking.trackReaderSetupFlowEvent(
                mAnalyticsTracker,
                mCardReaderHelper,
                mReaderPreferencesManager,
                mCaller,
                mLastTroubleshootAction,
                mConnectionAttemptCount,
                mScanCount,
                mLastScreen,
                mCardReaderMetricsHelper.getReaderNotFoundEventCount(),
                SystemClock.elapsedRealtime() - mSetupStartTime);
    }

    /**
     * Queries the firmware controller for the connected reader while a cancelable progress dialog
     * is shown. If an update is found and update mode is on, the download starts at once.
     * Otherwise the confirm dialog and the success screen appear together, so the user can
     * download from the dialog or dismiss it with Later. If no update is found, the success screen
     * follows directly. An unknown version throws before any dialog appears.
     */
    private void checkForFirmwareUpdates(final CardReaderDeviceInfo deviceInfo) {
        // -1 marks an unknown firmware version
        if (deviceInfo.getFirmwareVersionInt() == -1) {
            throw new IllegalStateException("Firmware version can not be determined");
        }

        // Dialog calls are skipped once the activity is no longer alive, because the controller's
        // callbacks can arrive after that.
        if (isActivityAlive()) {
            showDialog(DIALOG_CHECKING_FOR_FIRMWARE_UPDATE);
        }

        mPinPlusFirmwareUpdateController.checkForFirmwareUpdate(new CardReaderFirmwareUpdateController.OnFirmwareInfoResult() {
            @Override
            public void onFirmwareUpdateFound() {
                if (isActivityAlive()) {
                    removeDialog(DIALOG_CHECKING_FOR_FIRMWARE_UPDATE);
                }

                // Records that the user has been told of the update before either branch runs.
                FirmwareUpdateInfoModel.Instance().setUserWasNotified(true);

                if (mIsFirmwareUpdateMode) {
                    handleFirmwareDownload();
                } else {
                    if (isActivityAlive()) {
                        showDialog(DIALOG_CONFIRM_FIRMWARE_UPDATE);
                    }

                    handlePinPlusConnectionSuccess();
                }
            }

            @Override
            public void onNoFirmwareUpdateFound() {
                if (isActivityAlive()) {
                    removeDialog(DIALOG_CHECKING_FOR_FIRMWARE_UPDATE);
                }

                handlePinPlusConnectionSuccess();
            }
        }, deviceInfo);
    }

    /**
     * Tears down in a fixed order: pairing receiver, firmware controller, setup controller
     * registration, then the scan abort. finish runs only inside the abort callback, so the
     * activity stays open until the scan has stopped. The session end is skipped when the caller
     * is checkout. Resetting the receiver to null matters because unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    private void cleanAndFinish() {
        if (mBluetoothPairingReceiver != null) {
            unregisterReceiver(mBluetoothPairingReceiver);
            mBluetoothPairingReceiver = null;
        }

        mPinPlusFirmwareUpdateController.cleanup();
        mSetupController.unregister();
        mSetupController.abortBtScan(new CardReaderBTSmartDiscoveryController.ScanAbortListener() {
            @Override
            public void onScanAborted() {
                if (!mIsCalledFromCheckout) {
                    mSetupController.handleEndOfSession();
                }
                finish();
            }
        });
    }

    /**
     * Progress dialog whose cancellation, for example by back, reports RESULT_CANCELED to the
     * caller and tears the whole setup down.
     */
    private Dialog getCancelableDialogBuilder(int message) {
        Dialog dialog = new MaterialProgressDialogBuilder(this).setMessage(message)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setResult(RESULT_CANCELED);
                        cleanAndFinish();
                    }
                }).create();
        return dialog;
    }

    /**
     * Builds the launch intent; the connection mode is stored as a Serializable extra, which
     * onSafeCreate reads back with getSerializable.
     */
    public static Intent getIntent(Context context, ConnectionMode connectionType, String caller, boolean isCalledFromCheckout) {
        Intent intent = new Intent(context, CardReaderSetupActivity.class);
        intent.putExtra(EXTRA_CONNECTION_MODE, connectionType);
        intent.putExtra(EXTRA_CALLER, caller);
        intent.putExtra(EXTRA_IS_CALLED_FROM_CHECKOUT, isCalledFromCheckout);

        return intent;
    }

    /**
     * When isSoloReaderSaved reports true, the update goes through SoloFirmwareUpdateDialog
     * instead of the in-activity download.
     */
    private void handleFirmwareDownload() {
        if (mCardReaderHelper.isSoloReaderSaved(mReaderPreferencesManager)) {
            new SoloFirmwareUpdateDialog().show(getSupportFragmentManager(), "called_from_cr_page");
        } else {
            startFirmwareDownload();
        }
    }

    /**
     * Clears the failing flag so a later back press does not also record a failure, then tracks
     * success and shows the success screen.
     */
    private void handlePinPlusConnectionSuccess() {
        mIsSetupFailing = false;
        ReaderCompatibilityTracking.trackSetupEvent(mAnalyticsTracker, mCardReaderHelper, mReaderPreferencesManager,
                "successful");
        fadeInFragment(new PinPlusConnectionSuccessFragment());
    }

    /**
     * Listens for pairing requests and bond state changes during AIR reader setup. Bonding shows
     * the pairing screen, bonded shows the connecting screen, and a drop back to no bond is only
     * logged. The filter also includes adapter state changes, which match no case in the switch
     * and so cause nothing.
     */
    @SuppressLint("MissingPermission")
    private void initBondingReceiver() {
        mBluetoothPairingReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Bundle extras = intent.getExtras();

                switch (action) {
                    case BluetoothDevice.ACTION_PAIRING_REQUEST:
                        // After a short delay, point the user to the pairing request in the notification bar
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!mIsActivityPaused) {
                                    Toast.makeText(CardReaderSetupActivity.this, R.string.sumup_pairing_in_notification_bar, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, 500);

                        break;
                    case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                        BluetoothDevice device = extras.getParcelable(BluetoothDevice.EXTRA_DEVICE);
                        int bondState = extras.getInt(BluetoothDevice.EXTRA_BOND_STATE);
                        int previousBondState = extras.getInt(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE);

                        switch (bondState) {
                            case BluetoothDevice.BOND_BONDING:
                                device.getName();
                                showSetupFragment(PinPlusBtPairingFragment.class);
                                break;
                            case BluetoothDevice.BOND_BONDED:
                                device.getName();
                                showSetupFragment(PinPlusConnectFragment.class);
                                break;
                            case BluetoothDevice.BOND_NONE:
                                // Only a fall from bonding to no bond is logged; no bond reached
                                // from any other state passes silently.
                                if (previousBondState == BluetoothDevice.BOND_BONDING) {
                                    Log.w("Bonding failed with " + device);
                                }
                                break;
                        }
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        registerReceiver(mBluetoothPairingReceiver, filter);
    }

    /**
     * SUCCESS turns on firmware update mode and reconnects, so the new connection skips the scan
     * screen and any further update downloads without asking. CANCELLED shows its own screen;
     * every other result, listed or not, shows the upload failed screen.
     */
    private void onFirmwareUpdateResult(final CardReaderResultEvent.Result result) {
        switch (result) {
            case SUCCESS:
                mIsFirmwareUpdateMode = true;
                resetFragmentCounter();

                handleConnectionRequest();
                break;
            case CANCELLED:
                showSetupFragment(PinPlusFirmwareUploadCancelledFragment.class);
                break;
            case FW_DOWNLOAD_FAILED:
                showSetupFragment(PinPlusFirmwareUploadFailedFragment.class);
                break;
            default:
                showSetupFragment(PinPlusFirmwareUploadFailedFragment.class);
                break;
        }
    }

    private void showMobileDeviceNotBTLECapableFragment() {
        showSetupFragment(MobileDeviceNotBTLECapableFragment.class);
    }

    /**
     * Picks the next step after a Bluetooth failure. With air troubleshooting on, the
     * troubleshooting activity opens in the current mode and a label based on the lowercased mode
     * name is stored. Otherwise, with 1 attempt and 1 scan, the retry error screen is shown; once
     * either counter reaches 2, the toggle screen appears, or more help if the user already
     * toggled Bluetooth.
     */
    private void showNextTroubleshootingFragmentForBluetooth() {
        if (mSetupController.isAirTroubleshootingEnabled()) {
            startTroubleshooting(mNextTroubleShootingMode);
            mLastTroubleshootAction = "setup_troubleshooting_mode_" + mNextTroubleShootingMode.toString().toLowerCase();
        } else {
            if (mNumOfConnectionAttempts < 2 && mNumOfBluetoothScans < 2) {
                showSetupFragment(PinPlusBtSmartErrorFragment.class);
                mLastTroubleshootAction = "setup_retry_to_connect";
            } else if (mWasBluetoothToggled) {
                showPinPlusMoreHelp();
            } else {
                showSetupFragment(PinPlusBtToggleFragment.class);
            }
        }
    }

    /**
     * Used at first start, after troubleshooting returns and after Bluetooth permission is
     * granted.
     */
    private void startBluetoothSetup() {
        // replace fragment instead of switching to have it instantly displayed
        Fragment frag = Fragment.instantiate(this, PinPlusBtScanFragment.class.getName());
        showFragment(frag, false);

        // Clears the chosen reader type and goes either to USB or to discovery.
        handleConnectionRequest();
    }

    /**
     * Checks are ordered: no cable at all comes first, then a connected device that is not
     * eligible; only an eligible device reaches the connecting screen and the connection request.
     */
    private void startCableSetup() {
        if (mSoloUsbIdentifier.isNoUsbConnected()) {
            showSetupFragment(PinPlusNoUsbCableFragment.class);
        } else if (!mSoloUsbIdentifier.isEligibleToConnect()) {
            showSetupFragment(NoSoloUsbDeviceFragment.class);
        } else {
            showConnectingFragment();

            handleConnectionRequest();
        }
    }

    /**
     * For Bluetooth outside firmware update mode, shows the scan screen and, if Bluetooth is off,
     * asks the system to enable it with request code 1 and returns; onActivityResult calls this
     * method again when the user agrees. Cable and update mode show the connecting screen instead.
     * The counter for the mode is then increased, and any mode other than BLUETOOTH_SMART and
     * CABLE throws before a scan starts.
     */
    @SuppressLint("MissingPermission")
    private void startDeviceDiscovery() {
        if (getConnectionMode() != ConnectionMode.CABLE && !mIsFirmwareUpdateMode) {
            showSetupFragment(PinPlusBtScanFragment.class);

            if (!mBluetoothHelper.isBluetoothEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 1);
                Log.dAndCrashTracker("Starting device discovery but Bluetooth is disabled, showing popup to enable Bluetooth.");
                return;
            }
        } else {
            showConnectingFragment();
        }

        switch (getConnectionMode()) {
            case BLUETOOTH_SMART:
                mNumOfBluetoothScans++;
                break;
            case CABLE:
                mNumOfConnectionAttempts++;
                break;
            default:
                throw new IllegalArgumentException("Illegal Argument: ConnectionMode " + getConnectionMode());
        }

        startScan();
    }

    /**
     * Only Bluetooth Smart scans set the running flag and the scan count; every mode is passed to
     * the controller together with the update mode flag.
     */
    private void startScan() {
        if (getConnectionMode() == ConnectionMode.BLUETOOTH_SMART) {
            mIsScanRunning = true;
            mScanCount++;
        }

        mSetupController.startDeviceScan(getConnectionMode(), mIsFirmwareUpdateMode);
        Log.dAndCrashTracker("Starting device scan, scan count=" + mScanCount);
    }

    private void startTroubleshooting(BtTroubleshootingActivity.Mode mode) {
        Intent intent = BtTroubleshootingActivity.getIntent(
                this,
                mode,
                BtTroubleshootingActivity.Caller.SETUP);
        startActivityForResult(intent, REQUEST_BT_TROUBLESHOOTING);
    }

    public ConnectionMode getConnectionMode() {
        return mSetupController.getConnectionMode();
    }

    /**
     * Runs on the main thread and clears the running flag first so onStop will not abort a
     * finished scan. An empty device list goes to troubleshooting; otherwise the found devices are
     * shown for the user to pick. synchronized locks on this activity instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    synchronized public void handleBluetoothScanResult(final CardReaderBTScanResultEvent event) {
        mIsScanRunning = false;

        if (event.getDevices().isEmpty()) {
            showNextTroubleshootingFragmentForBluetooth();
        } else {
            Fragment frag = PinPlusSelectBtSmartDiscoveryFragment.newInstance(event.getDevices());
            fadeInFragment(frag);
        }
    }

    /**
     * Public so fragments can retry. The selected reader type is forgotten before choosing the USB
     * or discovery route.
     */
    public void handleConnectionRequest() {
        mSetupController.forgetSelectedReaderType();

        if (mSoloUsbIdentifier.isEligibleToConnect()) {
            handleUsbConnectionRequest();
        } else {
            startDeviceDiscovery();
        }
    }

    /**
     * Sticky, so a result posted before registration is still delivered; removing it at once stops
     * it from being delivered again when onRestart registers anew. On success the battery level is
     * saved and the firmware check begins. On failure, disabled location is checked before the
     * mode, so it wins over every other error screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleConnectionResult(CardReaderConnectionResultEvent event) {
        ReaderModuleCoreState.getBus().removeStickyEvent(event);
        if (event.isSuccess()) {
            mReaderPreferencesManager.setPreferenceReaderBatteryPercentage(event.getDeviceInfo().getBatteryLevel());
            checkForFirmwareUpdates(event.getDeviceInfo());
        } else {
            if (event.getResult() == CardReaderResultEvent.Result.LOCATION_DISABLED) {
                showSetupFragment(PinPlusNoLocationFragment.class);
            } else {
                if (getConnectionMode() == ConnectionMode.BLUETOOTH_SMART) {
                    showNextTroubleshootingFragmentForBluetooth();
                } else if (event.getResult().isUsbNotResponding()) {
                    showSetupFragment(EnableUsbFromReaderFragment.class);
                } else {
                    showSetupFragment(CardReaderSetupGenericErrorFragment.class);
                }
            }
        }
    }

    /**
     * Only the connecting screen is shown, which counts an attempt unless that screen is already
     * visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleConnectionRetry(PinPlusConnectionRetryEvent event) {
        showConnectingFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFirmwareUpdateResult(CardReaderFirmwareUpdateResultEvent event) {
        onFirmwareUpdateResult(event.getResult());
    }

    /**
     * The USB route is handed entirely to the controller.
     */
    public void handleUsbConnectionRequest() {
        mSetupController.onUsbInterfaceSelected();
    }

    /**
     * Each request code is tested in turn, not exclusively, and super is always called at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from popup bluetooth enable dialog is returned to here
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Log.dAndCrashTracker("User has enabled Bluetooth, starting device discovery again.");
                startDeviceDiscovery();
            } else { // If the user refuses to enable Bluetooth, we close the fragment which represent the popup.
                Log.dAndCrashTracker("User has not enabled Bluetooth, closing popup.");
                // Refusing Bluetooth leads through the back press path, which records the flow and
                // finishes setup.
                onBackPressed();
            }
        }

        if (requestCode == REQUEST_READER_SETUP) {
            setResult(resultCode);
            finish();
        }

        // Request code 10: enabling location, requested by the setup fragment
        if (resultCode == RESULT_OK && requestCode == 10) {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof PinPlusSetupFragment) {
                ((PinPlusSetupFragment) currentFragment).attemptConnection(getConnectionMode());
            }
        }

        // Runs whatever the troubleshooting activity returned.
        if (requestCode == REQUEST_BT_TROUBLESHOOTING) {
            mNextTroubleShootingMode = BtTroubleshootingActivity.Mode.LONG;
            startBluetoothSetup();
        }

        if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS) {
            // Checks the actual permission state rather than the result code.
            if (mPermissionUtils.hasBluetoothPermissions(this)) {
                startBluetoothSetup();
            } else {
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * While a firmware upload is ongoing, back only asks for confirmation and leaves the guard
     * flag unset, so back can be pressed again. Otherwise the flag is set, a failure is tracked if
     * setup was failing, the flow event is sent and teardown begins. super.onBackPressed is not
     * called; finish happens in cleanAndFinish once the scan has been aborted.
     */
    @Override
    public void onBackPressed() {
        if (mIsAlreadyBackPressed) {
            return; // Ignore multiple presses to avoid to execute twice the cleanAndFinish method
        }

        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof PinPlusFirmwareUploadOngoingFragment) {
            showConfirmCancelFWUpdateDialog();
            return;
        }

        mIsAlreadyBackPressed = true;

        if (mIsSetupFailing) {
            ReaderCompatibilityTracking.trackSetupEvent(mAnalyticsTracker, mCardReaderHelper, mReaderPreferencesManager,
                    "failed");
        }

        buildAndPostReaderSetupFlowLog();
        cleanAndFinish();
    }

    /**
     * Shows the connecting screen, makes sure Bluetooth is on, and only then counts the attempt,
     * registers the bonding receiver for an AIR reader if none exists, and passes the device to
     * the controller.
     */
    public void onBtSmartDeviceSelected(final ScannedCardReaderDevice device) {
        showConnectingFragment();

        mBluetoothStateChangeHelper.turnBluetoothOn(mBluetoothHelper, new BluetoothStateChangeHelper.Callback() {
            @Override
            public void onComplete() {
                mNumOfConnectionAttempts++;
                if (device.getReaderType() == Reader.Type.AIR && mBluetoothPairingReceiver == null) {
                    initBondingReceiver();
                }
                mSetupController.onBtSmartDeviceSelected(device);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate so the fields are set before the base
        // activity's creation logic runs.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The two progress dialogs are shown here as soon as they are built. The confirm dialog takes
     * its message from the controller's firmware info; OK starts the download path and Later only
     * cancels the dialog.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_CHECKING_FOR_FIRMWARE_UPDATE:
                Dialog dialog = getCancelableDialogBuilder(R.string.sumup_checking_firmware_info);
                dialog.show();
                return dialog;
            case DIALOG_DOWNLOADING_FIRMWARE:
                Dialog downloadingFirmwareDialog = getCancelableDialogBuilder(R.string.sumup_downloading_firmware);
                downloadingFirmwareDialog.show();
                return downloadingFirmwareDialog;
            case DIALOG_CONFIRM_FIRMWARE_UPDATE:
                String firmwareUpdateMessage = FirmwareUpdateUtil.getFirmwareUpdateMessage(mPinPlusFirmwareUpdateController.getFirmwareInfo(), this);
                return new AlertDialog.Builder(this).setMessage(firmwareUpdateMessage)
                        .setPositiveButton(R.string.sumup_btn_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                handleFirmwareDownload();
                            }
                        })
                        .setNegativeButton(getString(R.string.sumup_btn_later), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create();
            default:
                throw new RuntimeException("Unexpected Dialog id: " + id);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the activity paused so the delayed pairing toast stays hidden.
        mPinPlusFirmwareUpdateController.onViewPaused();
        mIsActivityPaused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS) {
            // Only the first grant result is checked. A denial is recorded in PermissionUtils
            // before finishing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startBluetoothSetup();
            } else {
                mPermissionUtils.setBluetoothPermissionDenied();
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop unregisters from the bus, so it has to register again here; the first
        // registration is in onSafeCreate. The pairing matters because EventBus throws when a
        // subscriber registers twice.
        ReaderModuleCoreState.getBus().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the delayed pairing toast show again.
        mIsActivityPaused = false;
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // A leftover sticky connection result is removed before registering, otherwise
        // handleConnectionResult would get it at once.
        ReaderModuleCoreState.getBus().removeStickyEvent(CardReaderConnectionResultEvent.class);
        ReaderModuleCoreState.getBus().register(this);
        getSupportActionBar().hide();
        setTitle(null);

        setContentView(R.layout.sumup_fragment_container_transparent);

        Bundle extras = getIntent().getExtras();
        // When the configuration is the SDK, the API information is marked as populated before
        // setup starts.
        if (mConfigProvider.isSdk()) {
            mAffiliateModel.APIInformation().setApiInformationPopulated(true);
        }
        if (extras.get(EXTRA_CONNECTION_MODE) == null) {
            throw new IllegalArgumentException("Missing connection type");
        }
        final ConnectionMode connectionMode = (ConnectionMode) extras.getSerializable(EXTRA_CONNECTION_MODE);
        mCaller = extras.getString(EXTRA_CALLER);
        // Troubleshooting state is reset unless the caller is troubleshooting; a null caller
        // leaves it untouched as well.
        if (mCaller != null && !mCaller.equals("troubleshooting")) {
            mBtTroubleshootingPresenter.resetTroubleshootingOptionsState();
        }
        mSetupStartTime = SystemClock.elapsedRealtime();

        // The controller gets the mode and this activity before any setup path runs, because
        // getConnectionMode reads the mode back from the controller.
        mSetupController.setConnectionMode(connectionMode);
        mSetupController.setActivityReference(this);

        mIsFirmwareUpdateMode = extras.getBoolean(CardReaderSetupActivity.EXTRA_FIRMWARE_UPDATE_MODE);
        mIsCalledFromCheckout = extras.getBoolean(CardReaderSetupActivity.EXTRA_IS_CALLED_FROM_CHECKOUT);

        if (getConnectionMode() == ConnectionMode.BLUETOOTH_SMART) {
            if (!mPermissionUtils.hasBluetoothPermissions(this)) {
                // Returns and waits: the result continues in onRequestPermissionsResult or
                // onActivityResult, both of which start Bluetooth setup when permission is
                // granted.
                mPermissionUtils.requestBluetoothPermissions(this, REQUEST_BLUETOOTH_PERMISSIONS, REQUEST_BLUETOOTH_PERMISSIONS);
                return;
            }

            // A device without Bluetooth LE stops here with an explanatory screen and no scan.
            if (!mBluetoothHelper.isBTLECapable()) {
                showMobileDeviceNotBTLECapableFragment();
                return;
            }
        }

        switch (getConnectionMode()) {
            case BLUETOOTH_SMART:
                startBluetoothSetup();
                break;
            case CABLE:
                startCableSetup();
                break;
            default:
                throw new IllegalArgumentException("Illegal Argument: ConnectionMode " + getConnectionMode());
        }
    }

    /**
     * Reports RESULT_OK to the caller, ends the session unless checkout launched the setup, sends
     * the flow event and tears down.
     */
    public void onSetupSuccessful() {
        Log.dAndCrashTracker("CardReaderSetupActivity.onSetupSuccessful - setting result");
        setResult(RESULT_OK);

        if (!mIsCalledFromCheckout) {
            mSetupController.handleEndOfSession();
        }

        buildAndPostReaderSetupFlowLog();
        cleanAndFinish();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Without Bluetooth permission, onStart does nothing, for cable mode as well.
        if (!mPermissionUtils.hasBluetoothPermissions(this)) {
            return;
        }

        // The flag is cleared before restarting so an interrupted scan restarts only once.
        if (mWentToBackgroundDuringScanning && !mIsFirmwareUpdateMode) {
            mWentToBackgroundDuringScanning = false;
            startScan();
        }
    }

    /**
     * Unregisters from the bus, so no events are delivered while stopped. A running scan is
     * aborted, and the running and restart flags change only when the abort callback fires.
     */
    @Override
    public void onStop() {
        super.onStop();
        ReaderModuleCoreState.getBus().unregister(this);

        if (mIsScanRunning) {
            mSetupController.abortBtScan(new CardReaderBTSmartDiscoveryController.ScanAbortListener() {
                @Override
                public void onScanAborted() {
                    mIsScanRunning = false;
                    mWentToBackgroundDuringScanning = true;
                }
            });
        }

    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread; it shows the
     * connecting screen and then runs discovery.
     */
    @Subscribe
    public void onUsbConnection(UsbConnectionEvent event) {
        showConnectingFragment();
        startDeviceDiscovery();
    }

    /**
     * Maps each known USB failure reason to its screen; any other reason throws.
     */
    @Subscribe
    public void onUsbConnectionFailed(UsbConnectionFailedEvent event) {
        switch (event.getReason()) {
            case PERMISSION_DENIED:
                showSetupFragment(PinPlusUsbPermissionRequiredFragment.class);
                break;
            case NO_USB_DEVICE:
                showSetupFragment(PinPlusNoUsbCableFragment.class);
                break;
            case NO_SOLO_USB_DEVICE:
                showSetupFragment(NoSoloUsbDeviceFragment.class);
                break;
            default:
                throw new IllegalStateException("unknown reason: " + event.getReason());
        }
    }

    public void resetFragmentCounter() {
        mFragmentIndex = 0;
    }

    /**
     * Uploads right away when the controller reports it is ready; otherwise the download starts
     * again, which then uploads on success.
     */
    public void retryUpdate() {
        if (mPinPlusFirmwareUpdateController.isReadyToUpload()) {
            showSetupFragment(PinPlusFirmwareUploadOngoingFragment.class);
            mPinPlusFirmwareUpdateController.startFirmwareUpload();
        } else {
            startFirmwareDownload();
        }
    }

    /**
     * The mode lives only in the controller; this just updates it there.
     */
    public void setConnectionMode(ConnectionMode connectionMode) {
        mSetupController.setConnectionMode(connectionMode);
    }

    /**
     * Stored and reported as the last screen in the setup flow event.
     */
    public void setLastScreen(String lastScreen) {
        mLastScreen = lastScreen;
    }

    /**
     * The troubleshooting label is set whatever value is passed; the flag decides between more
     * help and the toggle screen on later failures.
     */
    public void setWasBluetoothToogled(boolean wasBluetoothToggled) {
        mLastTroubleshootAction = "setup_phone_bt_reset_done";
        mWasBluetoothToggled = wasBluetoothToggled;
    }

    public void showBtHelpScreen() {
        showSetupFragment(PinPlusBtToggleFragment.class);
    }

    /**
     * Yes asks the controller to cancel the firmware update; No only closes the dialog.
     */
    public void showConfirmCancelFWUpdateDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.sumup_pp_setup_firmware_cancel_sure)
                .setPositiveButton(getResources().getText(R.string.sumup_btn_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mPinPlusFirmwareUpdateController.cancelFirmwareUpdate();
                    }
                })
                .setNegativeButton(getResources().getText(R.string.sumup_btn_no), null).create().show();
    }

    /**
     * The failing flag is set even when the early return is taken. The early return means that
     * repeated requests while the connecting screen is visible neither rebuild it nor increase the
     * attempt count.
     */
    public void showConnectingFragment() {
        mIsSetupFailing = true;
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment.getClass().equals(PinPlusConnectFragment.class)) {
            return;
        }
        showSetupFragment(PinPlusConnectFragment.class);
        mConnectionAttemptCount++;
    }

    public void showPinPlusMoreHelp() {
        showSetupFragment(PinPlusBtMoreHelpFragment.class);
        mLastTroubleshootAction = "setup_more_help_shown";
    }

    /**
     * Makes a fresh instance through the fragment's no-argument constructor every time, so no
     * arguments are passed.
     */
    public void showSetupFragment(Class clazz) {
        fadeInFragment(Fragment.instantiate(this, clazz.getName()));
    }

    /**
     * Shows the downloading dialog and, right after the request starts, the upload ongoing screen,
     * which makes back ask for confirmation. A failed download removes the dialog and goes to the
     * failed screen; success removes it and starts the upload.
     */
    public void startFirmwareDownload() {
        if (isActivityAlive()) {
            showDialog(DIALOG_DOWNLOADING_FIRMWARE);
        }

        mPinPlusFirmwareUpdateController.startFirmwareDownload(new CardReaderFirmwareUpdateController.OnFirmwareDownloadResult() {
            @Override
            public void onFirmwareDownloadFailed() {
                if (isActivityAlive()) {
                    removeDialog(DIALOG_DOWNLOADING_FIRMWARE);
                }

                onFirmwareUpdateResult(CardReaderResultEvent.Result.FW_DOWNLOAD_FAILED);
            }

            @Override
            public void onFirmwareDownloadSucceeded() {
                if (isActivityAlive()) {
                    removeDialog(DIALOG_DOWNLOADING_FIRMWARE);
                }

                mPinPlusFirmwareUpdateController.startFirmwareUpload();
            }
        });
        showSetupFragment(PinPlusFirmwareUploadOngoingFragment.class);
    }
}
