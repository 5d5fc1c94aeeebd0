/*
 * Drives a card reader reached over a MiuraTransport by turning two input streams into one stream
 * of Action values. Commands from the reader manager, key injector, configurator and payment
 * components arrive through command(), which matches each by type and hands an Action carrying
 * that command's fields to action(). Transport state changes arrive through transportObserver,
 * which does the same for ready, disconnect, timeout, response, invalid and not-sent events. The
 * reader's current ReaderState lives in one MutableState that starts at MiuraReader.State.Initial
 * and is exposed as state. The logger and an abort tag are both keyed by the peripheral address.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import com.zalsavel.payments.android.bluetooth.Peripheral
import com.zalsavel.payments.android.payment.GratuityManager
import com.zalsavel.payments.android.payment.InstallmentManager
import com.zalsavel.payments.android.payment.PaymentCanceledMessageCommand
import com.zalsavel.payments.android.payment.RemoveCardCommand
import com.zalsavel.payments.android.payment.ThankYouMessageCommand
import com.zalsavel.payments.android.payment.TransactionApprovedMessageCommand
import com.zalsavel.payments.android.payment.TransactionAuthorizerReaderCommand
import com.zalsavel.payments.android.payment.TransactionReaderCommands
import com.zalsavel.payments.android.payment.TransactionSignatureCollectorReaderCommand
import com.zalsavel.payments.android.payment.TransactionValidatorStateReaderCommand
import com.zalsavel.payments.android.payment.vendors.miura.MiuraDescriptorsFetcher
import com.zalsavel.payments.android.payment.vendors.miura.MiuraPinEntranceManager
import com.zalsavel.payments.android.payment.vendors.miura.MiuraTransactionInitializer
import com.zalsavel.payments.android.readers.configuration.ReaderConfigurator
import com.zalsavel.payments.android.readers.core.ReaderCommand
import com.zalsavel.payments.android.readers.core.ReaderState
import com.zalsavel.payments.android.readers.manager.ManagerReaderCommand
import com.zalsavel.payments.android.readers.vendors.miura.keyinject.MiuraKeyInjector

/**
 * Implements MiuraReader for one peripheral; peripheral and name are the interface's own
 * properties, while the events loop and transport stay private. The per-device values below
 * (logger, tag) come from peripheral.address, so each one is specific to that device's address.
 */
class MiuraReaderImpl(override val peripheral: Peripheral,
                      override val name: String,
                      private val loop: EventsLoop,
                      private val transport: MiuraTransport
) : MiuraReader {

    /**
     * Fixed prefix, a space, then the device address: for an address A the tag reads
     * "miura_waiting_abort A", so readers on different addresses get distinct tags.
     */
    private val waitingAbortTag = "miura_waiting_abort " + peripheral.address

    /**
     * Holds the single ReaderState for this reader, starting at MiuraReader.State.Initial, with
     * the bound reference this::mutate handed to the state holder alongside it. Kotlin runs
     * property initializers in textual order, so this must stay above the public state property;
     * moving state above it would make state read a field that is still null.
     */
    private val _state = MutableState.create<ReaderState>(MiuraReader.State.Initial, this::mutate)

    /**
     * Logger from the Miura reader category, fetched per peripheral address so every message below
     * is tied to one device.
     */
    private val logger = Log.getMiuraReader().get(peripheral.address)

    /**
     * Translates an incoming reader command into an Action and returns whatever action() reports.
     * Branches are tested top to bottom with is-checks and the first match wins, so a command
     * class that is a subtype of two listed types takes the earlier branch. Each branch copies
     * only the command's fields into the Action; for example TransactionReaderCommands.Start with
     * transaction t becomes Action.StartTransaction(t), and
     * InstallmentManager.Command.SelectInstallment(id, option) becomes
     * Action.SelectInstallment(id, option).
     */
    override fun command(command: ReaderCommand): Boolean {
        // Only the command's simple class name is logged, not its fields, so payloads such as
        // transactions or signatures stay out of the log.
        logger.d("Command: " + command::class.java.simpleName)

        // Several mappings do not follow the names: DoSoftReset becomes
        // TransactionFetchSoftwareInfo, FetchInfo becomes TransactionFetchHardwareInfo,
        // MiuraPinEntranceManager's RunOnlineAuth becomes TransactionAuthorizerBatch, and
        // TransactionAuthorizerReaderCommand.Batch becomes CheckOnlinePin, so trace behaviour
        // through the Action rather than the command name. Anything unmatched is wrapped in
        // Action.Request and the result is negated: if action() returns true for it, command()
        // returns false, and the reverse.
        return when (command) {
            // from reader manager
            is ManagerReaderCommand.Connect                                   -> action(Action.Connect)
            is ManagerReaderCommand.Disconnect                                -> action(Action.Disconnect)
            is MiuraKeyInjector.Command.FetchKeyState                         -> action(Action.FetchKeyStatus)
            is MiuraKeyInjector.Command.SetKeyIsUpToDate                      -> action(Action.SetKeyIsValid)
            is MiuraKeyInjector.Command.StartKeyInjection                     -> action(Action.StartKeyInjection(command.message, command.config))
            is MiuraKeyInjector.Command.Batch                                 -> action(Action.SetKeyInjectionBatch(command.commands, command.config))
            is MiuraKeyInjector.Command.BatchCommand                          -> action(Action.RunKeyInjectionCommand(command.command))
            is MiuraKeyInjector.Command.BatchResult                           -> action(Action.SetKeyInjectionBatchResult(command.results, command.config))
            is MiuraKeyInjector.Command.SetFailed                             -> action(Action.SetInjectionFailed(command.error))
            is ReaderConfigurator.Command.Start                               -> action(Action.ConfigurationStart(command.message, command.context))
            is ReaderConfigurator.Command.Batch                               -> action(Action.ConfigurationBatch(command.commands, command.context))
            is ReaderConfigurator.Command.BatchResult                         -> action(Action.ConfigurationBatchResult(command.results, command.context))
            is ReaderConfigurator.Command.FinishCommunication                 -> action(Action.FinishConfiguration(command.namedCommands, command.softwareUpdate, command.pinByPassSupport))
            is ReaderConfigurator.Command.SetDone                             -> action(Action.ConfigurationDone(command.configuration))
            is ReaderConfigurator.Command.SetFailed                           -> action(Action.ConfigurationFailed(command.error, command.message))
            is ReaderConfigurator.Command.SetNotConfigured                    -> action(Action.SetNotConfiguredState)
            is ManagerReaderCommand.SetReadyState                             -> action(Action.SetReady(command.message))
            is ManagerReaderCommand.SetWaitingAmount                          -> action(Action.SetWaitingForAmount(command.message))
            is TransactionReaderCommands.Start                                -> action(Action.StartTransaction(command.transaction))
            is TransactionReaderCommands.Approved                             -> action(Action.TransactionApproved(command.id, command.payload))
            is TransactionReaderCommands.Cancel                               -> action(Action.CancelTransaction(command.id, command.reason))
            is GratuityManager.Command.SetGratuityValue                       -> action(Action.SetGratuityValue(command.transaction))
            is InstallmentManager.Command.Failed                              -> action(Action.FailInstallment(command.transactionId, command.reason))
            is InstallmentManager.Command.WaitForInstallment                  -> action(Action.WaitForInstallment(command.id, command.options, command.message))
            is InstallmentManager.Command.SelectInstallment                   -> action(Action.SelectInstallment(command.id, command.option))
            is InstallmentManager.Command.SetFinalAmount                      -> action(Action.SetFinalAmount(command.transaction))
            is MiuraDescriptorsFetcher.Commands.RequestCard                   -> action(Action.RequestCard(command.transactionId, command.command, command.noResponse))
            is MiuraDescriptorsFetcher.Commands.SetHasDescriptors             -> action(Action.SetHasDescriptors(command.transactionId, command.descriptors))
            is MiuraDescriptorsFetcher.Commands.WaitForCard                   -> action(Action.WaitForCard(command.transactionId))
            is MiuraDescriptorsFetcher.Commands.Failed                        -> action(Action.FailDescriptorsFetching(command.transactionId, command.reason))
            is MiuraDescriptorsFetcher.Commands.Timeout                       -> action(Action.RequestCardTimeout(command.transactionId, command.reason))
            is MiuraTransactionInitializer.Command.ShowReadingCardMessage     -> action(Action.ShowReadingCardMessage(command.transactionId, command.message, command.cardEvent))
            is MiuraTransactionInitializer.Command.DoSoftReset                -> action(Action.TransactionFetchSoftwareInfo(command.transactionId, command.events))
            is MiuraTransactionInitializer.Command.FetchInfo                  -> action(Action.TransactionFetchHardwareInfo(command.transactionId, command.events))
            is MiuraTransactionInitializer.Command.FetchBatteryState          -> action(Action.TransactionFetchBatteryInfo(command.transactionId, command.events))
            is MiuraTransactionInitializer.Command.StartEmvTransaction        -> action(Action.EmvTransactionStart(command.transactionId, command.message, command.command, command.events, command.transactionConfig))
            is MiuraTransactionInitializer.Command.StartSwipeTransaction      -> action(Action.StartSwipeTransaction(command.transactionId, command.command, command.config))
            is MiuraTransactionInitializer.Command.AuthRequired               -> action(Action.ShowAuthMessage(command.transactionId, command.message, command.config, command.responses))
            is MiuraTransactionInitializer.Command.SkipOnlineAuth             -> action(Action.SkipOnlineAuth(command.id, command.config, command.payload))
            is MiuraTransactionInitializer.Command.Failed                     -> action(Action.TransactionInitFail(command.transactionId, command.reason))
            is TransactionAuthorizerReaderCommand.Failed                      -> action(Action.TransactionAuthorizerFailed(command.id, command.reason))
            is TransactionAuthorizerReaderCommand.Batch                       -> action(Action.CheckOnlinePin(command.id, command.commands, command.transactionConfig))
            is TransactionAuthorizerReaderCommand.BatchDone                   -> action(Action.TransactionAuthorizerBatchDone(command.id))
            is TransactionAuthorizerReaderCommand.RunCommand                  -> action(Action.TransactionAuthorizerRunCommand(command.id, command.command))
            is MiuraPinEntranceManager.Command.RunOnlineAuth                  -> action(Action.TransactionAuthorizerBatch(command.transactionId, command.commands, command.config))
            is MiuraPinEntranceManager.Command.RunOnlinePinCommand            -> action(Action.RunOnlinePinCommand(command.transactionId, command.command, command.responses))
            is MiuraPinEntranceManager.Command.OnlinePinDone                  -> action(Action.OnlinePinDone(command.transactionId, command.responses))
            is TransactionValidatorStateReaderCommand.SetValidated            -> action(Action.SetTransactionValidated(command.id, command.payload))
            is TransactionValidatorStateReaderCommand.Failed                  -> action(Action.SetValidationFailed(command.id, command.reason))
            is TransactionValidatorStateReaderCommand.Restart                 -> action(Action.TransactionValidationRestart(command.transaction, command.failureReason))
            is TransactionReaderCommands.RequireSignature                     -> action(Action.TransactionRequireSignature(command.id, command.message, command.merchantInfo, command.payload))
            is TransactionReaderCommands.SignatureCollected                   -> action(Action.TransactionSignatureCollected(command.id, command.signature))
            is TransactionSignatureCollectorReaderCommand.Failed              -> action(Action.TransactionSignatureFailed(command.transactionId, command.reason))
            is TransactionApprovedMessageCommand.ShowApprovedMessage          -> action(Action.ShowApprovedMessage(command.transactionId, command.message))
            is TransactionApprovedMessageCommand.SetApprovedMessageShown      -> action(Action.SetApprovedMessageShown(command.transactionId))
            is RemoveCardCommand.GetCardStatus                                -> action(Action.GetCardStatus(command.transactionId))
            is RemoveCardCommand.ShowRemoveCardMessage                        -> action(Action.ShowRemoveCardMessage(command.transactionId, command.message))
            is RemoveCardCommand.SetCardIsRemoved                             -> action(Action.RemoveCard(command.transactionId))
            is ThankYouMessageCommand.ShowThankYouMessage                     -> action(Action.ShowThankYouMessage(command.transactionId, command.message))
            is PaymentCanceledMessageCommand.ShowPaymentCanceledMessage       -> action(Action.ShowPaymentCanceledMessage(command.transactionId, command.message))
            is TransactionReaderCommands.Complete                             -> action(Action.CompleteTransaction(command.id))
            is ManagerReaderCommand.StopTransaction                           -> action(Action.StopTransaction)
            else                                                              -> !action(Action.Request(command))
        }
    }

    /**
     * Publishes the same object as _state, typed as the read-side State so callers observe it
     * without seeing the MutableState type.
     */
    override val state: com.zalsavel.android.commons.state.State<ReaderState> = _state

    /**
     * Listener for transport state changes. Each state becomes one Action pushed through the same
     * action() entry point that commands use, so transport events and commands meet in one place.
     */
    private val transportObserver = object : StateObserver<MiuraTransport.State> {
        // Logs the state's class name, then dispatches on it. A Received state forwards both the
        // command that was sent and the response that came back as Action.Response. Timeout and
        // NotSent become CommandTimeout and CommandNotSent and carry no extra data.
        override fun onNext(transportState: MiuraTransport.State) {
            logger.d("New transport state: " + transportState::class.java.simpleName)

            // Unlike command(), this discards the Boolean from action(), since onNext returns
            // nothing to the transport.
            when (transportState) {
                is MiuraTransport.State.Ready       -> action(Action.TransportReady)
                is MiuraTransport.State.Disconnected -> action(Action.TransportDisconnected)
                is MiuraTransport.State.Timeout     -> action(Action.CommandTimeout)
                is MiuraTransport.State.Received    -> action(Action.Response(transportState.command, transportState.response))
                is MiuraTransport.State.Invalid     -> action(Action.InvalidTransport)
                is MiuraTransport.State.NotSent     -> action(Action.CommandNotSent)
            }
        }
    }

    /**
     * Carries the rejected action and the state it arrived in, joined into the message as "Action
     * <action> is not supported in state <state>" through their toString. As an AssertionError it
     * is an Error rather than an Exception, so catch blocks written for Exception do not intercept
     * it.
     */
    private class UnsupportedActionError(
            current: ReaderState,
            action: Action) : AssertionError("Action " + action + " is not supported in state " + current)
}
