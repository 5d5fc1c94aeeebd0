/*
 * Declares the callbacks a listener receives from the reader: display and PIN prompts, card
 * checks, Bluetooth, USB and serial link changes, errors, resets, setting and AID results, and
 * transaction steps. No method has a body, so every implementation must override all of them. A
 * few results arrive as raw string maps or TLV strings.
 */
package com.stripe.core.bbpos.hardware.api

import android.bluetooth.BluetoothDevice
import com.stripe.bbpos.sdk.CardData
import com.stripe.bbpos.sdk.CheckCardMode
import com.stripe.bbpos.sdk.CheckCardResult
import com.stripe.bbpos.sdk.ContactlessStatusTone
import com.stripe.bbpos.sdk.DeviceInfo
import com.stripe.bbpos.sdk.DisplayText
import com.stripe.bbpos.sdk.ManualPanEntryType
import com.stripe.bbpos.sdk.PinData
import com.stripe.bbpos.sdk.PinEntryResult
import com.stripe.bbpos.sdk.PinEntrySource
import com.stripe.bbpos.sdk.PinPadTouchEvent
import com.stripe.bbpos.sdk.TerminalSettingValue
import com.stripe.bbpos.sdk.TransactionResult

interface DeviceListenerWrapper {
    /**
     * Passes both an SDK DisplayText value and a plain string, leaving the choice of what to show
     * to the implementation.
     */
    fun onRequestDisplayText(displayText: DisplayText, fallback: String)

    fun onRequestDisplayAsterisk(text: String, asteriskCount: Int)

    fun onWaitingForCard(mode: CheckCardMode)

    fun onReturnCheckCardResult(type: CheckCardResult.Type, cardData: CardData)

    fun onReturnCancelCheckCardResult(isCancelled: Boolean)

    /**
     * Results here and in onReturnDeviceInfo come partly as raw string-to-string maps, so their
     * keys are not checked by the compiler.
     */
    fun onReturnEncryptDataResult(isSuccess: Boolean, keyValue: Map<String, String>)

    fun onReturnDeviceInfo(deviceInfo: DeviceInfo, keyValueMap: Map<String, String>)

    fun onBtReturnScanResults(devices: List<BluetoothDevice>)

    fun onBtConnected(device: BluetoothDevice)

    fun onBtDisconnected()

    fun onUsbConnected()

    fun onUsbDisconnected()

    fun onSerialConnected()

    fun onSerialDisconnected()

    /**
     * The error type is written in full because a bare Error would resolve to kotlin.Error, which
     * Kotlin imports by default.
     */
    fun onError(error: com.stripe.bbpos.sdk.Error, errorMessage: String)

    /**
     * The test id and result are plain Ints and the message may be null, so implementations must
     * handle a missing message.
     */
    fun onHardwareFunctionalTestResult(
        bbPOSDeviceTest: Int,
        result: Int,
        resultMessage: String?
    )

    fun onSessionError(error: SessionError, errorMessage: String)

    fun onBatteryLow(batteryStatus: BatteryStatus)

    /**
     * The alert reports its reason as a raw Int, whereas onDeviceReset receives the
     * DeviceResetReason enum.
     */
    fun onDeviceResetAlert(reason: Int)

    fun onDeviceReset(wasRequested: Boolean, reason: DeviceResetReason)

    fun onReturnReadAidResult(aid: Map<String, Any>)

    fun onReturnUpdateAidResult(result: Map<String, TerminalSettingStatus>)

    /**
     * All twenty-four parameters share the type TerminalSettingValue, so swapping two arguments
     * still compiles; implementations and callers must keep this exact order.
     */
    @Suppress("LongParameterList")
    fun onReturnReadTerminalSettingResult(
        interfaceNumber: TerminalSettingValue,
        cvmTerminalCapability: TerminalSettingValue,
        deviceCapability: TerminalSettingValue,
        terminalUnpredictableNumber: TerminalSettingValue,
        deviceSerialNumber: TerminalSettingValue,
        terminalPinEntryCapability: TerminalSettingValue,
        terminalMaxPinLength: TerminalSettingValue,
        ctlsTerminalType: TerminalSettingValue,
        paypassTerminalCapability: TerminalSettingValue,
        mode0ReaderTransactionCapability: TerminalSettingValue,
        discoverGroupCapability: TerminalSettingValue,
        characteristic: TerminalSettingValue,
        discoverTerminalCapability: TerminalSettingValue,
        jcbRefreshDate: TerminalSettingValue,
        reservedData1: TerminalSettingValue,
        jcbTtq: TerminalSettingValue,
        reservedData2: TerminalSettingValue,
        jcbCapability: TerminalSettingValue,
        reservedData3: TerminalSettingValue,
        jcbDataDestinationSelection: TerminalSettingValue,
        amexTtq: TerminalSettingValue,
        dptCvmLimitNoCDCVM: TerminalSettingValue,
        dptCvmLimitContactlessCDCVM: TerminalSettingValue,
        dptTransactionLimit: TerminalSettingValue
    )

    /**
     * Reports a single TerminalSettingStatus, while the plural form below reports one status per
     * key in a String map.
     */
    fun onReturnUpdateTerminalSettingResult(status: TerminalSettingStatus)

    fun onReturnUpdateTerminalSettingsResult(results: Map<String, TerminalSettingStatus>)

    fun onReturnSetPinPadButtonsResult(result: Boolean)

    fun onRequestOnlineProcess(tlv: String)

    fun onReturnTransactionResult(transactionResult: TransactionResult.Type)

    fun onReturnBatchData(tlv: String)

    /**
     * One of SUCCESS, CANCEL, TIMEOUT or INVALID_AMOUNT comes with a string map of the inputted
     * amount.
     */
    fun onReturnAmount(
        amountInputResult: AmountInputResult,
        inputtedAmount: Map<String, String>
    )

    fun onRequestSelectApplication(applicationsList: List<String>)

    fun onRequestPinEntry(pinEntrySource: PinEntrySource)

    fun onReturnPinEntryResult(type: PinEntryResult.Type, pinData: PinData)

    fun onReturnUpdateDisplaySettingsResult(error: Boolean, message: String)

    fun onSessionInitialized()

    fun onRequestManualPanEntry(type: ManualPanEntryType)

    fun onReturnReversalData(tlv: String)

    /**
     * The log map is nullable, so implementations must accept null.
     */
    fun onReturnDebugLog(log: Map<String, Any>?)

    fun onReturnAccessiblePINPadTouchEvent(touchEvent: PinPadTouchEvent)

    fun onReturnDisableInputAmountResult(isSuccess: Boolean)

    fun onRequestSelectAccountType()

    fun onRequestFinalConfirm()

    fun onRequestProduceAudioTone(action: ContactlessStatusTone)
}
