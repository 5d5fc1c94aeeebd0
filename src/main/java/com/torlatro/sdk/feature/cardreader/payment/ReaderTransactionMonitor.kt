/*
 * Watches the reader states of a fixed set of reader models and logs an error with a
 * HealthMonitorException when a reader drops out of a transaction. Each observer remembers the
 * last transaction step seen: authorizing, PIN entry or validating. A disconnect-like state while
 * a step is recorded logs that step and the new state, then resets to Initial. register ignores
 * other models and keeps one observer per tag in a map guarded by the manager's monitor.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.HealthMonitorException
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager

internal class ReaderTransactionMonitor(
	private val eventsLoop: EventsLoop
) : ReaderStateManager {

	private val observers = mutableMapOf<String, ReaderStateObserver>()

	sealed class State {
		object Initial : State()
		class Running(val step: String) : State()
	}

	class ReaderStateObserver(
		private val model: ReaderModel,
		private val reader: Reader,
		private val logger: Log = Log.get("ReaderTransactionMonitor")
	) {

		private val exceptionTag = "DisconnectOnTx"

		private var state: State = State.Initial

		private val readerStateObserver: StateObserver<Any?> = object : StateObserver<Any?> {

			// InTransaction keeps the recorded step, and any unlisted state clears it. Authorizing
			// then Disconnected logs "[model]Authorizing -> Disconnected"; Authorizing, then an
			// unlisted state, then Disconnected logs nothing.
			override fun onNext(i: Any?) =
				when (i as ReaderState?) {
					is TransactionReaderStates.Authorizing -> onAuthorizing()
					is TransactionReaderStates.PinEntrance -> onPinEntrance()
					is TransactionReaderStates.Validating -> onValidating()
					is ReaderState.Sleeping -> onDisconnected("Sleeping")
					is ReaderState.Disconnected -> onDisconnected("Disconnected")
					is ReaderState.Disconnecting -> onDisconnected("Disconnecting")
					is ReaderState.Invalid -> onDisconnected("Invalid")
					is ReaderState.FallingInSleep -> onDisconnected("FallingInSleep")
					is ReaderState.InTransaction -> Unit
					else -> onNotInTransaction()
				}
		}

		fun register(loop: EventsLoop) = reader.state.addObserver(readerStateObserver, loop)

		fun unregister() = reader.state.removeObserver(readerStateObserver)

		private fun onAuthorizing() {
			state = State.Running("Authorizing")
		}

		private fun onValidating() {
			state = State.Running("Validating")
		}

		/**
		 * The state always returns to Initial, so a run of disconnect-like states after a step is
		 * logged only once.
		 */
		private fun onDisconnected(next: String) {
			when (val current = state) {
				is State.Running -> {
					logger.e(
						"Reader disconnected during tx",
						HealthMonitorException(exceptionTag, "[$model]${current.step} -> $next")
					)
				}

				State.Initial -> Unit
			}
			state = State.Initial
		}

		private fun onPinEntrance() {
			state = State.Running("PinEntrance")
		}

		private fun onNotInTransaction() {
			state = State.Initial
		}
	}

	override fun register(tag: String, model: ReaderModel, reader: Reader) {
		// Only the four models listed are watched; other models return without registering, so
		// forget finds nothing for their tags.
		when (model) {
			ReaderModel.DatecsV3,
			ReaderModel.DatecsV1,
			ReaderModel.DatecsV2,
			ReaderModel.DatecsTouchV1 -> Unit
			else -> return
		}

		// A duplicate tag throws instead of replacing the stored observer; subscription happens
		// after the lock is released.
		val observer = synchronized(this) {
			if (observers.containsKey(tag)) {
				throw AssertionError("Reader with tag '$tag' already registered")
			}
			ReaderStateObserver(model, reader).also { observers[tag] = it }
		}
		observer.register(eventsLoop)
	}

	override fun forget(tag: String) {
		val observer = synchronized(this) { observers.remove(tag) }
		observer?.unregister()
	}
}
