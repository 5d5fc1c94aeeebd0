/*
 * Keeps a Miura card reader's lifecycle as a single ReaderState value and advances it with a
 * reducer that maps the current state and an Action to the next state. action() runs the reducer
 * through the observable state's update and logs each transition; post() defers that same step
 * onto the events loop. The public reduce picks a private overload by Action subtype. Each
 * overload matches on the current state and either builds a successor that carries info (and other
 * context) forward, returns the current state unchanged, or hands off to throwIfConnected. The
 * transitions here cover connecting and disconnecting the transport, key injection batches and
 * configuration batches.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.vendors.miura.MiuraReader.State.*
import com.zalsavel.payments.android.readers.vendors.miura.command.RequestContainer
import com.zalsavel.payments.android.readers.vendors.miura.command.toMiuraContainer

/**
 * Of the constructor values, only loop, description and log are read in the code here: loop drives
 * the state, description names it and log builds the logger.
 */
internal class MiuraReaderImpl(
    description: String,
    private val loop: EventsLoop,
    private val transportReader: TransportReader,
    private val serialAsHex: String,
    private val configurations: Map<InternalConfiguration.Part, String>,
    private val readerInternalConfiguration: ReaderInternalConfiguration?,
    private val log: () -> Log
) : MiuraReader {

    // Error for an action that the current state doesn't support
    private class UnsupportedActionError(current: ReaderState, action: Action) :
        AssertionError("Action $action is not supported in state $current")

    /**
     * The log factory is called once, at construction, and this tagged logger is reused for every
     * transition line.
     */
    private val logger: Log = log().withTag("MiuraReaderImpl")

    /**
     * The state starts at ReaderState.Initial, so Connect is the action that leaves the initial
     * state. It is tied to loop and labelled with description.
     */
    private val _state: MutableState<ReaderState> = ObservableEventsLoopState(
        loop = loop,
        value = ReaderState.Initial,
        name = description
    )
    /**
     * The same object is exposed read-only, so outside code can observe the state but only this
     * class changes it, through action.
     */
    override val state: com.zalsavel.android.commons.state.State<ReaderState> = _state

    /**
     * The reducer runs inside update with the current value, and the result is whatever update
     * reports. Because many reducers return the current state for pairs they don't handle, a
     * logged transition can show the same state on both sides.
     */
    private fun action(action: Action): Boolean =
        _state.update { state ->
            reduce(state, action).also {
                // Logged for every reduction, including no-op ones, so the log shows each action
                // even when it changed nothing.
                logger.d("State: $state -> $it. Action: $action")
            }
        }

    /**
     * Use this instead of action when the reduction should run later as a loop task; the Boolean
     * from action is discarded.
     */
    private fun post(action: Action) {
        loop.post {
            action(action)
        }
    }

    // Dispatches each action to the reducer for its type
    internal fun reduce(current: ReaderState, action: Action): ReaderState =
        when (action) {
            is Action.Connect -> reduce(current, action)
            is Action.Disconnect -> reduce(current, action)

            is Action.TransportReady -> reduce(current, action)
            is Action.TransportDisconnected -> reduce(current, action)
            is Action.CommandTimeout -> reduce(current, action)
            is Action.CommandNotSent -> reduce(current, action)

            is Action.Request -> reduce(current, action)
            is Action.Response -> reduce(current, action)
            is Action.InvalidTransport -> reduce(current, action)

            is Action.FetchKeyStatus -> reduce(current, action)
            is Action.StartKeyInjection -> reduce(current, action)
            is Action.SetKeyInjectionBatch -> reduce(current, action)
            is Action.RunKeyInjectionCommand -> reduce(current, action)
            is Action.SetKeyInjectionBatchResult -> reduce(current, action)
            is Action.SetKeyIsValid -> reduce(current, action)
            is Action.SetInjectionFailed -> reduce(current, action)

            is Action.ConfigurationBatch -> reduce(current, action)
            is Action.SetNotConfiguredState -> reduce(current, action)
            is Action.ConfigurationBatchResult -> reduce(current, action)
            is Action.FinishConfiguration -> reduce(current, action)
            is Action.ConfigurationStart -> reduce(current, action)
            is Action.ConfigurationDone -> reduce(current, action)
            is Action.ConfigurationFailed -> reduce(current, action)

            is Action.SetReady -> reduce(current, action)
            is Action.SetWaitingForAmount -> reduce(current, action)
            is Action.StartTransaction -> reduce(current, action)
            is Action.CancelTransaction -> reduce(current, action)
            is Action.StopTransaction -> reduce(current, action)

            is Action.TransactionApproved -> reduce(current, action)

            is Action.RequestCard -> reduce(current, action)
            is Action.RequestCardTimeout -> reduce(current, action)
            is Action.WaitForCard -> reduce(current, action)
            is Action.SetHasDescriptors -> reduce(current, action)
            is Action.FailDescriptorsFetching -> reduce(current, action)
            is Action.ShowReadingCardMessage -> reduce(current, action)

            is Action.SetGratuityValue -> reduce(current, action)

            is Action.FailInstallment -> reduce(current, action)
            is Action.WaitForInstallment -> reduce(current, action)
            is Action.SelectInstallment -> reduce(current, action)

            is Action.SetFinalAmount -> reduce(current, action)

            is Action.TransactionFetchSoftwareInfo -> reduce(current, action)
            is Action.TransactionFetchHardwareInfo -> reduce(current, action)
            is Action.TransactionFetchBatteryInfo -> reduce(current, action)

            is Action.EmvTransactionStart -> reduce(current, action)
            is Action.StartSwipeTransaction -> reduce(current, action)
            is Action.TransactionInitFail -> reduce(current, action)
            is Action.ShowAuthMessage -> reduce(current, action)
            is Action.SkipOnlineAuth -> reduce(current, action)

            is Action.TransactionAuthorizerFailed -> reduce(current, action)
            is Action.TransactionAuthorizerBatch -> reduce(current, action)
            is Action.TransactionAuthorizerBatchDone -> reduce(current, action)
            is Action.TransactionAuthorizerRunCommand -> reduce(current, action)

            is Action.WaitingAbortTimeout -> reduce(current, action)

            is Action.CheckOnlinePin -> reduce(current, action)
            is Action.RunOnlinePinCommand -> reduce(current, action)
            is Action.OnlinePinDone -> reduce(current, action)
            is Action.SetTransactionValidated -> reduce(current, action)
            is Action.TransactionValidationRestart -> reduce(current, action)
            is Action.SetValidationFailed -> reduce(current, action)
            is Action.TransactionRequireSignature -> reduce(current, action)
            is Action.TransactionSignatureCollected -> reduce(current, action)
            is Action.TransactionSignatureFailed -> reduce(current, action)

            is Action.ShowApprovedMessage -> reduce(current, action)
            is Action.SetApprovedMessageShown -> reduce(current, action)
            is Action.GetCardStatus -> reduce(current, action)
            is Action.ShowRemoveCardMessage -> reduce(current, action)
            is Action.RemoveCard -> reduce(current, action)
            is Action.ShowThankYouMessage -> reduce(current, action)
            is Action.ShowPaymentCanceledMessage -> reduce(current, action)
            is Action.CompleteTransaction -> reduce(current, action)
        }

    /**
     * Connect starts only from Initial or Disconnected, landing in AttachedToTransport. In any
     * other state, such as Connecting, it returns the state unchanged, so a repeated Connect
     * doesn't restart the sequence.
     */
    private fun reduce(current: ReaderState, action: Action.Connect): ReaderState =
        when (current) {
            is ReaderState.Initial,
            is ReaderState.Disconnected -> AttachedToTransport
            else -> current
        }

    /**
     * TransportReady has an effect only while Connecting; it arrives in any other state without
     * changing anything.
     */
    private fun reduce(current: ReaderState, action: Action.TransportReady): ReaderState =
        when (current) {
            Connecting -> UnknownHardware
            else -> current
        }

    /**
     * NoKeyInjected and KeyInjectionFailed both move to FetchingKeyStatus with the same info, so a
     * failed injection can go back to checking key status. Other states go to throwIfConnected.
     */
    private fun reduce(current: ReaderState, action: Action.FetchKeyStatus): ReaderState =
        when (current) {
            is NoKeyInjected -> FetchingKeyStatus(current.info)
            is KeyInjectionFailed -> FetchingKeyStatus(current.info)
            else -> throwIfConnected(current, action)
        }

    /**
     * A valid key, whether found directly (InjectedKeyState) or after an injection batch
     * (KeyInjectionBatchResult), leads to NotConfigured with the same info, which is the state
     * ConfigurationStart requires.
     */
    private fun reduce(current: ReaderState, action: Action.SetKeyIsValid): ReaderState =
        when (current) {
            is InjectedKeyState -> NotConfigured(current.info)
            is KeyInjectionBatchResult -> NotConfigured(current.info)
            else -> throwIfConnected(current, action)
        }

    /**
     * The DisplayText command is built from action.message and packed into a Miura container here,
     * so the new state already holds the command to send, along with info and the action's config.
     */
    private fun reduce(current: ReaderState, action: Action.StartKeyInjection): ReaderState =
        when (current) {
            is InjectedKeyState -> KeyInjectionStarting(
                current.info,
                action.config,
                MiuraReader.Command.DisplayText(action.message).toMiuraContainer()
            )
            else -> throwIfConnected(current, action)
        }

    /**
     * A batch can open from KeyInjectionStarted or follow a previous KeyInjectionBatchResult.
     * Either way, results start as an empty list, so each batch gathers only its own results, and
     * config comes from the action rather than the prior state.
     */
    private fun reduce(current: ReaderState, action: Action.SetKeyInjectionBatch): ReaderState =
        when (current) {
            is KeyInjectionStarted -> KeyInjectionBatch(
                current.info,
                action.config,
                action.commands,
                emptyList()
            )
            is KeyInjectionBatchResult -> KeyInjectionBatch(
                current.info,
                action.config,
                action.commands,
                emptyList()
            )
            else -> throwIfConnected(current, action)
        }

    /**
     * The batch's commands and the results gathered so far are carried over unchanged. The command
     * in flight is built from the action and repacked through
     * RequestContainer.repackFromBackendCommand.
     */
    private fun reduce(current: ReaderState, action: Action.RunKeyInjectionCommand): ReaderState =
        when (current) {
            is KeyInjectionBatch -> WaitingKeyInjectionCommand(
                current.info,
                current.config,
                current.commands,
                current.results,
                RequestContainer.repackFromBackendCommand(action.command.build())
            )
            else -> throwIfConnected(current, action)
        }

    /**
     * The results and config in the new state come from the action; the results the batch had
     * collected are not merged in.
     */
    private fun reduce(current: ReaderState, action: Action.SetKeyInjectionBatchResult): ReaderState =
        when (current) {
            is KeyInjectionBatch -> KeyInjectionBatchResult(
                current.info,
                action.config,
                action.results
            )
            else -> throwIfConnected(current, action)
        }

    /**
     * Only these two key-injection states can fail with action.error; from KeyInjectionFailed,
     * FetchKeyStatus can start the flow again.
     */
    private fun reduce(current: ReaderState, action: Action.SetInjectionFailed): ReaderState =
        when (current) {
            is KeyInjectionStarted -> KeyInjectionFailed(current.info, action.error)
            is KeyInjectionBatchResult -> KeyInjectionFailed(current.info, action.error)
            else -> throwIfConnected(current, action)
        }

    /**
     * During a transaction the reducer keeps the transaction data rather than dropping it. For
     * example, TransactionValidating with a response keeps every field and only sets its last
     * argument to true. TransactionApproved becomes TransactionCompletedDetachedFromReader with
     * the same payload. Any state not listed collapses to Disconnected.
     */
    private fun reduce(current: ReaderState, action: Action.TransportDisconnected): ReaderState =
        when (current) {
            // A transport drop while AttachedToTransport moves to Connecting instead of
            // Disconnected.
            AttachedToTransport -> Connecting
            is TransactionValidating -> TransactionValidating(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.response,
                true
            )
            is TransactionValidated -> TransactionValidated(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload,
                true
            )
            is SignatureCollected -> SignatureCollected(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.merchantInfo,
                current.payload,
                current.signature,
                true
            )
            is TransactionApproved -> TransactionCompletedDetachedFromReader(
                current.info,
                current.stats,
                current.configuration,
                current.transaction,
                current.transactionConfig,
                current.payload
            )
            else -> Disconnected
        }

    /**
     * Disconnect is idempotent: while Disconnected or Disconnecting it returns the current state,
     * and from anywhere else, even Initial, it moves to Disconnecting.
     */
    private fun reduce(current: ReaderState, action: Action.Disconnect): ReaderState =
        when (current) {
            is ReaderState.Disconnected,
            is ReaderState.Disconnecting -> current
            else -> Disconnecting
        }

    /**
     * A command timeout forces Disconnecting from every state except Disconnected, including a
     * state that is already Disconnecting.
     */
    private fun reduce(current: ReaderState, action: Action.CommandTimeout): ReaderState =
        when (current) {
            is ReaderState.Disconnected -> current
            else -> Disconnecting
        }

    /**
     * Handled the same way as CommandTimeout: an unsent command leads to Disconnecting unless the
     * reader is already Disconnected.
     */
    private fun reduce(current: ReaderState, action: Action.CommandNotSent): ReaderState =
        when (current) {
            is ReaderState.Disconnected -> current
            else -> Disconnecting
        }

    /**
     * A batch opens either after ConfigurationStarted or after a previous ConfigurationResult.
     * configurationContext stays from the state, while commands and the batch context come from
     * the action, and results reset to empty. In other states the action is ignored instead of
     * going to throwIfConnected.
     */
    private fun reduce(current: ReaderState, action: Action.ConfigurationBatch): ReaderState =
        when (current) {
            is ConfigurationStarted -> ConfigurationBatch(
                current.info,
                current.configurationContext,
                action.commands,
                action.context,
                emptyList()
            )
            is ConfigurationResult -> ConfigurationBatch(
                current.info,
                current.configurationContext,
                action.commands,
                action.context,
                emptyList()
            )
            else -> current
        }

    /**
     * The batch's result and context come from the action, while info and configurationContext
     * stay from the batch.
     */
    private fun reduce(current: ReaderState, action: Action.ConfigurationBatchResult): ReaderState =
        when (current) {
            is ConfigurationBatch -> ConfigurationResult(
                current.info,
                current.configurationContext,
                action.result,
                action.context
            )
            else -> throwIfConnected(current, action)
        }

    /**
     * The batch outcome is replaced by the action's named commands, PIN bypass support and
     * software update data. Outside ConfigurationResult the action is ignored.
     */
    private fun reduce(current: ReaderState, action: Action.FinishConfiguration): ReaderState =
        when (current) {
            is ConfigurationResult -> ConfigurationFinished(
                current.info,
                action.namedCommands,
                action.pinByPassSupport,
                action.softwareUpdate
            )
            else -> current
        }

    /**
     * Failure is accepted from any of the four configuration stages and keeps only info, error and
     * message; in other states the action is ignored.
     */
    private fun reduce(current: ReaderState, action: Action.ConfigurationFailed): ReaderState =
        when (current) {
            is ConfigurationStarted -> ConfigurationFailing(current.info, action.error, action.message)
            is ConfigurationBatch -> ConfigurationFailing(current.info, action.error, action.message)
            is ConfigurationFinished -> ConfigurationFailing(current.info, action.error, action.message)
            is ConfigurationResult -> ConfigurationFailing(current.info, action.error, action.message)
            else -> current
        }

    /**
     * Only a reader whose configuration has failed goes back to NotConfigured, from where
     * ConfigurationStart can run again.
     */
    private fun reduce(current: ReaderState, action: Action.SetNotConfiguredState): ReaderState =
        when (current) {
            is ConfigurationFailed -> NotConfigured(current.info)
            else -> throwIfConnected(current, action)
        }

    /**
     * Configuration starts only from NotConfigured, with the action's message and context; in any
     * other state the action leaves the state unchanged.
     */
    private fun reduce(current: ReaderState, action: Action.ConfigurationStart): ReaderState =
        when (current) {
            is NotConfigured -> ConfigurationStarting(current.info, action.message, action.context)
            else -> current
        }

    /**
     * A finished configuration moves to FetchingBatteryInfo with the configuration from the
     * action, while the named commands held in ConfigurationFinished are not carried over.
     */
    private fun reduce(current: ReaderState, action: Action.ConfigurationDone): ReaderState =
        when (current) {
            is ConfigurationFinished -> FetchingBatteryInfo(current.info, action.configuration)
            else -> throwIfConnected(current, action)
        }

}
