/*
 * Joins every per-feature operation factory into one interface and adds a default easy-connect
 * flow built from two of them. easyConnectOperation chains a discovery operation and a connect
 * operation into one cancelable composite. Discovery's listener stores the single reader it finds
 * in a one-shot holder. The connect operation gets that holder instead of a Reader, because no
 * reader exists when the list is built. Discovery must therefore fill the holder before connect
 * reads it; reading it earlier throws UNEXPECTED_SDK_ERROR.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.models.EasyConnectConfiguration
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.terminalsession.activate.ActivateReaderOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.collectdata.CollectDataOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.connect.ConnectReaderOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.discovery.ReaderDiscoveryOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.display.DisplayOperationsFactory
import com.stripe.stripeterminal.internal.common.terminalsession.eventrecord.ReadEventRecordOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.payment.PaymentIntentOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.polling.ReaderBatteryInfoOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.polling.ReaderRssiInfoOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.printer.PrinterOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.reboot.RebootReaderOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.refund.RefundOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.reset.ResetPaymentStateOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.settings.ReaderSettingsOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.setup.SetupIntentOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.update.UpdatesOperationFactory

/**
 * Implementers supply each factory's methods; easyConnectOperation needs only
 * createDiscoveryOperation and createConnectReaderOp.
 */
internal interface TerminalOperationFactory :
    ActivateReaderOperationFactory,
    CollectDataOperationFactory,
    ConnectReaderOperationFactory,
    DisplayOperationsFactory,
    PaymentIntentOperationFactory,
    PrinterOperationFactory,
    ReadEventRecordOperationFactory,
    ReaderBatteryInfoOperationFactory,
    ReaderRssiInfoOperationFactory,
    ReaderDiscoveryOperationFactory,
    ReaderSettingsOperationFactory,
    RebootReaderOperationFactory,
    RefundOperationFactory,
    ResetPaymentStateOperationFactory,
    SetupIntentOperationFactory,
    UpdatesOperationFactory {
    /**
     * Discovery failures reach the caller through readerCallback, the same callback the connect
     * step uses, so the whole flow reports its errors on one channel.
     */
    fun easyConnectOperation(
        easyConnectConfiguration: EasyConnectConfiguration,
        readerCallback: ReaderCallback
    ): CompositeOperation.Cancelable {
        // Set once by discovery, then read by the connect operation
        val lazyReader =
            object : Lazy<Reader> {
                // Stays null until setValue runs; value and isInitialized both depend on it.
                private var cached: Reader? = null

                // Throws instead of blocking or computing, so a connect step that reads it before
                // discovery has set a reader fails with UNEXPECTED_SDK_ERROR.
                override val value: Reader
                    get() = cached ?: throw TerminalException(
                        TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "Reader not discovered yet",
                        IllegalStateException("Reader not yet discovered")
                    )

                override fun isInitialized(): Boolean = cached != null

                // Works only once: a second call throws rather than swapping the reader, so a
                // later discovery update cannot replace the reader already stored.
                fun setValue(reader: Reader) {
                    if (isInitialized()) {
                        throw TerminalException(
                            TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                            "Reader has already been discovered",
                            IllegalStateException("Reader has already been discovered")
                        )
                    }
                    this.cached = reader
                }
            }

        val discoveryListener =
            object : DiscoveryListener {
                override fun onUpdateDiscoveredReaders(readers: List<Reader>) {
                    // Easy connect needs exactly one match: an update with 0 readers or 3 readers
                    // throws, and only a one-element list gets stored.
                    when {
                        readers.isEmpty() -> throw TerminalException(
                            TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                            "No readers found during discovery",
                            IllegalStateException("No readers found during discovery")
                        )
                        readers.count() > 1 -> throw TerminalException(
                            TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                            "Multiple readers found during discovery, use `DiscoveryFilters` to narrow results",
                            IllegalStateException("${readers.count()} > 1 readers found during discovery")
                        )
                        else -> {
                            // A second one-reader update also throws here, through setValue.
                            lazyReader.setValue(readers.first())
                        }
                    }
                }
            }

        // Adapts readerCallback for discovery: success is ignored and failures are forwarded, so
        // the caller hears only through readerCallback.
        val discoverReadersCallback =
            object : Callback, ErrorCallback {
                override fun onSuccess() {
                    // Do nothing
                }

                override fun onFailure(e: TerminalException) {
                    readerCallback.onFailure(e)
                }
            }

        // Order matters: discovery comes first so that the holder is filled before the connect
        // operation reads it.
        val operations =
            listOf(
                createDiscoveryOperation(
                    easyConnectConfiguration.discoveryConfiguration,
                    discoveryListener,
                    discoverReadersCallback
                ),
                createConnectReaderOp(
                    lazyReader,
                    easyConnectConfiguration.connectionConfiguration,
                    readerCallback
                )
            )

        // Built directly as Cancelable rather than through toCompositeOperation, with
        // "EasyConnectOperation" passed as the name argument.
        return CompositeOperation.Cancelable(operations, "EasyConnectOperation")
    }
}
