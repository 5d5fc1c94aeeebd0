/*
 * Translates callbacks from the BBPOS device controller into calls on the SDK's reader status and
 * configuration listeners. Link, battery, error and session events go to ReaderStatusListener.
 * Terminal setting, display and AID results go to ConfigurationListener, with per-key status
 * tables reduced to one success flag. The class is abstract and gives every callback a body, most
 * of them empty. Callbacks marked final cannot be changed by subclasses, while the open ones may
 * be overridden to add behavior on top of these defaults.
 */
package com.stripe.core.bbpos

import android.bluetooth.BluetoothDevice
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.CAPK
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.emv.ConfigurationListener
import com.stripe.core.hardware.status.BbposTamper
import com.stripe.core.hardware.status.ReaderException
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.core.stripeterminal.log.Log
import java.util.ArrayList
import java.util.Hashtable

/**
 * Both listeners are fixed at construction and receive every forwarded event. Link events
 * (Bluetooth, serial) and errors are final, so all subclasses report them the same way, while scan
 * results, USB links, sessions, device info and configuration results stay open.
 */
abstract class BbposControllerListener(
    private val readerStatusListener: ReaderStatusListener,
    private val configurationListener: ConfigurationListener
) : BBDeviceController.BBDeviceControllerListener {
    /**
     * The reported battery status is logged by name only and not passed on; the status listener
     * learns only that the battery is low.
     */
    final override fun onBatteryLow(batteryStatus: BBDeviceController.BatteryStatus) {
        LOGGER.i("onBatteryLow")

        readerStatusListener.handleLowBattery()
    }

    final override fun onError(error: BBDeviceController.Error, errorMessage: String) {
        LOGGER.i("onError $error, $errorMessage")

        // Each error falls into exactly one of four routes: busy, disconnect with a cause, tamper
        // parsed from the message, or a generic exception.
        when (error) {
            // A busy device is reported on its own handler rather than as an exception, so callers
            // can tell it apart from failures.
            BBDeviceController.Error.DEVICE_BUSY -> readerStatusListener.handleDeviceBusy()
            /* Disconnect */
            BBDeviceController.Error.COMM_LINK_UNINITIALIZED,
            BBDeviceController.Error.FAIL_TO_START_BT,
            BBDeviceController.Error.AUDIO_PERMISSION_DENIED,
            BBDeviceController.Error.FAIL_TO_START_AUDIO,
            BBDeviceController.Error.USB_DEVICE_NOT_FOUND,
            BBDeviceController.Error.USB_DEVICE_PERMISSION_DENIED,
            BBDeviceController.Error.USB_NOT_SUPPORTED,
            BBDeviceController.Error.FAIL_TO_START_SERIAL,
            BBDeviceController.Error.FAIL_TO_START_USB,
            BBDeviceController.Error.SERIAL_PERMISSION_DENIED ->
                readerStatusListener.handleReaderDisconnect(disconnectCauseFromBbposError(error))
            /* Tamper */
            BBDeviceController.Error.TAMPER ->
                readerStatusListener.handleReaderException(
                    BbposTamper.fromErrorMessage(errorMessage)
                )

            /* Errors with message */
            else ->
                readerStatusListener.handleReaderException(ReaderException("${error.name}: $errorMessage"))
        }
    }

    /**
     * The result may be empty and is still reported, as an empty set.
     */
    override fun onBTReturnScanResults(foundDevices: List<BluetoothDevice>) {
        readerStatusListener.handleReaderDiscovery(
            foundDevices.mapNotNull {
                // Devices for which no reader can be built are dropped by mapNotNull, and toSet
                // removes duplicates, so three found devices with one unrecognized and two equal
                // yield a one-element set.
                Reader.BluetoothReader.fromBluetoothDeviceOrNull(it)
            }.toSet()
        )
    }

    final override fun onBTConnected(connectedDevice: BluetoothDevice) {
        LOGGER.i("onBTConnected")

        // Unlike the scan path, the connected device goes through the non-null conversion, so no
        // filtering happens here.
        readerStatusListener.handleReaderConnect(
            Reader.BluetoothReader.fromBluetoothDevice(connectedDevice)
        )
    }

    final override fun onBTDisconnected() {
        LOGGER.i("onBTDisconnected")

        // No cause is passed here, unlike disconnects raised from onError.
        readerStatusListener.handleReaderDisconnect()
    }

    override fun onUsbConnected() {
        LOGGER.i("onUsbConnected")

        // The USB callback carries no device, so a fixed unspecified USB reader is reported on
        // every connection.
        readerStatusListener.handleReaderConnect(Reader.UsbReader.UnspecifiedUsbReader)
    }

    override fun onUsbDisconnected() {
        LOGGER.i("onUsbDisconnected")

        readerStatusListener.handleReaderDisconnect()
    }

    final override fun onSerialConnected() {
        LOGGER.i("onSerialConnected")

        // The serial callback likewise carries no device, so the single SerialReader value is
        // reported.
        readerStatusListener.handleReaderConnect(Reader.SerialReader)
    }

    final override fun onSerialDisconnected() {
        LOGGER.i("onSerialDisconnected")

        readerStatusListener.handleReaderDisconnect()
    }

    override fun onSessionInitialized() {
        LOGGER.i("onSessionInitialized")

        readerStatusListener.handleSessionInitialized()
    }

    override fun onSessionError(sessionError: BBDeviceController.SessionError, errorMessage: String) {
        LOGGER.i("onSessionError $sessionError, $errorMessage")

        // Session failures go to the session handler, not handleReaderException, and use the same
        // "NAME: message" text as generic errors.
        readerStatusListener.handleSessionException(
            ReaderException("${sessionError.name}: $errorMessage")
        )
    }

    override fun onReturnDeviceInfo(deviceInfoTable: Hashtable<String, String>) {
        LOGGER.i("onReturnDeviceInfo $deviceInfoTable")

        // The raw key-value table is converted into a reader info value before it reaches the
        // listener.
        readerStatusListener.handleDeviceInfo(
            ReaderInfoMaker.fromBbposReader(deviceInfoTable)
        )
    }

    /**
     * This result is only logged and nothing is forwarded.
     */
    override fun onReturnSetPinPadButtonsResult(cancel: Boolean) {
        LOGGER.i("onReturnSetPinPadButtonsResult $cancel")
    }

    override fun onReturnReadTerminalSettingResult(
        result: Hashtable<String, Any?>
    ) {
        LOGGER.i("onReturnReadTerminalSettingResult")

        // toMap copies the Hashtable into a new read-only Kotlin map before handing it on.
        configurationListener.handleReaderSettings(result.toMap())
    }

    override fun onReturnUpdateTerminalSettingResult(terminalSettingStatus: BBDeviceController.TerminalSettingStatus) {
        LOGGER.i("onReturnUpdateTerminalSettingResult")
        // Only SUCCESS counts as true; any other status is reported as a failed update.
        configurationListener.handleUpdateReaderSettings(
            terminalSettingStatus == BBDeviceController.TerminalSettingStatus.SUCCESS
        )
    }

    override fun onReturnUpdateDisplaySettingsResult(success: Boolean, message: String) {
        LOGGER.i("onReturnUpdateDisplaySettingsResult")
        // The message text is logged nowhere and dropped; only the flag is forwarded.
        configurationListener.handleDisplaySettings(success)
    }

    override fun onReturnReadAIDResult(
        data: Hashtable<String, Any?>
    ) {
        LOGGER.i("onReturnReadAIDResult")
        // The AID table is copied with toMap, as for terminal settings.
        configurationListener.handleReaderAid(data.toMap())
    }

    override fun onReturnUpdateAIDResult(data: Hashtable<String, BBDeviceController.TerminalSettingStatus?>) {
        LOGGER.i("onReturnUpdateAIDResult")
        // An empty table reports failure, and so does any null or non-SUCCESS value, for example
        // {"a": SUCCESS, "b": null} gives false while {"a": SUCCESS} gives true.
        configurationListener.handleUpdateReaderAidData(
            !data.isEmpty() && data.values.all { it == BBDeviceController.TerminalSettingStatus.SUCCESS }
        )
    }

    override fun onReturnUpdateTerminalSettingsResult(data: Hashtable<String, BBDeviceController.TerminalSettingStatus?>) {
        LOGGER.i("onReturnUpdateTerminalSettingsResult")
        // Same reduction as the AID update, and the result lands on the same handler as the
        // single-status update above, so the listener cannot tell the two apart.
        configurationListener.handleUpdateReaderSettings(
            !data.isEmpty() && data.values.all { it == BBDeviceController.TerminalSettingStatus.SUCCESS }
        )
    }

    /**
     * Logs the result reported for a hardware functional test.
     */
    override fun onHardwareFunctionalTestResult(
        commandID: Int,
        errorID: Int,
        response: String?
    ) {
        // A null response prints as nothing, so command 3 with index 0 and no response logs
        // "Functional test result <3> for index <0>. ".
        LOGGER.d(
            "Functional test result <$commandID> for index <$errorID>. ${response ?: ""}"
        )
    }

    companion object {
        /**
         * One logger is shared by every instance and subclass, and it is tagged with this base
         * class.
         */
        private val LOGGER = Log.getLogger(BbposControllerListener::class.java)
    }

    // Unused
    override fun onDeviceHere(hasDevice: Boolean) {}
    /**
     * None of these callbacks is final, so a subclass can take over any of them; without an
     * override the event is silently dropped.
     */
    override fun onDeviceReset(isReset: Boolean, resetReason: BBDeviceController.DeviceResetReason) {}
    override fun onDeviceDisplayingPrompt() {}
    override fun onWaitingReprintOrPrintNext() {}
    override fun onPrintDataCancelled() {}
    override fun onPrintDataEnd() {}
    override fun onRequestDisplayAsterisk(asteriskCount: Int) {}
    override fun onReturnPrintResult(printResult: BBDeviceController.PrintResult) {}
    /**
     * CAPK list, location and detail results are discarded here, and so are CAPK update and
     * removal results further down.
     */
    override fun onReturnCAPKList(capkList: List<CAPK>) {}
    override fun onReturnCAPKLocation(location: String) {}
    override fun onReturnCAPKDetail(capk: CAPK) {}
    override fun onReturnEnableInputAmountResult(successful: Boolean) {}
    override fun onReturnDisableInputAmountResult(isSuccess: Boolean) {}
    override fun onReturnEnableAccountSelectionResult(successful: Boolean) {}
    override fun onReturnDisableAccountSelectionResult(successful: Boolean) {}
    override fun onBarcodeReaderConnected() {}
    override fun onBarcodeReaderDisconnected() {}
    override fun onBTRequestPairing() {}
    override fun onBTScanStopped() {}
    override fun onBTScanTimeout() {}
    override fun onEnterStandbyMode() {}
    override fun onRequestSetAmount() {}
    override fun onRequestSelectAccountType() {}
    override fun onRequestTerminalTime() {}
    override fun onRequestProduceAudioTone(tone: BBDeviceController.ContactlessStatusTone) {}
    override fun onRequestOnlineProcess(tlv: String) {}
    override fun onRequestPrintData(i: Int, isReversal: Boolean) {}
    override fun onRequestStartEmv() {}
    override fun onRequestFinalConfirm() {}
    override fun onRequestKeypadResponse() {}
    override fun onReturnBatchData(tlv: String) {}
    override fun onReturnAmount(amountInputResult: BBDeviceController.AmountInputResult, data: Hashtable<String, String>) {}
    /**
     * Transaction flow callbacks such as this one do nothing at this level, so card handling only
     * happens where a subclass overrides them.
     */
    override fun onReturnTransactionResult(transResult: BBDeviceController.TransactionResult) {}
    override fun onRequestPinEntry(pinEntrySource: BBDeviceController.PinEntrySource) {}
    override fun onReturnReversalData(tlv: String) {}
    override fun onReturnDisplayPromptResult(result: BBDeviceController.DisplayPromptResult) {}
    override fun onReturnSetPinPadOrientationResult(result: Boolean) {}
    override fun onReturnAccountSelectionResult(result: BBDeviceController.AccountSelectionResult, index: Int) {}
    override fun onReturnAmountConfirmResult(amountConfirmResult: Boolean) {}
    override fun onReturnPhoneNumber(phoneEntryResult: BBDeviceController.PhoneEntryResult, phoneNumber: String) {}
    override fun onAudioDevicePlugged() {}
    override fun onAudioDeviceUnplugged() {}
    override fun onRequestManualPanEntry(type: BBDeviceController.ManualPanEntryType?) {}
    override fun onReturnFunctionKey(functionKey: BBDeviceController.FunctionKey) {}
    override fun onPowerButtonPressed() {}
    override fun onRequestClearDisplay() {}
    /**
     * Card check results and card data are dropped unless overridden.
     */
    override fun onReturnCheckCardResult(checkCardResult: BBDeviceController.CheckCardResult, cardData: Hashtable<String, String>) {}
    override fun onReturnCancelCheckCardResult(isSuccess: Boolean) {}
    override fun onReturnEmvCardNumber(isExpiry: Boolean, cardNumber: String) {}
    override fun onRequestDisplayText(displayText: BBDeviceController.DisplayText, displayTextLanguage: String) {}
    override fun onNoAudioDeviceDetected() {}
    override fun onReturnPowerOnIccResult(isSuccess: Boolean, ksn: String, atr: String, icReaderType: Int) {}
    override fun onReturnPowerOffIccResult(result: Boolean) {}
    override fun onDeviceResetAlert(result: Int) {}
    override fun onRequestAmountConfirm(data: Hashtable<String, String>?) {}
    override fun onReturnApduResult(isSuccess: Boolean, data: Hashtable<String, Any>) {}
    override fun onReturnNfcDetectCardResult(nfcDetectCardResult: BBDeviceController.NfcDetectCardResult, data: Hashtable<String, Any>) {}
    override fun onReturnNfcDataExchangeResult(isSuccess: Boolean, data: Hashtable<String, String>) {}
    override fun onReturnBarcode(barcode: String) {}
    /**
     * PIN entry results, including the decoded data table, are discarded by default.
     */
    override fun onReturnPinEntryResult(pinEntryResult: BBDeviceController.PinEntryResult, decodeData: Hashtable<String, String>?) {}
    override fun onReturnControlLEDResult(success: Boolean, errorMessage: String) {}
    override fun onReturnVasResult(result: BBDeviceController.VASResult, data: Hashtable<String, Any?>) {}
    override fun onAudioAutoConfigError(autoConfigError: BBDeviceController.AudioAutoConfigError) {}
    override fun onAudioAutoConfigProgressUpdate(progress: Double) {}
    override fun onAudioAutoConfigCompleted(isZeroVolume: Boolean, autoConfigSettings: String) {}
    override fun onReturnEmvCardDataResult(isSuccess: Boolean, tlv: String) {}
    override fun onReturnDebugLog(log: Hashtable<String, Any?>?) {}
    override fun onWaitingForCard(checkCardMode: BBDeviceController.CheckCardMode) {}
    override fun onReturnEncryptPinResult(success: Boolean, data: Hashtable<String, String>) {}
    override fun onReturnEncryptDataResult(success: Boolean, data: Hashtable<String, String>) {}
    override fun onRequestDisplayLEDIndicator(status: BBDeviceController.ContactlessStatus) {}
    override fun onRequestSelectApplication(appList: ArrayList<String>) {}
    override fun onPowerDown() {}
    override fun onRequestOtherAmount(type: BBDeviceController.AmountInputType?) {}
    override fun onPowerConnected(powerSource: BBDeviceController.PowerSource?, batteryStatus: BBDeviceController.BatteryStatus?) {}
    override fun onPowerDisconnected(lastPowerSource: BBDeviceController.PowerSource?) {}
    override fun onReturnEmvReport(tlv: String) {}
    override fun onReturnEmvReportList(data: Hashtable<String, String>) {}
    /**
     * Unlike the AID update callback, CAPK update outcomes are not forwarded to the configuration
     * listener.
     */
    override fun onReturnUpdateCAPKResult(result: Boolean) {}
    override fun onReturnRemoveCAPKResult(result: Boolean) {}
    override fun onReturnInjectSessionKeyResult(success: Boolean, data: Hashtable<String, String>) {}
    override fun onReturnReadDisplayStringResult(success: Boolean, resultContent: Hashtable<String, String>?) {}
    override fun onReturnUpdateDisplayStringResult(success: Boolean, errorMessage: String?) {}
    override fun onReturnUpdateDisplaySettingsProgress(status: Double) {}
    /**
     * These status tables have the same shape as the terminal settings table, but they are not
     * reduced or reported.
     */
    override fun onReturnUpdateWiFiSettingsResult(success: Boolean, data: Hashtable<String, BBDeviceController.TerminalSettingStatus>) {}
    override fun onReturnReadWiFiSettingsResult(success: Boolean, data: Hashtable<String, Any?>) {}
    override fun onReturnUpdateGprsSettingsResult(success: Boolean, data: Hashtable<String, BBDeviceController.TerminalSettingStatus>) {}
    override fun onReturnReadGprsSettingsResult(success: Boolean, data: Hashtable<String, Any?>) {}
    /**
     * Read display settings results are ignored, while display settings updates are forwarded
     * through onReturnUpdateDisplaySettingsResult.
     */
    override fun onReturnReadDisplaySettingsResult(success: Boolean, settings: Hashtable<String, Any?>?) {}
}
