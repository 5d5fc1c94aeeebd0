/*
 * Drives the card-reader part of a checkout screen, from finding the saved reader to starting the
 * EMV transaction on it, and reports progress to a ReadCardUI. The host calls
 * setupCardReaderPresenter first, then init, onStart and initDetection; detection starts either
 * with a direct detect call or with a Bluetooth scan whose result arrives in handleScanResult.
 * Reader events come back over the module's EventBus into onCardReaderEvent, which dispatches to
 * handlers for errors, not-found, ready, device info and tip results. Those handlers share flags
 * and a retry counter that decide whether to retry, rescan, open reader setup or open
 * troubleshooting. A stopwatch and a main-thread Handler time the attempt and schedule the setup
 * button.
 */
package com.fenvevo.merchant.reader.presenter;

import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.analytics.monitoring.PythiaMonitoringLogger;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.location.LocationHelper;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.TipOnCardReaderHelper;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderDeviceInfoEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderErrorEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderNotFoundEvent;
import com.fenvevo.merchant.reader.cardreader.events.CardReaderReadyEvent;
import com.fenvevo.merchant.reader.cardreader.events.EnterTipResultEvent;
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController;
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController;
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.controllers.EmvCardReaderController;
import com.fenvevo.merchant.reader.controllers.PaymentController;
import com.fenvevo.merchant.reader.controllers.UsbDiscoveryController;
import com.fenvevo.merchant.reader.events.CardReaderBTScanResultEvent;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper;
import com.fenvevo.merchant.reader.helpers.EmvCancelReason;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.tracking.ReaderCheckoutTracking;
import com.fenvevo.merchant.reader.tracking.ReaderCompatibilityTracking;
import com.fenvevo.merchant.reader.tracking.ReaderMonitoringTracking;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;
import com.fenvevo.merchant.reader.ui.fragments.ReadCardUI;
import com.fenvevo.merchant.reader.util.BluetoothUtils;
import com.fenvevo.merchant.reader.util.Utils;
import com.fenvevo.reader.core.Devices.CardReaderDevice;
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice;
import com.fenvevo.reader.core.model.CardReaderError;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderError;
import com.fenvevo.reader.core.pinplus.model.PinPlusDeviceInfo;
import com.fenvevo.reader.core.pinplus.model.TipRate;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the state of a single reader-connection attempt per screen; mReadCardUI and
 * mFragmentStopwatch are only set by setupCardReaderPresenter, so that call must come before
 * onStart, initDetection or any bus event.
 */
public class CardReaderPresenter {

  /**
   * If no reader is connected within 7,000 ms of the stopwatch start, the setup button is shown by
   * mShowSetupButtonRunnable.
   */
  private static final long CONNECTION_TIMEOUT_TO_SETUP_BTN_MS = 7 * 1000;
  /**
   * With the Air reader saved, not-found events before 25,000 ms keep rescanning; later ones
   * switch to troubleshooting.
   */
  private static final long MINIMUM_TIME_TO_REDIRECT_TO_TROUBLESHOOTING_AUTOMATICALLY = 25 * 1000;

  /**
   * handleReaderError falls back to reader setup for error code 10 once mReaderConnectionRetries
   * reaches this value.
   */
  public static final int MAXIMUM_RETRIES = 3;

  private static final String SUPP_INFO_TRANSACTION_MESSAGES = "transaction_messages";

  /**
   * A reading at or below this percentage counts as low and increments the persisted low-battery
   * counter.
   */
  @VisibleForTesting
  public static final int PINPLUS_MIN_BATTERY_LEVEL = 75;

  /**
   * The low-battery screen appears when the counter is above this value, so with 0 it appears from
   * the connection after the first low reading.
   */
  private static final int PINPLUS_MAX_LOW_BATTERY_WARNINGS_ALLOWED = 0;

  /**
   * When mReaderConnectionRetries equals exactly this value, startDeviceScan runs a Bluetooth scan
   * for a PIN+ reader instead of a direct detection.
   */
  @VisibleForTesting
  public static final int PINPLUS_NUM_OF_RETRIES_TO_TRY_DISCOVERY = 2;

  /**
   * Set in onDeviceReady and cleared in onStop unless an EMV transaction is running; the handlers
   * cast it to PinPlusReaderDevice.
   */
  private CardReaderDevice mDetectedDevice;
  private CardReaderMetricsHelper.Stopwatch mFragmentStopwatch;
  /**
   * True from initDetection until stopDeviceScan; while false, scan results and retries are
   * ignored.
   */
  private boolean mIsConnectionAttemptInProgress;
  /**
   * Set by retryDeviceScan and cleared when device info arrives or the scan is stopped; it selects
   * the retry wording in getInstructionTextForTransaction.
   */
  private boolean mIsDetectionRetryInProgress;
  /**
   * Guards the "reader_connected" state report so it is fired once, whether from
   * startDeviceDetection or from the ready event.
   */
  private boolean mIsEventFired;
  /**
   * Set while the reader setup opened by init is pending; it blocks the connecting UI in onStart
   * and detection in initDetection until onSetupSuccessful.
   */
  private boolean mIsSetupStarted;
  private boolean mIsTipOnDeviceInProgress;
  private ReadCardUI mReadCardUI;
  /**
   * Counts scan retries for this screen; reset only by prepareForReaderSetup.
   */
  @VisibleForTesting
  public int mReaderConnectionRetries;
  private String mReaderSetUpCaller;
  @Inject
  public RemoteConfig mRemoteConfig;
  private Screen mScreenData;
  /**
   * Read by onBackPressed to report a failed detection when the user leaves after the setup button
   * appeared without a reader.
   */
  private boolean mSetupButtonIsShown;
  /**
   * Set by onStart and onSetupSuccessful and consumed by initDetection, so one detection starts
   * per such call.
   */
  private boolean mShouldDoDetection;
  /**
   * Created with the no-argument constructor, so it posts to the looper of the thread that builds
   * the presenter.
   */
  private Handler mHandler = new Handler();
  /**
   * Zero means detection has not started yet; startDeviceDetection stamps it once and the state
   * reports measure from it.
   */
  private long mDetectionStartTime = 0;

  // Shows the setup button when the reader could not be connected in time
  private Runnable mShowSetupButtonRunnable = new Runnable() {
    @Override
    public void run() {
      // Setting the flag first lets onBackPressed and startFirstDeviceScan know the button is
      // already visible.
      mSetupButtonIsShown = true;
      mReadCardUI.showReaderSetupButton(true);
    }
  };

  @Inject
  public BluetoothHelper mBluetoothHelper;
  @Inject
  public CardReaderBTSmartDiscoveryController mCardReaderBTSmartDiscoveryController;
  @Inject
  public EmvCardReaderController mEmvCardReaderController;
  @Inject
  public CardReaderPaymentFlowController mCardReaderPaymentFlowController;
  @Inject
  public PaymentController mPaymentController;
  @Inject
  public ReaderCoreManager mReaderCoreManager;
  @Inject
  public CardReaderFirmwareUpdateController mCardReaderFirmwareUpdateController;
  @Inject
  public ReaderPreferencesManager mReaderPreferencesManager;
  @Inject
  public ReaderObservabilityAdapterApi mObservabilityAdapter;
  @Inject
  public Analytics mAnalyticsTracker;
  @Inject
  public CardReaderMetricsHelper mCardReaderMetricsHelper;
  @Inject
  public ReaderCheckoutTracking mReaderCheckoutTracking;
  @Inject
  public CardReaderHelper mCardReaderHelper;
  @Inject
  public LocationManager mLocationManager;
  @Inject
  public ConfigProvider mConfigProvider;
  @Inject
  public TipOnCardReaderHelper mTipOnCardReaderHelper;
  @Inject
  public ReaderQualityIndicatorEventHandler mReaderQualityIndicatorEventHandler;
  @Inject
  public PythiaMonitoringLogger mPythiaMonitoringLogger;
  @Inject
  public IdentityModel mIdentityModel;
  @Inject
  public UsbDiscoveryController mUsbDiscoveryController;

  /**
   * Assigns every collaborator from its argument; the same fields are also marked for field
   * injection, which would set them again if used.
   */
  @Inject
  public CardReaderPresenter(BluetoothHelper bluetoothHelper,
      CardReaderBTSmartDiscoveryController cardReaderBTSmartDiscoveryController,
      EmvCardReaderController emvCardReaderController,
      CardReaderPaymentFlowController cardReaderPaymentFlowController,
      PaymentController paymentController,
      ReaderCoreManager readerCoreManager,
      CardReaderFirmwareUpdateController cardReaderFirmwareUpdateController,
      ReaderPreferencesManager readerPreferencesManager,
      ReaderObservabilityAdapterApi observabilityAdapter,
      Analytics analyticsTracker,
      CardReaderMetricsHelper cardReaderMetricsHelper,
      ReaderCheckoutTracking readerCheckoutTracking,
      CardReaderHelper cardReaderHelper,
      LocationManager locationManager,
      ConfigProvider configProvider,
      TipOnCardReaderHelper tipOnCardReaderHelper,
      ReaderQualityIndicatorEventHandler readerQualityIndicatorEventHandler,
      PythiaMonitoringLogger pythiaMonitoringLogger,
      IdentityModel identityModel,
      UsbDiscoveryController usbDiscoveryController) {
    mBluetoothHelper = bluetoothHelper;
    mCardReaderBTSmartDiscoveryController = cardReaderBTSmartDiscoveryController;
    mEmvCardReaderController = emvCardReaderController;
    mCardReaderPaymentFlowController = cardReaderPaymentFlowController;
    mPaymentController = paymentController;
    mReaderCoreManager = readerCoreManager;
    mCardReaderFirmwareUpdateController = cardReaderFirmwareUpdateController;
    mReaderPreferencesManager = readerPreferencesManager;
    mObservabilityAdapter = observabilityAdapter;
    mAnalyticsTracker = analyticsTracker;
    mCardReaderMetricsHelper = cardReaderMetricsHelper;
    mReaderCheckoutTracking = readerCheckoutTracking;
    mCardReaderHelper = cardReaderHelper;
    mLocationManager = locationManager;
    mConfigProvider = configProvider;
    mTipOnCardReaderHelper = tipOnCardReaderHelper;
    mReaderQualityIndicatorEventHandler = readerQualityIndicatorEventHandler;
    mPythiaMonitoringLogger = pythiaMonitoringLogger;
    mIdentityModel = identityModel;
    mUsbDiscoveryController = usbDiscoveryController;
  }

  private void handleCardReaderDeviceInfoEvent() {
    // The cast holds because onCardReaderReady only goes on for PinPlusReaderDevice instances.
    final PinPlusReaderDevice device = (PinPlusReaderDevice) mDetectedDevice;
    // Device info arriving ends any retry, so the instruction text stops showing retry wording.
    mIsDetectionRetryInProgress = false;
    //Retrieve device info.
    onPinPlusBatteryLevelRead(device.getPinPlusDeviceInfo());
    mSetupButtonIsShown = false;
    // The transaction starts before the firmware check and the preference writes that follow.
    startEmvCheckout(mDetectedDevice);
    //Check for updates
    mCardReaderFirmwareUpdateController.checkForFirmwareUpdates(device.getDeviceInfo());
    mReaderPreferencesManager.setDeviceSerialNumber(mDetectedDevice.getDeviceInfo().getSerialNumber());

    //Save Versions
    mReaderPreferencesManager.setSavedReaderMainSoftwareVersion(
        mDetectedDevice.getDeviceInfo().getFirmwareVersionString());
    mReaderPreferencesManager.setSavedReaderBluetoothSoftwareVersion(
        mDetectedDevice.getDeviceInfo().getBluetoothFirmwareVersion());

    // stopAndRead stops the stopwatch, so the reported time is the time from screen start to a
    // connected reader.
    mReaderCheckoutTracking.trackReaderCheckoutEvent("reader_connected", isAirTroubleshootingEnabled(), mCardReaderMetricsHelper.getReaderNotFoundEventCount(), mFragmentStopwatch.stopAndRead());
  }

  /**
   * Reports the reader state of the checkout.
   *
   * @param readerState
   */
  private void fireCheckoutReaderStateEvent(String readerState) {
    // The reported state is paired with mDetectionStartTime, which stays 0 if detection never
    // started.
    mReaderCheckoutTracking.reportCheckoutReaderState(mDetectionStartTime, readerState);
  }

  /**
   * Abort Bluetooth scan.
   */
  public void abortBTScan() {
    // Passing null means no follow-up action runs after the scan is aborted.
    mCardReaderBTSmartDiscoveryController.abortScan(null);
  }

  /**
   * Abort any Emv transaction running.
   *
   * @return true if an EMV transaction was canceled; false if no EMV transaction needed to be canceled
   */
  public boolean cancelEmvTransactionOnPause() {
    // Returns false and does nothing when no transaction is running, so it is harmless to call on
    // every pause.
    if (isEmvTransactionRunning()) {
      // For BLUETOOTH_SMART the transport is disconnected first, then the controller is told the
      // cancel reason in both modes.
      if (mCardReaderHelper.getConnectionMode() == ConnectionMode.BLUETOOTH_SMART) {
        Log.i("For bluetooth, cancelling will happen by disconnecting the transport");
        mReaderCoreManager.disconnect();
      }
      mEmvCardReaderController.cancelTransactionByUser(EmvCancelReason.CANCELLATION_APP_IN_BACKGROUND);
      return true;
    }
    return false;
  }

  /**
   * Get the battery level of the device that's currently communicating with the core.
   */
  public int getBatteryLevel() {
    // -1 signals that no device has been detected or it was cleared in onStop.
    if (mDetectedDevice == null) {
      return -1;
    } else {
      return mDetectedDevice.getBatteryLevel();
    }
  }

  @Nullable
  public CardReaderDevice getDetectedDevice() {
    return mDetectedDevice;
  }

  /**
   * Get the type of the device that is currently communicating with the core
   */
  @Nullable
  public CardReaderDevice.DeviceType getDetectedDeviceType() {
    if (mDetectedDevice == null) {
      return null;
    }
    // Callers get null for no device; otherwise the type comes from the device id.
    return mDetectedDevice.getDeviceId().getType();
  }

  /**
   * Get the current emv message to be shown on the UI during the emv transaction
   *
   * @return string of the emv message that should be shown on the UI
   */
  public String getEmvMessage() {
    return mEmvCardReaderController.getEmvMessage();
  }

  public String getReaderSetUpCaller() {
    return mReaderSetUpCaller;
  }

  /**
   * Called when the user asks for help; reports the state and tracks the event before leaving the
   * scan.
   */
  public void handleConnectivityIssue() {
    fireCheckoutReaderStateEvent("troubleshooting_started_manually");
    mReaderCheckoutTracking.trackReaderCheckoutEvent("troubleshooting_started_manually", isAirTroubleshootingEnabled(), mCardReaderMetricsHelper.getReaderNotFoundEventCount(), mFragmentStopwatch.stopAndRead());
    // With the Air reader saved, troubleshooting opens once the scan is aborted; otherwise reader
    // setup opens with the caller "checkout_sos".
    if (isAirTroubleshootingEnabled()) {
      prepareForAirTroubleshooting();
    } else {
      //Without Air troubleshooting, just start reader setup
      setReaderSetUpCaller("checkout_sos");
      prepareForReaderSetup();
    }
  }

  /**
   * Receives Bluetooth scan results on the main thread; only scans started through
   * startPinPlusBTRescan lead here during an attempt.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleScanResult(CardReaderBTScanResultEvent event) {
    // Results that arrive after stopDeviceScan, or before initDetection, are dropped.
    if (!mIsConnectionAttemptInProgress) {
      Log.w("Event should not be threaded here. Aborting");
      return;
    }
    // Any found device leads to a normal detection; the scan result itself is not used to pick the
    // device.
    if (!event.getDevices().isEmpty()) { //BT reader found
      startDeviceDetection();
    } else {
      //will trigger a follow-up in onCardReaderError
      CardReaderErrorEvent cardReaderErrorEvent = new CardReaderErrorEvent(CardReaderError.TRANSPORT_ERROR, false, null);
      // The posted error goes through onCardReaderEvent and handleReaderError, so an empty scan
      // costs one retry like any transport failure.
      ReaderModuleCoreState.getBus().post(cardReaderErrorEvent);
    }

  }

  /**
   * Stores the battery percentage, then either shows it directly for a saved PIN+ Cless reader or
   * decides on the low-battery screen for the other PIN+ readers.
   */
  private void onPinPlusBatteryLevelRead(PinPlusDeviceInfo deviceInfo) {
    mReaderPreferencesManager.setPreferenceReaderBatteryPercentage(deviceInfo.getBatteryStatePercent());
    // This branch returns early, so for a Cless reader the low-battery counter below is never
    // updated.
    if (mCardReaderHelper.isPinPlusClessReaderSaved(mReaderPreferencesManager)) {
      mReadCardUI.showBatteryLevelForPinCless(getBatteryLevel());
      return;
    } else {
      // The counter is checked before it is updated: a first reading of 60% (at or below 75) shows
      // nothing and raises the counter from 0 to 1; the next connection shows the screen.
      boolean isLowBattery = mCardReaderHelper.isPinPlusFamilyReaderSaved(mReaderPreferencesManager) &&
          mReaderPreferencesManager.getPinPlusBatteryLevelLowCounter() > PINPLUS_MAX_LOW_BATTERY_WARNINGS_ALLOWED;

      // the low battery screen is shown once the counter exceeds PINPLUS_MAX_LOW_BATTERY_WARNINGS_ALLOWED
      if (isLowBattery) {
        mReadCardUI.showLowBatteryLevel();
      }
    }
    // Any reading above 75% resets the counter, so only consecutive low readings keep the warning
    // on.
    if (deviceInfo.getBatteryStatePercent() <= PINPLUS_MIN_BATTERY_LEVEL) {
      int pinPlusBatteryLevelLowCounter = mReaderPreferencesManager.getPinPlusBatteryLevelLowCounter();
      mReaderPreferencesManager.setPinPlusBatteryLevelLowCounter(pinPlusBatteryLevelLowCounter + 1);
    } else {
      //Battery level is normal again
      mReaderPreferencesManager.setPinPlusBatteryLevelLowCounter(0);
    }
  }


  /**
   * Only PIN+ devices are accepted; tipping on the device, when enabled, runs before device info
   * is read.
   */
  private void onCardReaderReady() {
    if (mDetectedDevice instanceof PinPlusReaderDevice) {
      if (mTipOnCardReaderHelper.getShowTipOnDevice()) {
        doTipOnDevice();
      } else {
        getDeviceInfo();
      }
    } else {
      throw new IllegalStateException("Not a SumUp card reader");
    }
  }

  private void onDeviceNotFound() {
    // Each not-found event is counted for the checkout tracking, whichever branch follows.
    mCardReaderMetricsHelper.increaseReaderNotFoundEventCount();
    if (isAirTroubleshootingEnabled()) {
      // stopAndRead halts the stopwatch, so resume is needed below to keep timing while retrying.
      long timeElapsed = mFragmentStopwatch.stopAndRead();

      // Example: a not-found event at 12,000 ms retries the scan, while one at 30,000 ms opens
      // troubleshooting and is tracked with 30,000 ms.
      if (timeElapsed < MINIMUM_TIME_TO_REDIRECT_TO_TROUBLESHOOTING_AUTOMATICALLY) {
        mFragmentStopwatch.resume();
        retryDeviceScan();
      } else {
        prepareForAirTroubleshooting();
        fireCheckoutReaderStateEvent("troubleshooting_started_automatically");
        mReaderCheckoutTracking.trackReaderCheckoutEvent("troubleshooting_started_automatically", isAirTroubleshootingEnabled(), mCardReaderMetricsHelper.getReaderNotFoundEventCount(), timeElapsed);
      }
    } else {
      retryDeviceScan();
    }
  }

  /**
   * Sets the title and the state view, then refreshes the instruction text, which depends on the
   * detected device and retry flags.
   */
  private void updateCardUi(State state) {
    switch (state) {
      case CONNECTING_TO_READER:
        mReadCardUI.updateTitle(Utils.getString(R.string.sumup_reader_connecting_title));
        // The drawable comes from the saved reader type, so a reader must have been saved before
        // this is called.
        mReadCardUI.showConnectingToReader(mReaderPreferencesManager.getSavedReaderType().getSearchingReaderDrawableRes());
        break;
      case READER_CONNECTED:
        mReadCardUI.updateTitle(Utils.getString(R.string.sumup_reader_payment));
        mReadCardUI.showTransactionInProgress(mReaderPreferencesManager.getSavedReaderType().getConnectedReaderDrawableRes());
        break;
      case TIP_ON_DEVICE:
        mReadCardUI.updateTitle(Utils.getString(R.string.sumup_tipping));
        mReadCardUI.showTipOnDeviceInProgress(R.drawable.solo_tip_on_device);
        break;
      // Every State value has a case above, so this only triggers if a new value is added without
      // one.
      default:
        throw new IllegalStateException("State" + state + "not yet handled");
    }

    setInstructionText();

  }

  /**
   * Shows the connected state and asks the reader for its info; the reply comes back as a
   * CardReaderDeviceInfoEvent.
   */
  private void getDeviceInfo() {
    updateCardUi(State.READER_CONNECTED);
    ((PinPlusReaderDevice) mDetectedDevice).deviceInfo();
  }

  /**
   * Runs for every ready event while no EMV transaction is running.
   */
  private void onDeviceReady(CardReaderDevice device) {
    mReadCardUI.showReaderSetupButton(false);
    // Removing the pending runnable keeps the setup button from appearing after a reader is found.
    mHandler.removeCallbacks(mShowSetupButtonRunnable);
    ReaderCompatibilityTracking.trackDetectionEvent(mAnalyticsTracker, mCardReaderHelper, mReaderPreferencesManager, "successful", LocationHelper.hasGoogleLocationServicesAPI(), mLocationManager.hasRecentLocation());

    // Stored before the type switch so the UI and handlers below can read it.
    mDetectedDevice = device;

    // Both controllers are pointed at the PIN+ reader API before any transaction starts.
    mCardReaderPaymentFlowController.setApi(Directive.Api.TXGW_PINPLUS_READER);
    mPaymentController.setDefaultApi(Directive.Api.TXGW_PINPLUS_READER);

    CardReaderDevice.DeviceType currentDeviceType = mDetectedDevice.getDeviceId().getType();
    // Only one device type is accepted here; any other type throws.
    switch (currentDeviceType) {
      case TYPE_SUMUP:
        onCardReaderReady();
        break;
      default:
        throw new IllegalStateException("Unknown reader type " + mDetectedDevice.getDeviceId().getType());
    }
  }

  /**
   * Chooses the instruction text from the detection state; before a device is found it depends
   * only on whether a Bluetooth reader is selected.
   */
  private void setInstructionText() {
    if (getDetectedDeviceType() == null) {
      // No reader detected yet
      if (mCardReaderHelper.isBluetoothReaderSelected(mReaderPreferencesManager)) {
        mReadCardUI.setInstructionText(R.string.sumup_reader_connecting_text);
      } else {
        mReadCardUI.setInstructionText(R.string.sumup_card_checkout_insert_and_turn_on_card_reader);
      }
    } else {
      switch (getDetectedDeviceType()) {
        case TYPE_SUMUP:
          setInstructionTextForTransaction();
          break;
        default:
          throw new IllegalStateException("Unknown device connected" + getDetectedDeviceType());
      }
    }

  }

  /**
   * Precedence: tipping first, then retry wording by connection type, then the plain checking
   * message.
   */
  private int getInstructionTextForTransaction() {
    // While tipping on the device, the user is waiting for the reader
    if (mIsTipOnDeviceInProgress) {
      return R.string.sumup_waiting_reader_action;
    } else if (isDetectionRetryInProgress()) {
      if (mCardReaderHelper.isBluetoothReaderSelected(mReaderPreferencesManager)) {
        // During a retry a wake-on-Bluetooth reader gets the checking message, another Bluetooth
        // reader is asked to be powered on, and a cable reader to be inserted and turned on.
        if (mCardReaderHelper.isWakeOnBtReader(mReaderPreferencesManager)) {
          return R.string.sumup_l10n_card_checkout_checking_device;
        } else {
          return R.string.sumup_checkout_power_on_reader;
        }
      } else {
        return R.string.sumup_card_checkout_insert_and_turn_on_card_reader;
      }
    } else {
      return R.string.sumup_l10n_card_checkout_checking_device;
    }
  }

  /**
   * A running transaction shows its EMV message; otherwise the detection-based text is used.
   */
  private void setInstructionTextForTransaction() {
    if (isEmvTransactionRunning()) {
      setEmvProcessingMessage();
    } else {
      mReadCardUI.setInstructionText(getInstructionTextForTransaction());
    }
  }

  /**
   * Only CardReaderError is handled; its error code decides between retry and setup.
   */
  private void onCardReaderError(CardReaderErrorEvent event) {
    ReaderError readerError = event.getReaderError();
    if (readerError instanceof CardReaderError) {
      CardReaderError cardReaderError = (CardReaderError) readerError;
      handleReaderError(cardReaderError.getErrorCode());
    } else {
      throw new IllegalStateException("ReaderError not recognized: "
          + readerError.getClass().getCanonicalName());
    }
  }

  /**
   * Called from onStart; unregister undoes it.
   */
  private void register() {
    ReaderModuleCoreState.getBus().register(this);
  }

  /**
   * Returns true when the press is consumed because the transaction or tip must be cancelled on
   * the reader; false lets the caller close the screen after cleanup.
   */
  public boolean onBackPressed() {
    if (isEmvTransactionRunning() || mIsTipOnDeviceInProgress) {
      // The transaction can't be left from here, tell the user how to cancel it on the reader
      mReadCardUI.showTxCancelInstructions(getStringResForTxCancelInstructions());
      return true;
    } else {
      unregister();
      // The failed detection is tracked only when the setup button appeared and no device was
      // found.
      if (mSetupButtonIsShown && getDetectedDevice() == null) {
        ReaderCompatibilityTracking.trackDetectionEvent(mAnalyticsTracker, mCardReaderHelper, mReaderPreferencesManager, "failed", LocationHelper.hasGoogleLocationServicesAPI() ,mLocationManager.hasRecentLocation());
      }
      abortBTScan();
      fireCheckoutReaderStateEvent("close_checkout");
      mReaderCheckoutTracking.trackReaderCheckoutEvent("close_checkout", isAirTroubleshootingEnabled(), mCardReaderMetricsHelper.getReaderNotFoundEventCount(), mFragmentStopwatch.stopAndRead());
      return false;
    }
  }

  /**
   * A saved Solo reader gets its own cancel instruction; every other type is told to power off.
   */
  private int getStringResForTxCancelInstructions() {
    return mReaderPreferencesManager.getSavedReaderType() == Reader.Type.SOLO
        ? R.string.sumup_tx_cancel_on_solo
        : R.string.sumup_tx_cancel_power_off;
  }

  /**
   * Each call is one retry: forget the device, mark a retry and scan again, then track a failed
   * detection.
   */
  private void retryDeviceScan() {
    if (!mIsConnectionAttemptInProgress) {
      //Do not retry if the connection is not in progress.
      return;
    }
    // Forgetting the device makes the next detection start fresh.
    mReaderCoreManager.forgetDevice();
    mIsDetectionRetryInProgress = true;
    // This count also drives the PIN+ rescan in startDeviceScan and the setup fallback in
    // handleReaderError.
    mReaderConnectionRetries += 1;
    startDeviceScan();
    ReaderCompatibilityTracking.trackDetectionEvent(mAnalyticsTracker, mCardReaderHelper, mReaderPreferencesManager, "failed", LocationHelper.hasGoogleLocationServicesAPI(), mLocationManager.hasRecentLocation());
  }

  /**
   * Delegates to the EMV controller.
   */
  private boolean isWaitingForCard() {
    return mEmvCardReaderController.isWaitingForCard();
  }

  /**
   * Asks the reader for the tip, with fixed rates unless smart tipping is used.
   */
  private void doTipOnDevice() {
    // The flag is set before the UI update so the instruction text reads the waiting-for-reader
    // message.
    mIsTipOnDeviceInProgress = true;
    updateCardUi(State.TIP_ON_DEVICE);
    int totalAmount = mTipOnCardReaderHelper.getTotalAmount();
    // A null rates list means smart tipping, where the reader is given no fixed rates.
    List<TipRate> rates = (mTipOnCardReaderHelper.shouldDoSmartTipping()) ? null : mTipOnCardReaderHelper.getCalculatedTipRates();
    ((PinPlusReaderDevice) mDetectedDevice).tip(totalAmount, rates);
  }

  /**
   * Error code 10 goes to reader setup once retries reach MAXIMUM_RETRIES; any other code always
   * retries.
   */
  private void handleReaderError(int errorCode) {
    //Error code 10 is retried up to MAXIMUM_RETRIES times before falling back to setup
    if (errorCode == 10) {
      // Example: counts 0, 1 and 2 retry, raising the count to 3; the next code 10 error opens
      // setup.
      if (mReaderConnectionRetries < MAXIMUM_RETRIES) {
        retryDeviceScan();
      } else {
        startSetup();
      }
    } else {
      retryDeviceScan();
    }
  }

  /**
   * Setup is needed when no reader of the kind the connection mode expects is saved.
   */
  private boolean isSetupRequired() {
    ConnectionMode connectionMode = mCardReaderHelper.getConnectionMode();

    // Only BLUETOOTH_SMART and CABLE are handled; any other mode throws.
    switch (connectionMode) {
      case BLUETOOTH_SMART:
        return !mCardReaderHelper.isSumUpReaderSaved(mReaderPreferencesManager);
      case CABLE:
        return !mCardReaderHelper.isSoloReaderSaved(mReaderPreferencesManager);
      default:
        throw new IllegalStateException("Not a valid connectionMode: " + connectionMode);
    }
  }

  /**
   * Stops the attempt and, once the scan abort completes, hides the menu item and opens
   * troubleshooting in the long or short mode the UI asks for.
   */
  private void prepareForAirTroubleshooting() {

    // The listener is given to abortScan, so troubleshooting starts only after the scan has
    // stopped.
    CardReaderBTSmartDiscoveryController.ScanAbortListener onceOnly = new CardReaderBTSmartDiscoveryController.ScanAbortListener() {
      @Override
      public void onScanAborted() {
        mReadCardUI.hideTroubleshootingMenuItem();
        mSetupButtonIsShown = false;
        mReadCardUI.startTroubleshooting(mReadCardUI.shouldShowLongTroubleshooting() ? BtTroubleshootingActivity.Mode.LONG : BtTroubleshootingActivity.Mode.SHORT);
      }
    };

    // stopDeviceScan also clears the attempt flags, so late events cannot trigger new retries.
    stopDeviceScan(onceOnly);
  }

  /**
   * Resets the retry count so a later attempt after setup starts again from 0.
   */
  private void prepareForReaderSetup() { // The setup is started only once the running scan has been aborted
    mReaderConnectionRetries = 0;
    CardReaderBTSmartDiscoveryController.ScanAbortListener onceOnly = new CardReaderBTSmartDiscoveryController.ScanAbortListener() {
      @Override
      public void onScanAborted() {

        startSetup();
      }
    };

    stopDeviceScan(onceOnly);
  }

  /**
   * Ends the current attempt: forgets the device, clears both attempt flags and aborts any scan
   * with the given follow-up.
   */
  private void stopDeviceScan(CardReaderBTSmartDiscoveryController.ScanAbortListener listener) {
    mReaderCoreManager.forgetDevice();
    // Clearing this flag makes retryDeviceScan and handleScanResult no-ops from here on.
    mIsConnectionAttemptInProgress = false;
    mIsDetectionRetryInProgress = false;
    mCardReaderBTSmartDiscoveryController.abortScan(listener);
    // A failed detection is tracked only if a reader is saved, since without one nothing could
    // have been found.
    if (!isSetupRequired()) {
      ReaderCompatibilityTracking.trackDetectionEvent(mAnalyticsTracker, mCardReaderHelper, mReaderPreferencesManager, "failed", LocationHelper.hasGoogleLocationServicesAPI(), mLocationManager.hasRecentLocation());
    }
  }

  /**
   * Refreshes only the instruction text, without changing the title or state view.
   */
  public void onUpdateReadCardUiEventReceivedWithNoScreen() {
      setInstructionText();
  }

  /**
   * Pauses any ongoing transaction
   */
  public void pauseTransaction() {
    // Delegates to the EMV controller.
    mEmvCardReaderController.pauseTransaction();
  }

  /**
   * Resumes the paused transaction
   */
  public void resumeTransaction() {
    mEmvCardReaderController.resumeTransaction();
  }

  /**
   * Set the emv processing message if there is no message the default should be app processing
   */
  public void setEmvProcessingMessage() {
    // Uses the controller's message when it has one, otherwise the app-processing text.
    if (hasEmvMessage()) {
      mReadCardUI.setInstructionText(getEmvMessage());
    } else {
      mReadCardUI.setInstructionText(R.string.sumup_l10n_app_processing);
    }
  }

  public boolean hasEmvMessage() {
    return mEmvCardReaderController.hasEmvMessage();
  }

  /**
   * Records from where the card reader setup is called, for events tracking
   *
   * @param readerSetUpCaller string for the caller
   */

  public void setReaderSetUpCaller(String readerSetUpCaller) {
    // Read back through getReaderSetUpCaller; init and handleConnectivityIssue set it too.
    mReaderSetUpCaller = readerSetUpCaller;
  }

  /**
   * Must be called before onStart; the new stopwatch is started or resumed there.
   */
  public void setupCardReaderPresenter(ReadCardUI readCardUI, Screen screenData) {
    mReadCardUI = readCardUI;
    mScreenData = screenData;
    mFragmentStopwatch = new CardReaderMetricsHelper.Stopwatch();
  }

  /**
   * Schedules the setup button for the remainder of the 7,000 ms window, then scans.
   */
  private void startFirstDeviceScan() {
    long timeElapsedFromOnStart = mFragmentStopwatch.getLastRead();

    // Example: 3,000 ms since start posts the runnable for 4,000 ms; at 7,000 ms or more, or with
    // the button already shown, nothing is posted.
    if (timeElapsedFromOnStart < CONNECTION_TIMEOUT_TO_SETUP_BTN_MS && !mSetupButtonIsShown) {
        mHandler.postDelayed(mShowSetupButtonRunnable, CONNECTION_TIMEOUT_TO_SETUP_BTN_MS - timeElapsedFromOnStart);
    }
    startDeviceScan();
  }

  /**
   * Reader setup is chosen for the current connection mode; the UI later calls onSetupSuccessful
   * to allow detection again.
   */
  private void startSetup() {
    mReadCardUI.startReaderSetup(mCardReaderHelper.getConnectionMode());
  }

  /**
   * Start detection of the reader
   */
  private void startDeviceDetection() {
    // Zero is the not-yet-started marker, so only the first detection of the screen sets the start
    // time.
    if (mDetectionStartTime == 0) {
      mDetectionStartTime = System.currentTimeMillis();
    }

    // If the reader is already connected, the state report goes out now and the ready handler will
    // not repeat it.
    if (mReaderCoreManager.isCardReaderConnected()) {
      fireCheckoutReaderStateEvent("reader_connected");
      mIsEventFired = true;
    }

    // The quality indicator starts before the detection request it follows.
    mReaderQualityIndicatorEventHandler.start();
    mReaderCoreManager.detectCardReader(mCardReaderHelper.getConnectionMode());
  }

  /**
   * Scan for a card reader, depending on the saved reader and the selected connection.
   */
  public void startDeviceScan() {
    // Checks run in order: a Solo reader on USB, then Bluetooth being off, then the PIN+ rescan
    // case, then plain detection.
    if (mCardReaderHelper.isSoloReaderSavedWithUsbSelected(mReaderPreferencesManager)) {
      // Without USB permission, setup opens so the permission can be obtained.
      if (mUsbDiscoveryController.isPermissionGranted()) { //Solo
        startDeviceDetection();
      } else {
        startSetup();
      }
      return;
    }
    // If BT is disabled, don't even bother
    if (mCardReaderHelper.isBluetoothReaderSelected(mReaderPreferencesManager) && !isBluetoothEnabled()) {
      // Returns without scanning; the attempt resumes only through a later startDeviceScan call.
      mReadCardUI.promptForBluetooth();
      return;
    }
    /*
     * On PIN+ a new scan is started after a given number of connection retries or when the device requires it.
     * Don't start a new scan while detection is already in progress
     */
    if (mCardReaderHelper.isPinPlusBtSmartSelected(mReaderPreferencesManager)
        && ((mReaderConnectionRetries == PINPLUS_NUM_OF_RETRIES_TO_TRY_DISCOVERY) || BluetoothUtils.isBTRescanRequiredForDevice())) {
      // If a detection is still running the call does nothing, and nothing else is started.
      if (!mReaderCoreManager.isDetectionInProgress()) {
        startPinPlusBTRescan();
        ReaderMonitoringTracking.trackScanStartedPinPlusRetry(mAnalyticsTracker);
      }
      return;
    }
    // The default path for every case the checks above did not take.
    startDeviceDetection();
  }

  /**
   * Starts a Bluetooth scan for the saved PIN+ reader address
   */
  @VisibleForTesting
  public void startPinPlusBTRescan() {
    // The scan looks for the saved reader address; its result is delivered to handleScanResult.
    mCardReaderBTSmartDiscoveryController.startScan(mReaderPreferencesManager.getSavedReaderAddress());
  }

  /**
   * Initialize the checkout so the process starts;
   */
  public void init() {
    // check if the configured reader is still there
    if (isSetupRequired()) {
      // Marks that setup was opened because no reader is saved, for tracking.
      mReaderSetUpCaller = "checkout_no_reader_setup";

      startSetup();
      // Set after startSetup so onStart and initDetection skip their work until onSetupSuccessful.
      mIsSetupStarted = true;
      //Do not do detection here, it will happen in initDetection after the setup
    } else { //Do not show UI until the presenter is sure it needs the reader
      // The screen is initialized only when a reader is already saved.
      mReadCardUI.initializeScreen();
    }
  }

  /**
   * Starts one connection attempt after onStart or onSetupSuccessful; other calls return early.
   */
  public void initDetection() {
    if (!mShouldDoDetection) {
      return;
    }
    // While the setup started by init is pending, detection waits.
    if (mIsSetupStarted) {
      return;
    }
    // Clearing this flag first makes repeated calls start no second attempt.
    mShouldDoDetection = false;
    // Must be true before scanning, since retries and scan results are ignored without it.
    mIsConnectionAttemptInProgress = true;
    startFirstDeviceScan();
  }

  /**
   * Check if Air troubleshooting is enabled.
   *
   * @return True if Air troubleshooting is available
   */
  public boolean isAirTroubleshootingEnabled() {
    // Enabled exactly when the Air reader is the saved one.
    return mCardReaderHelper.isAirReaderSaved(mReaderPreferencesManager);
  }

  /**
   * Check the bluetooth state
   */
  @VisibleForTesting
  public boolean isBluetoothEnabled() {
    // Delegates to the Bluetooth helper.
    return mBluetoothHelper.isBluetoothEnabled();
  }

  /**
   * True between a retry and the next device info or scan stop.
   */
  public boolean isDetectionRetryInProgress() {
    return mIsDetectionRetryInProgress;
  }

  /**
   * Return true if EMV transaction is running
   */
  public boolean isEmvTransactionRunning() {
    // Delegates to the EMV controller; many handlers here bail out when this is true.
    return mEmvCardReaderController.isTransactionRunning();
  }

  /**
   * Handle card reader events
   */
  @SuppressWarnings("unused")
  @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
  public void onCardReaderEvent(CardReaderEvent event) {
    // While a transaction runs, every reader event is ignored here.
    if (isEmvTransactionRunning()) {
      return;
    }
    // Events are told apart by type; an event of any other type is ignored.
    if (event instanceof CardReaderErrorEvent) {
      onCardReaderError((CardReaderErrorEvent) event);
    } else if (event instanceof CardReaderNotFoundEvent) {
      onDeviceNotFound();
    } else if (event instanceof CardReaderReadyEvent) {
      // onDeviceReady runs before the one-time "reader_connected" report.
      CardReaderReadyEvent readyEvent = (CardReaderReadyEvent) event;
      onDeviceReady(readyEvent.getDevice());
      // Skipped if startDeviceDetection already reported the reader as connected.
      if (!mIsEventFired) {
        mIsEventFired = true;
        fireCheckoutReaderStateEvent("reader_connected");
      }
    } else if (event instanceof CardReaderDeviceInfoEvent) {
      // The device-info reply leads to the EMV checkout.
      handleCardReaderDeviceInfoEvent();
    } else if (event instanceof EnterTipResultEvent) {
      // Tipping is turned off for any result, so a later ready event goes straight to device info.
      mTipOnCardReaderHelper.setShowTipOnDevice(false);
      mIsTipOnDeviceInProgress = false;
      EnterTipResultEvent enterTipResultEvent = (EnterTipResultEvent) event;
      // An error is logged and the checkout continues without a tip; a cancel ends the checkout, a
      // timeout continues without a tip, and success stores the tip and shows the tip bar.
      if (enterTipResultEvent.getErrorStatusCode() != null) {
        String message = "EnterTipCommand failed with error status code " + enterTipResultEvent.getErrorStatusCode();
        mObservabilityAdapter.logException(message);
        getDeviceInfo();
      } else if (enterTipResultEvent.isProcessCancelled()) {
        // The order's transaction details are reset before the checkout is cancelled.
        OrderModel.Instance().resetTransactionDetails();
        mReadCardUI.cancelCheckout();
      } else if (enterTipResultEvent.isProcessTimeout()) {
        getDeviceInfo();
      } else {
        // The tip amount is stored before the tip bar is shown.
        mTipOnCardReaderHelper.setTipAmount(enterTipResultEvent.getTipAmount());
        mReadCardUI.showTipBar();
        getDeviceInfo();
      }
    }
  }

  /**
   * Hides the setup button and allows the next initDetection to start detection.
   */
  public void onSetupSuccessful() {
    mReadCardUI.showReaderSetupButton(false);
    mShouldDoDetection = true;
    mIsSetupStarted = false;
  }

  /**
   * Registers for bus events, then starts or resumes the stopwatch, then shows the connecting
   * state unless setup is pending.
   */
  public void onStart() {
    register();
    // A return from the background keeps the elapsed time; a fresh start also resets the not-found
    // count.
    if (mConfigProvider.isAppInBackground()) {
      mFragmentStopwatch.resume();
    } else {
      //App just launched, we can reset the counter
      mCardReaderMetricsHelper.resetReaderNotFoundEventCount();
      mFragmentStopwatch.start();
    }

    // With setup pending, mShouldDoDetection stays unset, so initDetection does nothing until
    // onSetupSuccessful.
    if (mIsSetupStarted) { //if we start with a setup dialog this is not the time to update the ui
      return;
    }
    // Enables detection, which initDetection then starts.
    updateCardUi(State.CONNECTING_TO_READER);
    mShouldDoDetection = true;
  }

  /**
   * Unregisters (which also clears the handler queue) and pauses the stopwatch.
   */
  public void onStop() {
    unregister();
    mFragmentStopwatch.stop();
    // If an EMV transaction is running, don't drop the mDetectedDevice information
    if (isEmvTransactionRunning()) {
      return;
    }
    // Clearing the device makes getBatteryLevel return -1 and the next start detect again.
    mDetectedDevice = null;
  }

  /**
   * Starts the transaction with the transaction messages taken from the screen data, then tells
   * the UI.
   */
  private void startEmvCheckout(CardReaderDevice device) {
    // The messages come from the screen passed to setupCardReaderPresenter under the key
    // "transaction_messages".
    Map transactionMessages = mScreenData.getSuppInfo(SUPP_INFO_TRANSACTION_MESSAGES, Map.class);
    mEmvCardReaderController.startNewTransaction(device, mReaderCoreManager, transactionMessages);
    mReadCardUI.onEmvCheckoutStarted();
  }

  /**
   * Unregister event bus and clear events from handler queue
   */
  public void unregister() {
    // A null token removes every pending callback, including the setup-button runnable.
    mHandler.removeCallbacksAndMessages(null);

    // Any IllegalArgumentException is swallowed, so unregister may run from both onBackPressed and
    // onStop.
    try {
      ReaderModuleCoreState.getBus().unregister(this);
    } catch (IllegalArgumentException e) {
      // not registered
    }
  }

  /**
   * State of the detection cycle
   */
  public enum State {
    /**
     * Shown while searching for and connecting to the reader.
     */
    CONNECTING_TO_READER,
    /**
     * Shown while the customer enters a tip on the reader.
     */
    TIP_ON_DEVICE,
    /**
     * Shown once the reader is connected and its info is being read.
     */
    READER_CONNECTED
  }

}
