/*
 * Reporting of card-reader screen views, clicks and payment actions goes through a single report
 * call that takes one Event value. Each Event subclass carries the data for its action, such as
 * reader states, transaction and selected-reader info, direct-pair data, tipping flags or the
 * reader model. Callers get a reporter from create, passing in an Analytics instance, and depend
 * only on this interface.
 */
package com.torlatro.sdk.feature.cardreader.sdk.analytics

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.DirectPairData

internal interface InternalAnalyticsReporter {
    /**
     * Takes one event per call; what is recorded for it is decided by the implementation that
     * create returns.
     */
    fun report(event: Event)

    /**
     * Sealed, so all subclasses are declared here and a when over Event that covers them needs no
     * else branch; the data-free cases are objects, so one shared instance is reused.
     */
    sealed class Event {
        object ClickedBuyReader : Event()
        class ViewedReaderList(val states: List<CardReaderState>) : Event()
        class ViewedReaderDetails(val state: CardReaderState) : Event()
        class ViewedForgetPopup(val state: CardReaderState) : Event()
        class ClickedForgetReader(val state: CardReaderState) : Event()
        class ErasedSignature(
            val info: TransactionInfo,
            val readerInfo: SelectedReaderInfo
        ) : Event()

        object ClickedContactSupport : Event()
        object ClickedBuyReaderInHelpView : Event()
        class ClickedCancelPaymentInPinEntrance(val info: TransactionInfo) : Event()
        class ViewedDirectPairPoweredOff(val directPairData: DirectPairData) : Event()
        class ViewedReaderAlreadyConnected(val directPairData: DirectPairData) : Event()
        class ClickedConnectNewReader(val directPairData: DirectPairData) : Event()
        class ClickedKeepCurrentReader(val directPairData: DirectPairData) : Event()
        class ViewedTippingSettings(val isTippingOn: Boolean, val readerModel: ReaderModel) :
            Event()

        class ActivateRefundTippingToggled(
            val isRefundTippingOn: Boolean,
            val readerModel: ReaderModel
        ) : Event()

        class ClickedTippingSettingsReadMore(val isTippingOn: Boolean, val readerModel: ReaderModel) :
            Event()

        // value is nullable, so this event can be reported without a tip amount.
        class FailedEditTipValidation(
            val optionNumber: Int,
            val errorType: String,
            val value: Int?,
            val readerModel: ReaderModel
        ) : Event()

        class ViewedCustomTipScreen(val readerModel: ReaderModel) : Event()
        class ViewedPredefinedTipScreen(val readerModel: ReaderModel) : Event()
        class ClickedEditTipOptions(val readerModel: ReaderModel) : Event()
        class ClickedSelectedStyle(val style: String, val readerModel: ReaderModel) : Event()
    }

    companion object {
        /**
         * Builds an InternalAnalyticsReporterImpl around the given analytics, so callers never
         * reference the implementation type.
         */
        fun create(analytics: Analytics): InternalAnalyticsReporter =
            InternalAnalyticsReporterImpl(analytics)
    }
}
