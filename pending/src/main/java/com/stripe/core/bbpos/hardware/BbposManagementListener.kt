/*
 * Turns reader callbacks into signing results, health counters and structured events. Encrypt-data
 * results become SignedData handed to signedDataListener. Serial-port connects and start failures
 * are counted through bbposSdkEventLogger under one scope field. Tamper reports become
 * TamperModeEvent records sent through structuredEventLogger. onSerialConnected and onError call
 * super first, so the base class handles the event before anything is logged here, and the unnamed
 * constructor parameters are passed only to that base class.
 */
package com.stripe.core.bbpos.hardware

import android.util.Base64
import com.stripe.bbpos.sdk.Error
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.bytearray.Extensions.hexStringToByteArray
import com.stripe.core.hardware.ReaderEncryptionController
import com.stripe.core.hardware.management.SignedDataListener
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.hardware.status.BbposTamper
import com.stripe.jvmcore.hardware.status.TamperType
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.StructuredEventLogger
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.BbposDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.BbposSdkScope
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.EventData
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.device.TamperModeEvent
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.device.TamperType as ProtoTamperType
import javax.inject.Provider

internal class BbposManagementListener(
    private val signedDataListener: SignedDataListener,
    private val bbposSdkEventLogger: HealthLogger<BbposDomain, BbposDomain.Builder, BbposSdkScope, BbposSdkScope.Builder>,
    private val structuredEventLogger: StructuredEventLogger,
    readerStatusListener: ReaderStatusListener,
    configurationListener: ConfigurationListener,
    bbposReaderInfoFactory: BbposReaderInfoFactory,
    discoveryFilter: BbposBluetoothDiscoveryFilter,
    debugLogsShouldBeSentToSplunk: Provider<Boolean>
) : BbposControllerListener(
    readerStatusListener,
    configurationListener,
    bbposReaderInfoFactory,
    discoveryFilter,
    debugLogsShouldBeSentToSplunk
) {
    /**
     * The numeric codes are matched as substrings of the SDK error message and mapped to the
     * reason strings sent with the failure counter, with UNKNOWN as the fallback.
     */
    companion object {
        private const val OPEN_SERIAL_PORT_ERROR = "3101"
        private const val OPEN_SERIAL_PORT_ERROR_MESSAGE = "open_serial_port_failed_3101"
        private const val OPEN_SERIAL_PORT_TIMEOUT_ERROR = "3105"
        private const val OPEN_SERIAL_PORT_TIMEOUT_MESSAGE = "open_serial_port_timeout_3105"
        private const val UNKNOWN = "unknown"

        private val LOGGER = Log.getLogger(BbposManagementListener::class.java)
    }

    /**
     * Calls handleSignedData exactly once per result: with SignedData only when success is true
     * and both the "ksn" and "mac" keys are present, and with null otherwise.
     */
    override fun onReturnEncryptDataResult(success: Boolean, data: Map<String, String>) {
        LOGGER.d("onReturnEncryptDataResult $success")
        if (success) {
            val ksn = data["ksn"]
            val mac = data["mac"]
            if (mac != null && ksn != null) {
                LOGGER.d("Valid Signature Response data: $data")
                // The mac arrives as hex and is re-encoded as Base64 without line breaks, e.g.
                // "0A0B" becomes bytes 0x0A 0x0B and then "Cgs="; the encryption method is always
                // UNKNOWN.
                signedDataListener.handleSignedData(
                    SignedDataListener.SignedData(
                        ksn = ksn,
                        finalHash = Base64.encodeToString(
                            mac.hexStringToByteArray(), Base64.NO_WRAP
                        ),
                        encryptionMethod = ReaderEncryptionController.EncryptionMethod.UNKNOWN
                    )
                )
            } else {
                // A successful result that lacks either key is reported the same way as a signing
                // failure.
                LOGGER.d("Invalid Signature Response $data")
                signedDataListener.handleSignedData(null)
            }
        } else {
            LOGGER.d("Signing Failed $data")
            signedDataListener.handleSignedData(null)
        }
    }

    override fun onSerialConnected() {
        super.onSerialConnected()
        // Records an Ok outcome in the same serial_port_callback_error field that the
        // FAIL_TO_START_SERIAL path fills, so successful and failed serial-port opens are counted
        // together.
        bbposSdkEventLogger.incrementCounter(
            Outcome.Ok
        ) { event ->
            serial_port_callback_error = event
        }
    }

    override fun onError(error: Error, errorMessage: String) {
        super.onError(error, errorMessage)

        // Only FAIL_TO_START_SERIAL produces a counter here, and other errors get only the base
        // class handling.
        when (error) {
            Error.FAIL_TO_START_SERIAL -> {
                LOGGER.d("FAIL_TO_START_SERIAL: $errorMessage")

                // The 3101 check runs first, so a message that contains both codes is reported as
                // open_serial_port_failed_3101, and a message with neither is reported as
                // "unknown".
                val errorType = when {
                    errorMessage.contains(OPEN_SERIAL_PORT_ERROR) -> OPEN_SERIAL_PORT_ERROR_MESSAGE
                    errorMessage.contains(OPEN_SERIAL_PORT_TIMEOUT_ERROR) -> OPEN_SERIAL_PORT_TIMEOUT_MESSAGE
                    else -> UNKNOWN
                }

                // The reason is passed under the key "reason" so that the kinds of failure can be
                // told apart in the counter.
                bbposSdkEventLogger.incrementCounter(
                    Outcome.GenericError,
                    mapOf("reason" to errorType)
                ) { event ->
                    serial_port_callback_error = event
                }
            }
            else -> {}
        }
    }

    override fun onDeviceTampered(bbposTamper: BbposTamper) {
        // A missing mode, status or time is sent as an empty string, and the component name is
        // this class's simple name.
        structuredEventLogger.logStructuredEvent(
            eventData = EventData(
                tamper_mode_event = TamperModeEvent(
                    mode = bbposTamper.mode ?: "",
                    status = bbposTamper.status ?: "",
                    time = bbposTamper.time ?: "",
                    tamper_type = when (bbposTamper.tamperType) {
                        // The when has no else branch, so it must cover every TamperType, and
                        // adding a new type stops compilation until it is mapped here.
                        TamperType.ConfigIntegrityCheck -> ProtoTamperType.CONFIG_INTEGRITY_CHECK
                        TamperType.FirmwareIntegrityCheck -> ProtoTamperType.FIRMWARE_INTEGRITY_CHECK
                        TamperType.KeyIntegrityCheck -> ProtoTamperType.KEY_INTEGRITY_CHECK
                        TamperType.UnrecoverableTamper -> ProtoTamperType.UNRECOVERABLE_TAMPER
                        TamperType.Unknown -> ProtoTamperType.TAMPER_TYPE_INVALID
                    }
                )
            ),
            reqCompName = BbposManagementListener::class.java.simpleName
        )
    }
}
