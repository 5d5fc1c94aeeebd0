/*
 * Defines the state interfaces and reader commands for the gratuity request step of a card
 * transaction. Under State, WaitingForGratuity may carry a tipping event, GratuityProvided holds
 * the amount with a GratuityStatus and an optional completion event, and
 * TippingAmountErrorReceived holds an error and its style. Commands are a sealed set, each with a
 * short toString for logging.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.feature.tipping.core.v3.TippingCompletedEvent
import com.torlatro.sdk.feature.tipping.core.v3.TippingEvent
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagError
import com.torlatro.sdk.feature.tipping.core.v3.TippingEventTagStyle
import java.util.UUID

internal class GratuityManager {
    interface State : TransactionReaderStates.RequestingGratuity {
        /**
         * Extends TransactionReaderStates directly, so it is neither a State nor a
         * RequestingGratuity.
         */
        interface HasGratuityValue : TransactionReaderStates

        /**
         * A RequestingGratuity state but not a State, so it carries none of the State fields.
         */
        interface CancelGratuityRequested : TransactionReaderStates.RequestingGratuity

        interface WaitingForGratuity : State {
            val tippingEvent: TippingEvent?
        }

        interface GratuityProvided : State {
            val gratuity: Long

            val status: GratuityStatus

            val tippingCompletedEvent: TippingCompletedEvent?
        }

        /**
         * A GratuityValueInvalid state rather than a State.
         */
        interface ShowingError : TransactionReaderStates.RequestingGratuity.GratuityValueInvalid

        interface TippingAmountErrorReceived : State {
            val error: TippingEventTagError

            val style: TippingEventTagStyle
        }

    }

    /**
     * Sealed, so a when over Command can cover every subclass below without an else branch.
     */
    sealed class Command : ReaderCommand {
        /**
         * Unlike RequestInAppGratuity, it carries a ParametrisedCommand.Builder.
         */
        class RequestGratuity(
            val transaction: TransactionInfo,
            val requestType: GratuityRequestType,
            val maxPercentage: Int,
            val allowCents: Boolean,
            val command: ParametrisedCommand.Builder,
        ) : Command() {
            /**
             * Only requestType is logged; the transaction is left out.
             */
            override fun toString(): String {
                return "GratuityManager.RequestGratuity($requestType}"
            }
        }

        class RequestInAppGratuity(
            val transaction: TransactionInfo,
            val requestType: GratuityRequestType,
            val maxPercentage: Int,
            val allowCents: Boolean,
        ) : Command() {
            override fun toString(): String {
                return "GratuityManager.RequestInAppGratuity($requestType}"
            }
        }

        class SetGratuityValue(val transaction: TransactionInfo) : Command() {
            override fun toString(): String {
                return "GratuityManager.SetGratuityValue"
            }
        }

        /**
         * Has the same fields as ShowAmountError; the two differ only by type and toString.
         */
        class ShowErrorMessage(
            val transactionId: UUID?,
            val message: String,
            val error: GratuityValueError,
            val readerPrompt: ReaderPrompt
        ) : Command() {
            override fun toString(): String {
                return "GratuityManager.ShowErrorMessage($error)"
            }
        }

        class ShowAmountError(
            val transactionId: UUID?,
            val message: String,
            val error: GratuityValueError,
            val readerPrompt: ReaderPrompt
        ) : Command() {
            override fun toString(): String {
                return "GratuityManager.ShowAmountError($error)"
            }
        }

        /**
         * transactionId may be null, so handlers must not assume a transaction exists.
         */
        class Failed(
            val transactionId: UUID?,
            val reason: TransactionFailureReason,
        ) : Command() {
            override fun toString(): String {
                return "GratuityManager.Failed"
            }
        }

        class CancelGratuity(val transactionId: UUID?, val reason: TransactionFailureReason) :
            Command() {
            override fun toString(): String {
                return "GratuityManager.CancelGratuity"
            }
        }
    }

    /**
     * Outcome recorded in GratuityProvided.status.
     */
    internal enum class GratuityStatus {
        Ok, Timeout, Canceled, GeneralError
    }
}
