/*
 * Turns a declined transaction into a payment-canceled message on the reader. Once that message is
 * shown, it schedules the transaction's completion two seconds later on the events loop. The
 * manager keeps one ReaderStateObserver per reader tag in a map guarded by its own monitor.
 * register creates and stores the observer under the lock and only then subscribes it to the
 * reader's state; forget removes it under the lock and unsubscribes outside it. A disconnect or
 * sleep state cancels the pending completion through the observer's per-tag task name.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.extensions.Build
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class PaymentCanceledMessageManager(
	private val translations: Translations,
	private val eventsLoop: EventsLoop
) : ReaderStateManager {

	private val observers = mutableMapOf<String, ReaderStateObserver>()

	class ReaderStateObserver(
		tag: String,
		private val reader: Reader,
		private val translations: Translations,
		private val eventsLoop: EventsLoop
	) {

		// Built from the reader tag, so each reader's pending completion is scheduled and
		// cancelled under its own name and one reader's disconnect leaves the others alone.
		private val taskTag = "payment_canceled_message_${tag}"

		private val readerStateObserver: StateObserver<ReaderState> = object : StateObserver<ReaderState> {

			override fun onNext(i: ReaderState) {
				when (val state: ReaderState = i) {
					is ReaderState.Disconnected -> onDisconnected()
					is ReaderState.Sleeping -> onDisconnected()
					is TransactionReaderStates.Declined -> onDeclined(state)
					is PaymentCanceledMessageState.PaymentCanceledMessageShown -> onShowingPaymentCanceledMessage(state)
					else -> Unit
				}
			}
		}

		// State callbacks are delivered on the same events loop that runs the scheduled
		// completion.
		fun register() = reader.state.addObserver(readerStateObserver, eventsLoop)

		fun unregister() = reader.state.removeObserver(readerStateObserver)

		private fun onDisconnected() {
			eventsLoop.cancel(taskTag)
		}

		private fun onShowingPaymentCanceledMessage(
			state: PaymentCanceledMessageState.PaymentCanceledMessageShown
		) {
			// On a Torlatro terminal every shown message leads to completion. On other devices only
			// a user cancellation does.
			if (Build.isTorlatroTerminal()) {
				completeTransaction(state.transaction.id)
			} else {
				if (state.reason is TransactionFailureReason.CanceledByUser) {
					completeTransaction(state.transaction.id)
				}
			}
		}

		// A decline does not complete the transaction here: it asks the reader to show the
		// aborted-purchase text in the account's locale, and completion waits for a
		// PaymentCanceledMessageShown state.
		private fun onDeclined(state: TransactionReaderStates.Declined) {
			val purchaseAborted =
				translations.translate(
					Translations.LocaleSource.Account,
					R.string.reader_display_purchase_aborted
				)
			reader.command(
				PaymentCanceledMessageCommand.ShowPaymentCanceledMessage(
					state.transaction.id,
					purchaseAborted,
					ReaderPrompt.PaymentCancelled
				))
		}

		// Complete is sent only after a two-second delay, leaving the message on screen; a
		// Disconnected or Sleeping state before then cancels it through taskTag.
		private fun completeTransaction(transactionId: UUID) =
			eventsLoop.schedule(taskTag, 2L, TimeUnit.SECONDS) {
				reader.command(TransactionReaderCommands.Complete(transactionId))
			}
	}

	override fun register(tag: String, model: ReaderModel, reader: Reader) {
		// A second register for the same tag throws instead of replacing the stored observer, so
		// re-registering a tag needs forget first.
		val observer = synchronized(this) {
			if (observers.containsKey(tag)) {
				throw AssertionError("Reader with tag '$tag' already registered")
			}
			ReaderStateObserver(tag, reader, translations, eventsLoop).also { observers[tag] = it }
		}
		// Subscription happens after the lock is released, so only the map update is serialised.
		observer.register()
	}

	override fun forget(tag: String) {
		// An unknown tag makes remove return null, and nothing is unregistered.
		val observer = synchronized(this) { observers.remove(tag) }
		observer?.unregister()
	}
}
