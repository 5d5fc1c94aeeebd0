/*
 * Drives a BBPOS card reader for payment collection by handing low-level work to a device
 * controller wrapper. Connection, session and debug-log calls go to a connection controller, and
 * battery and reader-info requests go to an info controller. Before EMV starts, the card-read mode
 * is picked from the connected reader's model and the enabled interfaces. Enabling the device sets
 * the kernel's transaction type first, and only then starts EMV on the device.
 */
package com.stripe.core.bbpos.hardware

import com.stripe.bbpos.sdk.CheckCardMode
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.bbpos.hardware.emv.CheckCardModeConverter
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.ReaderController
import com.stripe.core.hardware.dagger.BluetoothUsbPinPadReaders
import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.core.hardware.tipping.TipConfigValidationResult
import com.stripe.core.stripeterminal.log.AndroidLog
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.time.Clock
import com.stripe.proto.model.config.ReaderFeatureFlags

import java.util.EnumSet

import javax.inject.Provider

/**
 * The clock and feature-flag provider are constructor values exposed as overrides of inherited
 * members. The kernel interface is passed straight to the ReaderController superclass.
 */
class BbposReaderController(
    kernelInterface: CombinedKernelInterface,
    override val clock: Clock,
    private val deviceController: DeviceControllerWrapper,
    private val bbposReaderConnectionController: BbposReaderConnectionController,
    private val bbposReaderInfoController: BbposReaderInfoController,
    private val connectedReaderProvider: Provider<Reader>,
    override val featureFlagsProvider: Provider<ReaderFeatureFlags>
) : ReaderController(kernelInterface), DelegatedDeviceController {

    companion object {
        const val TAG = "BbposReaderController"
    }

    override fun enableDevice(configuration: ReaderConfiguration) {
        AndroidLog.i(TAG, "enableDevice")
        // The kernel's transaction type is set before startEmv, so the kernel already has it when
        // the device begins reading.
        kernelInterface.transactionType = configuration.emvTransactionType

        // Wisepad 3 readers only use the enabled non-magstripe interfaces
        val checkCardMode = when (connectedReaderProvider.get()) {
            is Reader.BluetoothReader.Chipper1xReader -> CheckCardMode.SWIPE_OR_INSERT
            is Reader.BluetoothReader.Wisepad3Reader,
            is Reader.UsbReader.Wisepad3Reader,
            is Reader.UsbReader.Wisepad3SReader ->
                CheckCardModeConverter.toCheckCardMode(
                    EnumSet.copyOf(
                        configuration.readersEnabled.filter {
                            // A Chipper1x reader always gets SWIPE_OR_INSERT, whatever is enabled.
                            // For example, with magstripe plus two other interfaces enabled, only
                            // those two reach the converter. At least one non-magstripe interface
                            // must be enabled here, because EnumSet.copyOf on an empty list throws
                            // IllegalArgumentException. Any other reader model gets a null mode.
                            it != ReaderConfiguration.ReaderType.MAGSTRIPE
                        }
                    )
                )
            else -> null
        }

        deviceController.startEmv(configuration, checkCardMode)
    }

    override fun disableDevice(cardStatus: CardStatus) {
        AndroidLog.i(TAG, "disableDevice $cardStatus")
        // With CARD_IDLE there is no card check to cancel, so the call only logs.
        if (cardStatus != CardStatus.CARD_IDLE) {
            deviceController.cancelCheckCard()
        }
    }

    /**
     * The annotation marks this for the Bluetooth, USB and pin-pad reader set. The tip validation
     * result is passed to the device unchanged.
     */
    @BluetoothUsbPinPadReaders
    override fun enableInputAmount(tipConfigValidationResult: TipConfigValidationResult) {
        AndroidLog.i(TAG, "enableInputAmount")
        deviceController.enableInputAmount(tipConfigValidationResult)
    }

    @BluetoothUsbPinPadReaders
    override fun disableInputAmount() {
        AndroidLog.i(TAG, "disableInputAmount")
        deviceController.disableInputAmount()
    }

    /**
     * The remaining calls forward directly to the shared connection and info controllers without
     * adding logic.
     */
    override fun connect(reader: Reader) = bbposReaderConnectionController.connect(reader)

    override fun disconnect(reader: Reader) = bbposReaderConnectionController.disconnect(reader)

    override fun requestReaderBatteryInfo() = bbposReaderInfoController.requestReaderBatteryInfo()

    override fun requestReaderInfo() = bbposReaderInfoController.requestReaderInfo()

    override fun setDebugLogEnabled(enabled: Boolean) =
        bbposReaderConnectionController.setDebugLogEnabled(enabled)

    override fun startSession(reader: Reader) = bbposReaderConnectionController.startSession(reader)
}
