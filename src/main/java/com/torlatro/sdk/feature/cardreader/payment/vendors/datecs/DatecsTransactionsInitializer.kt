/*
 * Defines the contract for a Datecs-specific reader state manager: the commands it sends back to a
 * reader and the two states it reacts to once a transaction is confirmed or canceled on the
 * device. The implementation sends RunCommand with a filled-in init command, RequestAuth after
 * confirmation, RequestValidation after cancellation, and Failed when a transaction cannot start.
 * The companion invoke builds that implementation from a network module, a clock factory,
 * translations, an event loop and the user-profile state.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.TransactionConfig
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations

import java.util.Calendar
import java.util.UUID

internal interface DatecsTransactionsInitializer : ReaderStateManager {

    sealed class Command : ReaderCommand {
        /**
         * The context travels next to the builder because the implementation fills the builder's
         * parameters first and takes the context from the chosen named command.
         */
        class RunCommand(val command: ParametrisedCommand.Builder, val context: String) : Command()
        class RequestAuth(
            val transactionId: UUID,
            val config: TransactionConfig,
            val response: List<ByteArray>
        ) : Command()

        class RequestValidation(
            val transactionId: UUID,
            val config: TransactionConfig,
            val response: List<ByteArray>
        ) : Command()

        class Failed(val reason: TransactionFailureReason) : Command()
    }

    interface State {
        /**
         * The context, descriptors, method and response from this state are packed into a
         * TransactionConfig together with a network client, then sent as RequestAuth.
         */
        interface TransactionConfirmed : TransactionReaderStates.Preparing {
            val context: String
            val descriptors: List<ByteArray>
            val method: PaymentMethod
            val response: List<ByteArray>
        }

        /**
         * Same fields as TransactionConfirmed, but the implementation answers with
         * RequestValidation instead of RequestAuth.
         */
        interface TransactionCanceled : TransactionReaderStates.Preparing {
            val context: String
            val descriptors: List<ByteArray>
            val method: PaymentMethod
            val response: List<ByteArray>
        }
    }

    companion object {
        internal operator fun invoke(
            networkModule: NetworkModule,
            calendarFactory: () -> Calendar,
            translations: Translations,
            eventsLoop: EventsLoop,
            profile: com.torlatro.sdk.commons.state.State<UserConfig?>
        ): DatecsTransactionsInitializer {
            return DatecsTransactionsInitializerImpl(
                networkModule,
                calendarFactory,
                translations,
                eventsLoop,
                profile
            )
        }
    }
}
