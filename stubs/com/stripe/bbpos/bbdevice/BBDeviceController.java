// Stands in for the BBPOS card reader SDK's device controller (com.stripe.bbpos.bbdevice), a device SDK that no
// registry serves. Only the members that the SDK core calls are here. No reader can be reached: the commands
// answer the listener as the SDK does when no reader is attached (a start fails, a scan times out, any other
// command finds no communication link).
package com.stripe.bbpos.bbdevice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Rect;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Unlike the BBPOS controller, which drives a card reader over Bluetooth, USB, serial or audio,
 * this stub reaches no reader. Each command reports its failure at once, on the caller's thread,
 * to the listener that was set last.
 */
public class BBDeviceController {
    private static BBDeviceController instance;
    private static boolean debugLogEnabled;

    private BBDeviceControllerListener listener;

    private BBDeviceController(BBDeviceControllerListener listener) {
        this.listener = listener;
    }

    /** One controller per process; a later call hands it the new listener. */
    public static synchronized BBDeviceController getInstance(Context context, BBDeviceControllerListener listener) {
        if (instance == null) {
            instance = new BBDeviceController(listener);
        } else {
            instance.listener = listener;
        }
        return instance;
    }

    /**
     * This only stores the flag, and nothing reads it, so it turns on no logging here, unlike the
     * SDK's switch for its debug log.
     */
    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }

    /**
     * Every reader command from initSession through disableInputAmount ignores its arguments and
     * ends here. So the card, EMV, PIN and settings callbacks that the SDK would answer with never
     * come.
     */
    private void noLink() {
        listener.onError(Error.COMM_LINK_UNINITIALIZED, "No reader is connected");
    }

    /**
     * No Bluetooth connection is tried: the device is ignored and FAIL_TO_START_BT comes at once,
     * so onBTConnected never fires.
     */
    public void connectBT(BluetoothDevice device) { listener.onError(Error.FAIL_TO_START_BT, "No reader can be reached"); }
    public void disconnectBT() {}
    /**
     * The service UUIDs and the timeout are ignored and no scan runs. onBTScanTimeout fires at
     * once, so onBTReturnScanResults never comes, whereas the SDK reports the devices it finds
     * until the timeout ends the scan.
     */
    public void startBTScan(String[] serviceUuids, int timeout) { listener.onBTScanTimeout(); }
    public void stopBTScan() { listener.onBTScanStopped(); }
    /**
     * No USB device is opened, so onUsbConnected never fires; USB_DEVICE_NOT_FOUND comes at once.
     */
    public void startUsb() { listener.onError(Error.USB_DEVICE_NOT_FOUND, "No reader is attached"); }
    /**
     * The device name is ignored, as in startUsb.
     */
    public void startUsbWithDeviceName(String deviceName) { listener.onError(Error.USB_DEVICE_NOT_FOUND, "No reader is attached"); }
    public void stopUsb() {}
    /**
     * No serial port is opened, so onSerialConnected never fires.
     */
    public void startSerial() { listener.onError(Error.FAIL_TO_START_SERIAL, "No reader is attached"); }
    public void stopSerial() {}
    public void initSession(String vendorToken) { noLink(); }
    public void getDeviceInfo() { noLink(); }
    public void getDeviceInfo(ArrayList<String> keys) { noLink(); }
    public void checkCard(Hashtable<String, Object> data) { noLink(); }
    public void cancelCheckCard() { noLink(); }
    public void startEmv(Hashtable<String, Object> data) { noLink(); }
    public void selectApplication(int index) { noLink(); }
    public void cancelSelectApplication() { noLink(); }
    public void selectAccountType(int index) { noLink(); }
    public void cancelSelectAccountType() { noLink(); }
    public void cancelPinEntry() { noLink(); }
    public void sendOnlineProcessResult(String tlv) { noLink(); }
    public void sendFinalConfirmResult(boolean confirmed) { noLink(); }
    public void setPinPadButtons(Hashtable<String, Rect> buttons) { noLink(); }
    public void encryptDataWithSettings(Hashtable<String, Object> settings) { noLink(); }
    public void readAID(String appIndex) { noLink(); }
    public void updateAID(Hashtable<String, String> data) { noLink(); }
    public void readTerminalSetting(String dol) { noLink(); }
    public void updateTerminalSettings(String tlv) { noLink(); }
    public void updateDisplaySettings(Hashtable<String, Object> data) { noLink(); }
    public void enableInputAmount(Hashtable<String, Object> data) { noLink(); }
    public void disableInputAmount() { noLink(); }

    public enum AccountSelectionResult {  }
    public enum AmountInputResult {  }
    public enum AmountInputType { TIPS_ONLY }
    public enum AudioAutoConfigError {  }
    public enum BatteryStatus {  }
    public enum CheckCardMode { SWIPE, INSERT, TAP, SWIPE_OR_INSERT, SWIPE_OR_TAP, INSERT_OR_TAP, SWIPE_OR_INSERT_OR_TAP }
    public enum CheckCardResult { NO_CARD, INSERTED_CARD, NOT_ICC, BAD_SWIPE, MSR, MAG_HEAD_FAIL, USE_ICC_CARD, CARD_NOT_SUPPORTED, MANUAL_PAN_ENTRY }
    public enum ContactlessStatus {  }
    public enum ContactlessStatusTone {  }
    public enum DeviceResetReason {  }
    public enum DisplayPromptResult {  }
    public enum DisplayText { APPROVED, DECLINED, INSERT_CARD, INSERT_OR_SWIPE_CARD, INSERT_SWIPE_OR_TRY_ANOTHER_CARD, MULTIPLE_CARDS_DETECTED, NOT_ACCEPTED, NOT_ICC_CARD, NO_EMV_APPS, PLEASE_WAIT, PRESENT_CARD, PRESENT_CARD_AGAIN, PROCESSING, REFER_TO_YOUR_PAYMENT_DEVICE, REMOVE_CARD, USE_MAG_STRIPE, CTL_APP_NOT_SUPPORTED, CTL_NO_EMV_APPS, CTL_TRANSACTION_LIMIT_EXCEEDED }
    public enum Error { AUDIO_PERMISSION_DENIED, COMM_LINK_UNINITIALIZED, DEVICE_BUSY, FAIL_TO_START_AUDIO, FAIL_TO_START_BT, FAIL_TO_START_SERIAL, FAIL_TO_START_USB, SERIAL_PERMISSION_DENIED, TAMPER, USB_DEVICE_NOT_FOUND, USB_DEVICE_PERMISSION_DENIED, USB_NOT_SUPPORTED }
    public enum FunctionKey {  }
    public enum ManualPanEntryType {  }
    public enum NfcDetectCardResult {  }
    public enum OtherAmountOption { CURRENCY }
    public enum PhoneEntryResult {  }
    public enum PinEntryResult { ENTERED, BYPASS, CANCEL, TIMEOUT, INCORRECT_PIN, WRONG_PIN_LENGTH }
    public enum PinEntrySource {  }
    public enum PowerSource {  }
    public enum PrintResult {  }
    public enum SessionError {  }
    public enum TerminalSettingStatus { SUCCESS, TLV_INCORRECT, TAG_NOT_FOUND, LENGTH_INCORRECT, BOOTLOADER_NOT_SUPPORT, TAG_NOT_ALLOWED_TO_ACCESS, USER_DEFINED_DATA_NOT_ENALBLED, TAG_NOT_WRITTEN_CORRECTLY, TAG_NOT_UPDATED, INVALID_VALUE, UNKNOWN }
    public enum TransactionResult { APPROVED, DECLINED, TERMINATED, CANCELED, CANCELED_OR_TIMEOUT, TIMEOUT, CAPK_FAIL, NOT_ICC, CARD_BLOCKED, DEVICE_ERROR, NO_EMV_APPS, ICC_CARD_REMOVED, CARD_SCHEME_NOT_MATCHED }
    public enum TransactionType { GOODS, SERVICES, CASHBACK, INQUIRY, TRANSFER, PAYMENT, REFUND, VOID, REVERSAL, CASH }
    public enum VASResult {  }

    /** The controller's callbacks; each does nothing unless a listener overrides it. */
    public interface BBDeviceControllerListener {
        default void onAudioAutoConfigCompleted(boolean isZeroVolume, String autoConfigSettings) {}
        default void onAudioAutoConfigError(AudioAutoConfigError autoConfigError) {}
        default void onAudioAutoConfigProgressUpdate(double progress) {}
        default void onAudioDevicePlugged() {}
        default void onAudioDeviceUnplugged() {}
        default void onBTConnected(BluetoothDevice bluetoothDevice) {}
        default void onBTDisconnected() {}
        default void onBTRequestPairing() {}
        default void onBTReturnScanResults(List<BluetoothDevice> list) {}
        default void onBTScanStopped() {}
        default void onBTScanTimeout() {}
        default void onBarcodeReaderConnected() {}
        default void onBarcodeReaderDisconnected() {}
        default void onBatteryLow(BatteryStatus batteryStatus) {}
        default void onDeviceDisplayingPrompt() {}
        default void onDeviceHere(boolean phoneIsNearby) {}
        default void onDeviceReset(boolean isSuccess, DeviceResetReason reason) {}
        default void onDeviceResetAlert(int result) {}
        default void onEnterStandbyMode() {}
        default void onError(Error error, String message) {}
        default void onHardwareFunctionalTestResult(int commandID, int errorID, String response) {}
        default void onNoAudioDeviceDetected() {}
        default void onPowerButtonPressed() {}
        default void onPowerConnected(PowerSource powerSource, BatteryStatus batteryStatus) {}
        default void onPowerDisconnected(PowerSource lastPowerSource) {}
        default void onPowerDown() {}
        default void onPrintDataCancelled() {}
        default void onPrintDataEnd() {}
        default void onRequestAmountConfirm(Hashtable<String, String> data) {}
        default void onRequestClearDisplay() {}
        default void onRequestDisplayAsterisk(int number) {}
        default void onRequestDisplayLEDIndicator(ContactlessStatus contactlessStatus) {}
        default void onRequestDisplayText(DisplayText displayText, String displayTextLanguage) {}
        default void onRequestFinalConfirm() {}
        default void onRequestKeypadResponse() {}
        default void onRequestManualPanEntry(ManualPanEntryType type) {}
        default void onRequestOnlineProcess(String tlv) {}
        default void onRequestOtherAmount(AmountInputType amountInputType) {}
        default void onRequestPinEntry(PinEntrySource pinEntrySource) {}
        default void onRequestPrintData(int index, boolean isReprint) {}
        default void onRequestProduceAudioTone(ContactlessStatusTone contactlessStatusTone) {}
        default void onRequestSelectAccountType() {}
        default void onRequestSelectApplication(ArrayList<String> appList) {}
        default void onRequestSetAmount() {}
        default void onRequestStartEmv() {}
        default void onRequestTerminalTime() {}
        default void onReturnAccountSelectionResult(AccountSelectionResult result, int index) {}
        default void onReturnAmount(AmountInputResult amountInputResult, Hashtable<String, String> data) {}
        default void onReturnAmount(Hashtable<String, String> data) {}
        default void onReturnAmountConfirmResult(boolean isConfirmed) {}
        default void onReturnApduResult(boolean success, Hashtable<String, Object> data) {}
        default void onReturnBarcode(String barcode) {}
        default void onReturnBatchData(String tlv) {}
        default void onReturnCAPKDetail(CAPK capk) {}
        default void onReturnCAPKList(List<CAPK> list) {}
        default void onReturnCAPKLocation(String info) {}
        default void onReturnCancelCheckCardResult(boolean isSuccess) {}
        default void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable<String, String> cardData) {}
        default void onReturnControlLEDResult(boolean isSuccess, String reason) {}
        default void onReturnDebugLog(Hashtable<String, Object> data) {}
        default void onReturnDeviceInfo(Hashtable<String, String> data) {}
        default void onReturnDisableAccountSelectionResult(boolean isSuccess) {}
        default void onReturnDisableInputAmountResult(boolean isSuccess) {}
        default void onReturnDisplayPromptResult(DisplayPromptResult displayPromptResult) {}
        default void onReturnEmvCardDataResult(boolean isSuccess, String tlv) {}
        default void onReturnEmvCardNumber(boolean isSuccess, String cardNumber) {}
        default void onReturnEmvReport(String report) {}
        default void onReturnEmvReportList(Hashtable<String, String> reportList) {}
        default void onReturnEnableAccountSelectionResult(boolean isSuccess) {}
        default void onReturnEnableInputAmountResult(boolean isSuccess) {}
        default void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> crypotgram) {}
        default void onReturnEncryptPinResult(boolean isSuccess, Hashtable<String, String> encryptPinData) {}
        default void onReturnFunctionKey(FunctionKey functionKey) {}
        default void onReturnInjectSessionKeyResult(boolean isSuccess, Hashtable<String, String> data) {}
        default void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable<String, String> data) {}
        default void onReturnNfcDetectCardResult(NfcDetectCardResult nfcDetectCardResult, Hashtable<String, Object> data) {}
        default void onReturnPhoneNumber(PhoneEntryResult phoneEntryResult, String phoneNumber) {}
        default void onReturnPinEntryResult(PinEntryResult pinEntryResult, Hashtable<String, String> data) {}
        default void onReturnPowerOffIccResult(boolean isSuccess) {}
        default void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLength) {}
        default void onReturnPrintResult(PrintResult printResult) {}
        default void onReturnReadAIDResult(Hashtable<String, Object> data) {}
        default void onReturnReadDisplaySettingsResult(boolean isSuccess, Hashtable<String, Object> data) {}
        default void onReturnReadDisplayStringResult(boolean isSuccess, Hashtable<String, String> data) {}
        default void onReturnReadGprsSettingsResult(boolean isSuccess, Hashtable<String, Object> data) {}
        default void onReturnReadTerminalSettingResult(Hashtable<String, Object> data) {}
        default void onReturnReadWiFiSettingsResult(boolean isSuccess, Hashtable<String, Object> data) {}
        default void onReturnRemoveCAPKResult(boolean isSuccess) {}
        default void onReturnReversalData(String tlv) {}
        default void onReturnSetPinPadButtonsResult(boolean isSuccess) {}
        default void onReturnSetPinPadOrientationResult(boolean isSuccess) {}
        default void onReturnTransactionResult(TransactionResult transResult) {}
        default void onReturnUpdateAIDResult(Hashtable<String, TerminalSettingStatus> status) {}
        default void onReturnUpdateCAPKResult(boolean isSuccess) {}
        default void onReturnUpdateDisplaySettingsProgress(double progress) {}
        default void onReturnUpdateDisplaySettingsResult(boolean isSuccess, String failedFileName) {}
        default void onReturnUpdateDisplayStringResult(boolean isSuccess, String failedFileName) {}
        default void onReturnUpdateGprsSettingsResult(boolean isSuccess, Hashtable<String, TerminalSettingStatus> status) {}
        default void onReturnUpdateTerminalSettingResult(TerminalSettingStatus status) {}
        default void onReturnUpdateTerminalSettingsResult(Hashtable<String, TerminalSettingStatus> status) {}
        default void onReturnUpdateWiFiSettingsResult(boolean isSuccess, Hashtable<String, TerminalSettingStatus> status) {}
        default void onReturnVasResult(VASResult vasResult, Hashtable<String, Object> data) {}
        default void onSerialConnected() {}
        default void onSerialDisconnected() {}
        default void onSessionError(SessionError errorType, String reason) {}
        default void onSessionInitialized() {}
        default void onUsbConnected() {}
        default void onUsbDisconnected() {}
        default void onWaitingForCard(CheckCardMode checkCardMode) {}
        default void onWaitingReprintOrPrintNext() {}
    }
}
