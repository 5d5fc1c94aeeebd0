/*
 * Keeps a CardReaderState for one reader by turning reader state changes and transaction-manager
 * state changes into Actions. Both feeds arrive on eventsLoop, and each one passes through
 * action() and state.update into reduce. reduce computes the next state and may send commands to
 * the reader along the way. mutate is the state's callback: it receives the old and new state,
 * schedules reconnects, detaches the observers once the reader is disabled, and reports each
 * transition. A Disconnected state with disabled set is terminal, because reduce returns it
 * unchanged from then on.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.ReaderSoftwareUpdateState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.R
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderBatteryState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.Translations.LocaleSource
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.feature.cardreader.readers.manager.CardReaderStateObserver.Action
import com.torlatro.sdk.feature.cardreader.readers.manager.CardReaderStateObserver.Action.Destroy
import com.torlatro.sdk.feature.cardreader.readers.manager.CardReaderStateObserver.Action.Reconnect
import com.torlatro.sdk.feature.cardreader.readers.manager.CardReaderStateObserver.Action.StateChanged
import com.torlatro.sdk.feature.cardreader.readers.manager.CardReaderStateObserver.Action.TransactionsManagerStateChanged
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand.Connect
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand.Disconnect
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand.GetInfo
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand.SetReadyState
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand.SetUpdating
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand.SetWaitingAmount
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand.StopTransaction
import com.torlatro.sdk.feature.cardreader.readers.storage.ReadersStorage
import com.torlatro.sdk.feature.cardreader.readers.update.ReaderUpdateAnalyticsReporter
import com.torlatro.sdk.meta.Platform

import java.util.concurrent.TimeUnit

internal class CardReaderStateObserverImpl(
	tag: String,
	private val info: CardReaderInfo,
	override val reader: Reader,
	private val storage: ReadersStorage,
	private val translations: Translations,
	private val reporter: ReaderUpdateAnalyticsReporter,
	private val eventsLoop: EventsLoop,
	private val transactionsManager: TransactionsManager
) : CardReaderStateObserver, StateObserver<ReaderState> {

	/**
	 * mutate cancels any task under this key before it schedules a new one, and the tag keeps each
	 * reader's retry separate.
	 */
	private val reconnectTask = "reconnect-task-$tag"

	/**
	 * Starts Disconnected with no active transaction and not disabled. ::mutate is passed in as
	 * the change callback, which receives the old and the new state.
	 */
	override val state: MutableState<CardReaderState> = MutableState.create(
        CardReaderState.Disconnected(
			tag,
			info,
			false,
			false
		),
		::mutate
    )

	/**
	 * Wraps transaction-manager updates as Actions, so they go through the same reducer as reader
	 * updates.
	 */
	private val transactionsManagerObserver = object : StateObserver<TransactionsManager.State> {
		override fun onNext(value: TransactionsManager.State) {
			action(TransactionsManagerStateChanged(value))
		}
	}

	/**
	 * Both observers stay registered until mutate sees a disabled Disconnected state.
	 */
	init {
		reader.state.addObserver(this, eventsLoop)
		transactionsManager.state.addObserver(transactionsManagerObserver, eventsLoop)
	}

	/**
	 * Picks one display command in priority order: update in progress first, then card presented,
	 * then the ready screen.
	 */
	private fun onConfigured(
		cardState: CardReaderState,
		configured: ReaderState.Configured
	): CardReaderState = with(configured) {
		val updateInProgress = stats.updateStatus is ReaderUpdateStatus.InProgress

		when {
			updateInProgress -> {
				reader.command(
					SetUpdating(
						translations.translate(LocaleSource.Account, R.string.reader_display_idle_mode),
						ReaderPrompt.Hello
					)
				)
			}
			stats.cardPresenceState.isCardPresented -> {
				reader.command(
					SetWaitingAmount(
						translations.translate(LocaleSource.Account, R.string.reader_display_card_ok),
						ReaderPrompt.WaitingForAmount
					)
				)
			}
			else ->
				reader.command(
					SetReadyState(
						shouldShowIdle(cardState),
						translations.translate(LocaleSource.Account, R.string.reader_display_idle_mode),
						ReaderPrompt.Hello
					)
				)
		}

		// Configured must follow Configuring, which always yields Connected. Any other prior state
		// throws.
		return when (cardState) {
			is CardReaderState.Connected -> CardReaderState.Connected(
				cardState.tag,
				info,
				cardState.hasActiveTransaction,
				cardState.batteryState,
				cardState.updateState,
				false,
				false,
				reader
			)
			else -> throw AssertionError("Should never happen")
		}
	}

	/**
	 * Always returns Connected with the seventh flag set, and onConfiguring is the only handler
	 * that sets it. When the prior state is Disconnected or Sleeping, battery and update state
	 * start as Unknown.
	 */
	private fun onConfiguring(
		cardState: CardReaderState,
		configuring: ReaderState.Configuring
	): CardReaderState = with(configuring) {
		return when (cardState) {
			is CardReaderState.Connected -> CardReaderState.Connected(
				cardState.tag,
				info,
				cardState.hasActiveTransaction,
				cardState.batteryState,
				cardState.updateState,
				false,
				true,
				reader
			)
			else -> CardReaderState.Connected(
				cardState.tag,
				info,
				cardState.hasActiveTransaction,
				ReaderBatteryState.Unknown,
				ReaderSoftwareUpdateState.Unknown,
				false,
				true,
				reader
			)
		}
	}

	/**
	 * Keeps the transaction flag, but disabled is false, so mutate will schedule a reconnect.
	 */
	private fun onDisconnected(
		cardState: CardReaderState
	): CardReaderState = CardReaderState.Disconnected(
		cardState.tag,
		cardState.info,
		cardState.hasActiveTransaction,
		false
	)

	/**
	 * Sends StopTransaction on Completed, yet the result still marks the reader as in a
	 * transaction. The reader must already be Connected, or this throws.
	 */
	private fun onInTransaction(
		cardState: CardReaderState,
		transaction: ReaderState.InTransaction
	): CardReaderState = with(transaction) {
		if (this is TransactionReaderStates.Completed)
			reader.command(StopTransaction)

		return when (cardState) {
			is CardReaderState.Connected -> CardReaderState.Connected(
				cardState.tag,
				info,
				cardState.hasActiveTransaction,
				stats.batteryState,
				cardState.updateState,
				true,
				false,
				reader
			)

			else -> throw AssertionError("Should never happen")
		}
	}

	/**
	 * Marking the reader disabled makes mutate detach both observers and makes reduce ignore every
	 * later action.
	 */
	private fun onInvalid(
	    cardState: CardReaderState,
        invalid: ReaderState.Invalid
	): CardReaderState {
        reader.command(Disconnect)

        return CardReaderState.Disconnected(
            cardState.tag,
            cardState.info,
            cardState.hasActiveTransaction,
            true
        )
	}

	/**
	 * Saves the reader info under the tag and leaves the state as it was.
	 */
	private fun onNotConfigured(
		cardState: CardReaderState,
		configured: ReaderState.NotConfigured
	): CardReaderState = with(configured) {
		storage.replace(cardState.tag, info)
		return cardState
	}

	/**
	 * Sets the update state to UpToDate and takes battery from the reader's stats.
	 */
	private fun onReady(
		cardState: CardReaderState,
		ready: ReaderState.Ready
	): CardReaderState = with(ready) {
		if (stats.cardPresenceState.isCardPresented) {
			reader.command(
				SetWaitingAmount(
					translations.translate(LocaleSource.Account, R.string.reader_display_card_ok),
					ReaderPrompt.WaitingForAmount
				)
			)
		}

	return CardReaderState.Connected(
        cardState.tag,
        info,
        cardState.hasActiveTransaction,
        stats.batteryState,
        ReaderSoftwareUpdateState.UpToDate,
        false,
        false,
		reader
    )
	}

	/**
	 * Sleeping keeps only the tag, the info and the transaction flag, so battery and update state
	 * are dropped.
	 */
	private fun onSleeping(
		cardState: CardReaderState
	): CardReaderState = CardReaderState.Sleeping(
		cardState.tag,
		cardState.info,
		cardState.hasActiveTransaction
	)

	/**
	 * Asks the reader for its info and keeps the current state until the reader reports a known
	 * state.
	 */
	private fun onUnknown(
		cardState: CardReaderState
	): CardReaderState {
		reader.command(GetInfo)
		return cardState
	}

	/**
	 * Records the error together with the clock's time since boot.
	 */
	private fun onUpdateFailed(
		cardState: CardReaderState,
		failed: UpdateReaderStates.Failed
	): CardReaderState = with(failed) {
		CardReaderState.Connected(
			cardState.tag,
			info,
			cardState.hasActiveTransaction,
			stats.batteryState,
			ReaderSoftwareUpdateState.Failed(
				failed.error,
				Platform.clock.timeSinceBoot
			),
			false,
			false,
			reader
		)
	}

	/**
	 * The reboot timestamp comes from the same clock as the other update states.
	 */
	private fun onUpdateReboot(
		cardState: CardReaderState,
		rebooting: UpdateReaderStates.Rebooting
	): CardReaderState = with (rebooting) {
		CardReaderState.Connected(
			cardState.tag,
			info,
			cardState.hasActiveTransaction,
			stats.batteryState,
			ReaderSoftwareUpdateState.Rebooting(Platform.clock.timeSinceBoot),
			false,
			false,
			reader
		)
	}

	/**
	 * Started is only valid while stats report InProgress; anything else throws an AssertionError.
	 */
	private fun onUpdateStarted(
		cardState: CardReaderState,
		started: UpdateReaderStates.Started
	): CardReaderState = with(started) {
		val status = stats.updateStatus
		if (status !is ReaderUpdateStatus.InProgress) throw AssertionError()
		val progress = status.progress

		CardReaderState.Connected(
			cardState.tag,
			info,
			cardState.hasActiveTransaction,
			stats.batteryState,
			ReaderSoftwareUpdateState.InProgress(progress, Platform.clock.timeSinceBoot),
			false,
			false,
			reader
		)
	}

	/**
	 * When the card is removed while waiting for an amount, the reader goes back to the ready or
	 * idle display.
	 */
	private fun onWaitingForAmount(
		cardState: CardReaderState,
		amount: ReaderState.WaitingForAmount
	): CardReaderState = with(amount) {
		if (!stats.cardPresenceState.isCardPresented) {
			reader.command(
				SetReadyState(
					shouldShowIdle(cardState),
					translations.translate(LocaleSource.Account, R.string.reader_display_idle_mode),
					ReaderPrompt.Hello
				)
			)
		}

		return CardReaderState.Connected(
			cardState.tag,
			info,
			cardState.hasActiveTransaction,
			stats.batteryState,
			ReaderSoftwareUpdateState.UpToDate,
			false,
			false,
			reader
		)
	}

	/**
	 * Destroy ends the reader the same way as an Invalid reader state does: it disconnects, and
	 * the disabled state then stops all further reducing.
	 */
	private fun reduce(
		cardState: CardReaderState,
		destroy: Destroy
	): CardReaderState {
		reader.command(Disconnect)
		return CardReaderState.Disconnected(
			cardState.tag,
			cardState.info,
			cardState.hasActiveTransaction,
			true
		)
	}

	// Datecs V3 readers do not show the idle screen while a transaction is active
	private fun shouldShowIdle(cardState: CardReaderState) =
		!cardState.hasActiveTransaction || cardState.info.model != ReaderModel.DatecsV3

	/**
	 * Every state change goes through state.update, so reduce is the single place that computes
	 * the next state.
	 */
	override fun action(action: Action) {
		state.update { reduce(it, action) }
	}

	/**
	 * Runs after a transition with the old state o and the new state n.
	 */
	internal fun mutate(o: CardReaderState, n: CardReaderState) {
		when (n) {
			is CardReaderState.Disconnected -> {
				// A disabled disconnect is final, so the observers are removed and no reconnect is
				// scheduled.
				if (n.disabled) {
					reader.state.removeObserver(this)
					transactionsManager.state.removeObserver(transactionsManagerObserver)
				} else {
					// Example: a Disconnected state with disabled false at time t cancels any
					// pending retry and schedules Reconnect for t plus one second.
					with(eventsLoop) {
						cancel(reconnectTask)

						schedule(
							reconnectTask,
							1L,
							TimeUnit.SECONDS
						) {
							action(Reconnect)
						}
					}
				}
			}
			else -> {}
		}

		// The reporter receives every transition, whatever branch ran above.
		reporter.report(o, n)
	}

	/**
	 * Dispatches each Action type to its own overload.
	 */
	internal fun reduce(cardState: CardReaderState, action: Action): CardReaderState =
		if (cardState is CardReaderState.Disconnected && cardState.disabled)
			/**
			 * Example: after Destroy, a late StateChanged(Ready) returns this same disabled state,
			 * and no command is sent.
			 */
			cardState
		else when (action) {
			is StateChanged -> reduce(cardState, action)
			is Destroy -> reduce(cardState, action)
			is Reconnect -> reduce(cardState, action)
			is TransactionsManagerStateChanged -> reduce(cardState, action)
		}

	/**
	 * Called on eventsLoop for each reader state emission.
	 */
	override fun onNext(
		readerState: ReaderState
	) {
		action(StateChanged(readerState))
	}

	/**
	 * A retry that fires after the reader has already reconnected finds a state other than
	 * Disconnected, so it sends nothing.
	 */
	private fun reduce(
		cardState: CardReaderState,
		reconnect: Reconnect
	): CardReaderState {
		if (cardState is CardReaderState.Disconnected) {
			reader.command(Connect)
		}

		return cardState
	}

	private fun reduce(
		cardState: CardReaderState,
		changed:TransactionsManagerStateChanged
	): CardReaderState {
		// The flag is true only for HasTransaction with a non-empty active collection. An empty
		// HasTransaction or any other state gives false.
		val transactions = with(changed.state) {
			this is TransactionsManager.State.HasTransaction &&
			active.isNotEmpty()
		}

		// Updates the transaction flag in whichever variant is current and keeps that variant.
		return when(cardState) {
			is CardReaderState.Connected ->
				CardReaderState.Connected(
					cardState.tag,
					cardState.info,
					transactions,
					cardState.batteryState,
					cardState.updateState,
					cardState.inTransaction,
					false,
					reader
				)

			is CardReaderState.Disconnected ->
				CardReaderState.Disconnected(
					cardState.tag,
					cardState.info,
					transactions,
					cardState.disabled
				)

			is CardReaderState.Sleeping ->
				CardReaderState.Sleeping(
					cardState.tag,
					cardState.info,
					transactions
				)
		}
	}

	/**
	 * Maps each reader state to a handler; Disconnected and Initial are treated alike. Any reader
	 * state not listed leaves cardState as it is.
	 */
	private fun reduce(cardState: CardReaderState, changed: StateChanged) = with(changed.state) {
		when (this) {
			is ReaderState.Disconnected,
			is ReaderState.Initial -> onDisconnected(cardState)
			is ReaderState.Sleeping -> onSleeping(cardState)
			is ReaderState.Unknown -> onUnknown(cardState)
			is ReaderState.NotConfigured -> onNotConfigured(cardState, this)
			is ReaderState.Configuring -> onConfiguring(cardState, this)
			is ReaderState.Configured -> onConfigured(cardState, this)
			is ReaderState.Ready -> onReady(cardState, this)
			is ReaderState.WaitingForAmount -> onWaitingForAmount(cardState, this)
			is UpdateReaderStates.Started -> onUpdateStarted(cardState, this)
			is UpdateReaderStates.Failed -> onUpdateFailed(cardState, this)
			is UpdateReaderStates.Rebooting -> onUpdateReboot(cardState, this)
			is ReaderState.InTransaction -> onInTransaction(cardState, this)
			is ReaderState.Invalid -> onInvalid(cardState, this)
			else -> cardState
		}
	}
}
