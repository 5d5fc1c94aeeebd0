package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.payment.GratuityManager
import com.torlatro.sdk.feature.cardreader.payment.GratuityValueError
import com.torlatro.sdk.feature.cardreader.payment.InstallmentManager
import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.feature.tipping.core.v3.TippingCompletedEvent

// Nested state classes of the DatecsReader interface. Each one holds the reader,
// transaction and gratuity data for one step of a gratuity or installment flow
// and exposes it through properties.
interface DatecsReader : Reader {

    /**
     * The classes below are nested in State only for naming. None of them extends State, so an "is
     * DatecsReader.State" check or a when over State will not match them. Each is matched through
     * the GratuityManager, InstallmentManager or TransactionReaderStates type it implements.
     */
    sealed class State : ReaderState {
        /**
         * The failure reason is kept private and not exposed here, unlike CancelingGratuity, which
         * exposes it as reason.
         */
        internal class CancelGratuityRequested(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            @Suppress("unused") private val reason: TransactionFailureReason
        ) : GratuityManager.State.CancelGratuityRequested {
            /**
             * Each toString returns the bare state name and leaves out transaction and amount
             * data. The one exception is the error label in GratuityErrorMessageShown.
             */
            override fun toString() = "CancelGratuityRequested"
        }

        internal class CancelingGratuity(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            val reason: TransactionFailureReason
        ) : GratuityManager.State {
            override fun toString() = "CancelingGratuity"
        }

        internal class GratuityProvided(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            override val gratuity: Long,
            override val status: GratuityManager.GratuityStatus,
            override val tippingCompletedEvent: TippingCompletedEvent? = null,
        ) : GratuityManager.State.GratuityProvided {
            override fun toString() = "GratuityProvided"
        }

        internal class GratuityTypeNotSupported(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean
        ) : TransactionReaderStates.RequestingGratuity.GratuityNotSupported {

            override fun toString() = "GratuityTypeNotSupported"
        }

        /**
         * This implements both GratuityManager.State and GratuityValueInvalid, so code checking
         * for either type matches it.
         */
        internal class ShowingGratuityErrorMessage(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            override val error: GratuityValueError,
            val message: String,
            val failure: TransactionFailureReason? = null,
            val readerPrompt: ReaderPrompt? = null
        ) : GratuityManager.State, TransactionReaderStates.RequestingGratuity.GratuityValueInvalid {

            override fun toString() = "ShowingGratuityErrorMessage"
        }

        /**
         * Message, failure and prompt are held privately. Of the extra data, only the CroneCommand
         * is readable by other code.
         */
        internal class ShowingTippingAmountError(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            override val error: GratuityValueError,
            @Suppress("unused") private val message: String,
            @Suppress("unused") private val failure: TransactionFailureReason? = null,
            val command: CroneCommand,
            @Suppress("unused") private val readerPrompt: ReaderPrompt? = null
        ) : GratuityManager.State, TransactionReaderStates.RequestingGratuity.TippingAmountError {

            override fun toString() = "ShowingTippingAmountError"
        }

        /**
         * This drops maxPercentage and allowCents, so those limits cannot be read back from this
         * state.
         */
        internal class GratuityErrorMessageShown(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val requestType: GratuityRequestType,
            override val error: GratuityValueError
        ) : GratuityManager.State.ShowingError {

            /**
             * This when has no else branch, so it compiles only while TooHigh and TooLow cover
             * every GratuityValueError. A new error type must get its own label here.
             */
            override fun toString() = "GratuityErrorMessageShown[${when (error) {
                is GratuityValueError.TooHigh -> "TooHigh"
                is GratuityValueError.TooLow -> "TooLow"
            }}]"
        }

        /**
         * The tipping event stays private here, while GratuityProvided exposes it. Code reading
         * the event must work from GratuityProvided.
         */
        internal class HasGratuityValue(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            @Suppress("unused") private val tippingCompletedEvent: TippingCompletedEvent? = null
        ) : GratuityManager.State.HasGratuityValue {

            override fun toString() = "HasGratuityValue"
        }

        /**
         * This implements only TransactionReaderStates, not an InstallmentManager state. Unlike
         * the gratuity error message, its failure reason is required.
         */
        internal class ShowingWaitingForInstallmentMessage(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            val options: List<InstallmentOption>,
            val message: String,
            val failure: TransactionFailureReason,
            val readerPrompt: ReaderPrompt? = null
        ) : TransactionReaderStates {

            override fun toString(): String = "ShowingWaitingForInstallmentMessage"
        }

        internal class WaitingForInstallment(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val options: List<InstallmentOption>
        ) : InstallmentManager.State.WaitingForInstallment {

            override fun toString(): String = "WaitingForInstallment"
        }

        internal class InstallmentSelected(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
            override val transaction: TransactionInfo,
            override val option: InstallmentOption
        ) : InstallmentManager.State.InstallmentSelected {

            override fun toString(): String = "InstallmentSelected"
        }
    }
}
