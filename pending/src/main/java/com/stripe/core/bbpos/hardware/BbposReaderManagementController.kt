/*
 * Manages a BBPOS reader for data signing, connection and reader-info requests. Signing is done on
 * the device through the wrapper. Connection and info calls are forwarded to the same kind of
 * connection and info controllers that BbposReaderController uses.
 */
package com.stripe.core.bbpos.hardware

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.device.ClientDeviceType
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.ReaderConnectionController
import com.stripe.core.hardware.ReaderEncryptionController.EncryptionMethod
import com.stripe.core.hardware.ReaderInfoController
import com.stripe.core.hardware.ReaderManagementController

class BbposReaderManagementController(
    private val deviceController: DeviceControllerWrapper,
    private val bbposReaderConnectionController: BbposReaderConnectionController,
    private val bbposReaderInfoController: BbposReaderInfoController,
    private val clientDeviceType: ClientDeviceType
) :
    ReaderManagementController,
    ReaderConnectionController,
    ReaderInfoController {

    companion object {
        const val TAG = "BbposReaderManagementController"
    }

    /**
     * The when is an expression without an else, so adding a ClientDeviceType case stops
     * compilation until it is listed here. S700 and Etna get only MAC_ANSI_X9_19. The other four
     * types list AES_CMAC first, then MAC_ANSI_X9_19.
     */
    override val encryptionMethodsToTry: List<EncryptionMethod>
        get() = when (clientDeviceType) {
            is ClientDeviceType.S700,
            ClientDeviceType.Etna -> listOf(EncryptionMethod.MAC_ANSI_X9_19)
            ClientDeviceType.Unknown,
            ClientDeviceType.SunmiWhistler,
            is ClientDeviceType.WisePosE,
            ClientDeviceType.Emulator -> listOf(
                EncryptionMethod.AES_CMAC,
                EncryptionMethod.MAC_ANSI_X9_19
            )
        }

    /**
     * This returns nothing. The device is asked to encrypt the data with the chosen method, so no
     * signed bytes come back from this call.
     */
    override fun signData(
        data: ByteArray,
        encryptionMethod: EncryptionMethod
    ) {
        deviceController.encryptDataWithSettings(data, encryptionMethod)
    }

    /**
     * These calls forward unchanged to the connection and info controllers.
     */
    override fun connect(reader: Reader) = bbposReaderConnectionController.connect(reader)

    override fun disconnect(reader: Reader) = bbposReaderConnectionController.disconnect(reader)

    override fun requestReaderBatteryInfo() = bbposReaderInfoController.requestReaderBatteryInfo()

    override fun requestReaderInfo() = bbposReaderInfoController.requestReaderInfo()

    override fun setDebugLogEnabled(enabled: Boolean) =
        bbposReaderConnectionController.setDebugLogEnabled(enabled)

    override fun startSession(reader: Reader) = bbposReaderConnectionController.startSession(reader)
}
