/*
 * Turns transitions of the reader pairing state machine into analytics events. report compares the
 * previous and current State against a list of rules, and each rule that matches calls dispatch.
 * dispatch builds a JSON payload with the session id and any optional reader type, reason, device
 * details and direct-pair type, then sends one Gdp event under CardReader/Pairing. The instance
 * keeps no state between calls, so whether a state was just entered is judged only from the two
 * arguments.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder.Error
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.AdvertisingStopNeeded
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.BluetoothDisabled
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.BondFailed
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.BondSuccess
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.Bonding
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.CheckingBondStatus
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.ConfirmCode
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.ConfirmCodeOnReader
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.DirectPairFailed
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.DirectPairScanning
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.FinalizingBonding
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.Info
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.LoadingModels
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.Scanning
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.SelectModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.StartPairingMode
import org.json.JSONObject

/**
 * Every event from one instance carries the same sessionId, and readerTypeProvider turns a model
 * into the readerType value.
 */
internal class ReaderConnectorAnalyticsReporterImpl(
    private val sessionId: String,
    private val readerTypeProvider: (ReaderModel) -> String,
    private val analytics: Analytics,
) : ReaderConnectorAnalyticsReporter {

    /**
     * Optional arguments left null are omitted from the payload rather than written as null, so
     * the set of keys differs between events.
     */
    private fun dispatch(
        name: String,
        screen: String,
        model: ReaderModel? = null,
        reason: String? = null,
        device: Device? = null,
        directPairType: DirectPairType? = null
    ) {
        val data = JSONObject().apply {
            put("sdkVersionV2", "2.27.0")
            put("sessionId", sessionId)
            model?.let { put("readerType", readerTypeProvider(it)) }
            reason?.let { put("reason", it) }
            device?.let {
                put("name", it.name)
                put("rssi", it.rssi.toLong())
                put("color", it.toReaderColorDescription())
                put("powerState", it.toPowerStateDescription())
            }
            directPairType?.let { put("directPairType", it) }
        }
        analytics.dispatch(Gdp.Event("CardReader", "Pairing", screen, name, data))
    }

    private fun Device.toPowerStateDescription() =
        if (isPowerOn) "ON"
        else "OFF"

    /**
     * The when has no else branch, so a new ReaderColor needs a branch here. Unknown is still
     * sent, as an empty string, rather than leaving the key out.
     */
    private fun Device.toReaderColorDescription() = when (color) {
        ReaderColor.Unknown -> ""
        ReaderColor.White -> "LIGHT"
        ReaderColor.Black -> "DARK"
        ReaderColor.Ocean -> "OCEAN"
    }

    /**
     * The rules are separate ifs, not else-ifs, so one transition can emit several events in
     * source order. For example, SelectModel to Scanning emits ClickedStartScanning and then
     * ViewedScanning.
     */
    override fun report(previous: State, current: State) {
        // Rules of the form previous !is X && current is X fire once on entering X and stay silent
        // while updates remain in X.
        if (previous !is SelectModel && current is SelectModel) dispatch("ViewedWizard", "Wizard")
        if (previous is SelectModel && current is Scanning) dispatch("ClickedStartScanning", "Scanning", model = current.model)
        if (previous is StartPairingMode && current is Scanning) dispatch("ClickedStartScanning", "Scanning", model = current.model)
        if (previous !is Scanning && current is Scanning) dispatch("ViewedScanning", "Scanning", model = current.model)
        // At most one FoundDevice is sent per update. If several devices are unmatched, only the
        // first in the current list's order is reported.
        if (previous is Scanning && current is Scanning) {
            // First device that was not seen before, or whose power state changed
            val foundDevice = current.devices.find { new ->
                previous.devices.none { old -> (new.address == old.address) && (new.isPowerOn == old.isPowerOn) }
            }
            if (foundDevice != null) dispatch("FoundDevice", "Scanning", model = current.model, device = foundDevice)
        }
        // Leaving Scanning for any of these three states is reported as a cancellation, with the
        // model read from the Scanning state being left.
        if (
            previous is Scanning &&
            (
                    current is CheckingBondStatus ||
                            current is StartPairingMode ||
                            current is LoadingModels
                            )
        ) dispatch("ExitedScanning", "Scanning", model = previous.model, reason = "Cancelled")
        // A start of bonding is reported only when Bonding is reached directly from
        // CheckingBondStatus.
        if (previous is CheckingBondStatus && current is Bonding) dispatch("ViewedBondingStarted", "Bonding", model = current.model, directPairType = current.directlyPairType)
        if (previous !is ConfirmCode && current is ConfirmCode) dispatch("ViewedConfirmCode", "Bonding", model = current.model, directPairType = current.directlyPairType)
        // The ConfirmCode to ConfirmCodeOnReader step counts as confirming on the phone. The
        // ConfirmCodeOnReader to FinalizingBonding step counts as confirming on the reader, and
        // that step also triggers ViewedBondingFinalizing from the next rule.
        if (previous is ConfirmCode && current is ConfirmCodeOnReader) dispatch("ClickedConfirmOnPhone", "Bonding", model = current.model, directPairType = current.directlyPairType)
        if (previous is ConfirmCodeOnReader && current is FinalizingBonding) dispatch("ClickedConfirmOnReader", "Bonding", model = current.model, directPairType = current.directlyPairType)
        if (previous !is FinalizingBonding && current is FinalizingBonding) dispatch("ViewedBondingFinalizing", "Bonding", model = current.model, directPairType = current.directlyPairType)
        if (previous !is AdvertisingStopNeeded && current is AdvertisingStopNeeded) dispatch("ViewedAdvertisingStopNeeded", "Bonding", model = current.model, directPairType = current.directlyPairType)
        // BondSuccess supplies its model through info rather than a model property of its own.
        if (previous !is BondSuccess && current is BondSuccess) dispatch("ViewedBondingFinished", "Bonding", model = current.info.model, directPairType = current.directlyPairType)
        if (previous !is BondFailed && current is BondFailed) dispatch(
            "ViewedBondingFailed", "Bonding",
            model = current.model,
            reason = when (current.error) {
                Error.Cancelled -> "Canceled"
                Error.Failed -> "Failed"
                Error.TransportError -> "TransportError"
                Error.InvalidHardware -> "HardwareError"
                Error.CodeRejected -> "CodeRejected"
                Error.ConfirmCodeTimeout -> "Timeout"
                Error.InvalidPublicKey -> "InvalidPublicKey"
                Error.InvalidNonce -> "InvalidNonce"
                Error.NoEncryption -> "NoEncryption"
            },
            directPairType = current.directlyPairType
        )
        // The help and Bluetooth screens are reported without a model or any other optional field.
        if (previous !is Info && current is Info) dispatch("ViewedHelpView", "HelpView")
        if (previous !is BluetoothDisabled && current is BluetoothDisabled) dispatch("ViewedBluetoothDisabled", "Permissions")
        // For the direct-pair screens, both the model and the type are taken from the state's
        // directPair.
        if (previous !is DirectPairScanning && current is DirectPairScanning) dispatch("ViewedDirectPair", "DirectPair", model = current.directPair.model, directPairType = current.directPair.type)
        if (previous !is DirectPairFailed && current is DirectPairFailed) dispatch("ViewedDirectPairFailed", "DirectPair", model = current.directPair.model, directPairType = current.directPair.type)
    }
}
