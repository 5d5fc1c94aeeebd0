/*
 * Declares the Miura descriptor-fetching contract. It defines the reader states a fetcher exposes
 * and the commands it accepts, and provides a factory that builds `MiuraDescriptorsFetcherImpl`.
 * The states extend both the fetching-descriptors and preparing transaction states, so observers
 * of either state see them. Commands identify their transaction by `UUID`.
 */
package com.zalsavel.payments.android.payment.vendors.miura

import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.payments.android.payment.DescriptorsFetcher
import com.zalsavel.payments.android.payment.TransactionFailureReason
import com.zalsavel.payments.android.payment.TransactionReaderStates
import com.zalsavel.payments.android.readers.core.ParametrisedCommand
import com.zalsavel.payments.android.readers.core.ReaderCommand
import com.zalsavel.payments.android.readers.core.Translations
import java.util.Calendar
import java.util.UUID

interface MiuraDescriptorsFetcher : DescriptorsFetcher {

    /**
     * Every Miura fetcher state is also a `FetchingDescriptors` and a `Preparing` state.
     */
    interface State : TransactionReaderStates.FetchingDescriptors, TransactionReaderStates.Preparing {

        interface CardPresented : State {

            val cardEvent: ByteArray
        }

        /**
         * Carries the raw reader response and an integer status.
         */
        interface Failed : State {

            val response: ByteArray
            val status: Int
        }
    }

    /**
     * Sealed, so a `when` over these commands can cover every case without an `else`.
     */
    sealed class Commands : ReaderCommand {

        /**
         * Sends a parametrised card request. `noResponse` is passed through as given.
         */
        class RequestCard(
            val transactionId: UUID,
            val command: ParametrisedCommand.Builder,
            val noResponse: Boolean
        ) : Commands()

        class WaitForCard(
            val transactionId: UUID
        ) : Commands()

        /**
         * Each descriptor is a raw byte array.
         */
        class SetHasDescriptors(
            val transactionId: UUID,
            val descriptors: List<ByteArray>
        ) : Commands()

        class Failed(
            val transactionId: UUID,
            val reason: TransactionFailureReason
        ) : Commands()

        class Timeout(
            val transactionId: UUID,
            val reason: TransactionFailureReason
        ) : Commands()
    }

    companion object {

        /**
         * As an `operator invoke` on the companion, this lets internal callers write
         * `MiuraDescriptorsFetcher(...)` to build the implementation.
         */
        internal operator fun invoke(calendarFactory: () -> Calendar, translations: Translations, eventsLoop: EventsLoop): MiuraDescriptorsFetcher {
            return MiuraDescriptorsFetcherImpl(
                calendarFactory = calendarFactory,
                translations = translations,
                eventsLoop = eventsLoop
            )
        }
    }
}
