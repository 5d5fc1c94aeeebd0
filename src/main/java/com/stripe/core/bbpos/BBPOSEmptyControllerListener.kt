/*
 * Gives a do-nothing handler for each callback the BBDeviceController listener interface requires,
 * so a subclass can extend it and override just the events it reacts to. Each method body here is
 * empty: it ignores its arguments, returns Unit and keeps no state, so callbacks may arrive in any
 * order, repeatedly or not at all without effect. Because the class is open and each override
 * stays open, a subclass can replace any one of them, but must keep the parameter types,
 * nullability included, as declared here. The @Inject constructor takes no arguments, letting a
 * javax.inject container build a plain instance.
 */
package com.stripe.core.bbpos

import android.bluetooth.BluetoothDevice
import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.AccountSelectionResult
import com.stripe.bbpos.bbdevice.BBDeviceController.AmountInputType
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener
import com.stripe.bbpos.bbdevice.BBDeviceController.BatteryStatus
import com.stripe.bbpos.bbdevice.BBDeviceController.CheckCardMode
import com.stripe.bbpos.bbdevice.BBDeviceController.CheckCardResult
import com.stripe.bbpos.bbdevice.BBDeviceController.ContactlessStatus
import com.stripe.bbpos.bbdevice.BBDeviceController.ContactlessStatusTone
import com.stripe.bbpos.bbdevice.BBDeviceController.DeviceResetReason
import com.stripe.bbpos.bbdevice.BBDeviceController.DisplayPromptResult
import com.stripe.bbpos.bbdevice.BBDeviceController.DisplayText
import com.stripe.bbpos.bbdevice.BBDeviceController.FunctionKey
import com.stripe.bbpos.bbdevice.BBDeviceController.NfcDetectCardResult
import com.stripe.bbpos.bbdevice.BBDeviceController.PhoneEntryResult
import com.stripe.bbpos.bbdevice.BBDeviceController.PinEntryResult
import com.stripe.bbpos.bbdevice.BBDeviceController.PinEntrySource
import com.stripe.bbpos.bbdevice.BBDeviceController.PrintResult
import com.stripe.bbpos.bbdevice.BBDeviceController.SessionError
import com.stripe.bbpos.bbdevice.BBDeviceController.TerminalSettingStatus
import com.stripe.bbpos.bbdevice.BBDeviceController.TransactionResult
import com.stripe.bbpos.bbdevice.BBDeviceController.VASResult
import com.stripe.bbpos.bbdevice.CAPK
import java.util.ArrayList
import java.util.Hashtable
import javax.inject.Inject

/**
 * Empty implementation of [BBDeviceController.BBDeviceControllerListener]; subclasses override
 * only the callbacks they need.
 */
internal open class BBPOSEmptyControllerListener @Inject constructor() : BBDeviceControllerListener {
    /**
     * Does nothing, so an override need not call super: skipping it loses no behaviour.
     */
    override fun onAudioDevicePlugged() {
    }

    override fun onAudioDeviceUnplugged() {
    }

    /**
     * The device is nullable, so a null device is accepted and dropped; an override inherits this
     * nullable type and must handle null itself.
     */
    override fun onBTConnected(bluetoothDevice: BluetoothDevice?) {
    }

    override fun onBTDisconnected() {
    }

    override fun onBTRequestPairing() {
    }

    /**
     * The list is declared non-null, and Kotlin checks non-null parameters on entry, so a null
     * list passed in from Java would throw a NullPointerException before this empty body runs.
     */
    override fun onBTReturnScanResults(list: MutableList<BluetoothDevice>) {
    }

    override fun onBTScanTimeout() {
    }

    override fun onBatteryLow(batteryStatus: BatteryStatus?) {
    }

    override fun onDeviceDisplayingPrompt() {
    }

    override fun onDeviceHere(phoneIsNearby: Boolean) {
    }

    /**
     * Both the success flag and the reset reason are ignored; reacting to a failed reset needs an
     * override.
     */
    override fun onDeviceReset(isSuccess: Boolean, reason: DeviceResetReason) {
    }

    override fun onEnterStandbyMode() {
    }

    /**
     * Errors are dropped here, so an instance used without overriding this gives no sign that the
     * controller reported a failure.
     */
    override fun onError(error: BBDeviceController.Error?, message: String) {
    }

    override fun onNoAudioDeviceDetected() {
    }

    override fun onPowerButtonPressed() {
    }

    override fun onPowerDown() {
    }

    override fun onPrintDataCancelled() {
    }

    override fun onPrintDataEnd() {
    }

    /**
     * The amount map is nullable, so an override must accept a null argument; this base neither
     * reads it nor answers the request.
     */
    override fun onRequestAmountConfirm(data: Hashtable<String, String>?) {
    }

    override fun onRequestClearDisplay() {
    }

    override fun onRequestDisplayAsterisk(number: Int) {
    }

    override fun onRequestDisplayLEDIndicator(contactlessStatus: ContactlessStatus) {
    }

    override fun onRequestDisplayText(displayText: DisplayText, displayTextLanguage: String) {
    }

    override fun onRequestFinalConfirm() {
    }

    override fun onRequestKeypadResponse() {
    }

    /**
     * The TLV string is ignored here; any parsing of it belongs in an override.
     */
    override fun onRequestOnlineProcess(tlv: String) {
    }

    override fun onRequestOtherAmount(amountInputType: AmountInputType?) {
    }

    override fun onRequestPinEntry(pinEntrySource: PinEntrySource) {
    }

    override fun onRequestPrintData(index: Int, isReprint: Boolean) {
    }

    override fun onRequestProduceAudioTone(contactlessStatusTone: ContactlessStatusTone) {
    }

    override fun onRequestSelectAccountType() {
    }

    override fun onRequestSelectApplication(appList: ArrayList<String>) {
    }

    override fun onRequestSetAmount() {
    }

    override fun onRequestStartEmv() {
    }

    override fun onRequestTerminalTime() {
    }

    /**
     * The index is passed through untouched; no range is assumed or checked here.
     */
    override fun onReturnAccountSelectionResult(result: AccountSelectionResult, index: Int) {
    }

    override fun onReturnAmount(data: Hashtable<String, String>?) {
    }

    override fun onReturnAmountConfirmResult(isConfirmed: Boolean) {
    }

    override fun onReturnApduResult(success: Boolean, data: Hashtable<String, Any>) {
    }

    override fun onReturnBatchData(tlv: String) {
    }

    override fun onReturnCAPKDetail(capk: CAPK?) {
    }

    override fun onReturnCAPKList(list: MutableList<CAPK>?) {
    }

    override fun onReturnCAPKLocation(info: String?) {
    }

    override fun onReturnCancelCheckCardResult(isSuccess: Boolean) {
    }

    /**
     * Both parameters are non-null, so each gets the entry null check even though neither is read.
     */
    override fun onReturnCheckCardResult(
        checkCardResult: CheckCardResult,
        cardData: Hashtable<String, String>
    ) {
    }

    override fun onReturnControlLEDResult(isSuccess: Boolean, reason: String) {
    }

    override fun onReturnDebugLog(data: Hashtable<String, Any>?) {
    }

    override fun onReturnDeviceInfo(data: Hashtable<String, String>) {
    }

    override fun onReturnDisableAccountSelectionResult(isSuccess: Boolean) {
    }

    override fun onReturnDisableInputAmountResult(isSuccess: Boolean) {
    }

    override fun onReturnDisplayPromptResult(displayPromptResult: DisplayPromptResult) {
    }

    override fun onReturnEmvCardDataResult(isSuccess: Boolean, tlv: String) {
    }

    override fun onReturnEmvCardNumber(isSuccess: Boolean, cardNumber: String) {
    }

    override fun onReturnEmvReport(report: String?) {
    }

    override fun onReturnEmvReportList(reportList: Hashtable<String, String>) {
    }

    override fun onReturnEnableAccountSelectionResult(isSuccess: Boolean) {
    }

    override fun onReturnEnableInputAmountResult(isSuccess: Boolean) {
    }

    /**
     * The parameter name crypotgram is part of this signature; an override may rename it, though
     * Kotlin warns when an overriding parameter name differs.
     */
    override fun onReturnEncryptDataResult(isSuccess: Boolean, crypotgram: Hashtable<String, String>) {
    }

    override fun onReturnEncryptPinResult(isSuccess: Boolean, encryptPinData: Hashtable<String, String>) {
    }

    override fun onReturnFunctionKey(functionKey: FunctionKey) {
    }

    override fun onReturnInjectSessionKeyResult(isSuccess: Boolean, data: Hashtable<String, String>) {
    }

    override fun onReturnNfcDataExchangeResult(isSuccess: Boolean, data: Hashtable<String, String>) {
    }

    /**
     * The map's values are typed Any, so an override must cast each value it reads; nothing is
     * read here.
     */
    override fun onReturnNfcDetectCardResult(
        nfcDetectCardResult: NfcDetectCardResult,
        data: Hashtable<String, Any>
    ) {
    }

    override fun onReturnPhoneNumber(phoneEntryResult: PhoneEntryResult, phoneNumber: String?) {
    }

    override fun onReturnPinEntryResult(
        pinEntryResult: PinEntryResult,
        data: Hashtable<String, String>?
    ) {
    }

    override fun onReturnPowerOffIccResult(isSuccess: Boolean) {
    }

    /**
     * ksn is non-null while atr is nullable, so only ksn is null-checked on entry; atrLength is a
     * primitive Int and needs no check.
     */
    override fun onReturnPowerOnIccResult(
        isSuccess: Boolean,
        ksn: String,
        atr: String?,
        atrLength: Int
    ) {
    }

    override fun onReturnPrintResult(printResult: PrintResult?) {
    }

    override fun onReturnReadAIDResult(data: Hashtable<String, Any>) {
    }

    override fun onReturnReadDisplaySettingsResult(isSuccess: Boolean, data: Hashtable<String, Any>?) {
    }

    override fun onReturnReadDisplayStringResult(isSuccess: Boolean, data: Hashtable<String, String>?) {
    }

    override fun onReturnReadGprsSettingsResult(isSuccess: Boolean, data: Hashtable<String, Any>) {
    }

    override fun onReturnReadTerminalSettingResult(data: Hashtable<String, Any>) {
    }

    override fun onReturnReadWiFiSettingsResult(isSuccess: Boolean, data: Hashtable<String, Any>) {
    }

    override fun onReturnRemoveCAPKResult(isSuccess: Boolean) {
    }

    override fun onReturnReversalData(tlv: String) {
    }

    override fun onReturnSetPinPadButtonsResult(isSuccess: Boolean) {
    }

    override fun onReturnSetPinPadOrientationResult(isSuccess: Boolean) {
    }

    override fun onReturnTransactionResult(transResult: TransactionResult) {
    }

    /**
     * The status map itself is nullable, so an override must allow a missing map, not only missing
     * keys.
     */
    override fun onReturnUpdateAIDResult(status: Hashtable<String, TerminalSettingStatus>?) {
    }

    override fun onReturnUpdateCAPKResult(isSuccess: Boolean) {
    }

    /**
     * The progress value is ignored; no range or monotonic order is assumed or enforced here.
     */
    override fun onReturnUpdateDisplaySettingsProgress(progress: Double) {
    }

    /**
     * Here failedFileName is non-null, unlike the display-string variant below, so a null name
     * from Java would fail the entry check.
     */
    override fun onReturnUpdateDisplaySettingsResult(
        isSuccess: Boolean,
        failedFileName: String
    ) {
    }

    /**
     * failedFileName is nullable in this callback, so an override must expect null, for example on
     * success.
     */
    override fun onReturnUpdateDisplayStringResult(isSuccess: Boolean, failedFileName: String?) {
    }

    override fun onReturnUpdateGprsSettingsResult(
        isSuccess: Boolean,
        status: Hashtable<String, TerminalSettingStatus>
    ) {
    }

    override fun onReturnUpdateTerminalSettingResult(status: TerminalSettingStatus) {
    }

    /**
     * Distinct from the singular onReturnUpdateTerminalSettingResult above: this one takes a map
     * of statuses, and both are ignored.
     */
    override fun onReturnUpdateTerminalSettingsResult(status: Hashtable<String, TerminalSettingStatus>) {
    }

    override fun onReturnUpdateWiFiSettingsResult(
        isSuccess: Boolean,
        status: Hashtable<String, TerminalSettingStatus>
    ) {
    }

    /**
     * vasResult is nullable but data is not, so only data is null-checked on entry.
     */
    override fun onReturnVasResult(vasResult: VASResult?, data: Hashtable<String, Any>) {
    }

    override fun onSerialConnected() {
    }

    override fun onSerialDisconnected() {
    }

    /**
     * The session error type and reason are dropped; an override is needed to surface them.
     */
    override fun onSessionError(errorType: SessionError, reason: String) {
    }

    override fun onSessionInitialized() {
    }

    override fun onUsbConnected() {
    }

    override fun onUsbDisconnected() {
    }

    override fun onWaitingForCard(checkCardMode: CheckCardMode) {
    }

    /**
     * Last of the no-op handlers; like the rest it returns at once and keeps no state between
     * calls.
     */
    override fun onWaitingReprintOrPrintNext() {
    }
}
