package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.GratuityManager
import com.torlatro.sdk.feature.cardreader.payment.InstallmentManager
import com.torlatro.sdk.feature.cardreader.payment.PaymentCanceledMessageCommand
import com.torlatro.sdk.feature.cardreader.payment.RemoveCardCommand
import com.torlatro.sdk.feature.cardreader.payment.ThankYouMessageCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedMessageCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionAuthorizerReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderCommands
import com.torlatro.sdk.feature.cardreader.payment.TransactionSignatureCollectorReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionValidatorStateReaderCommand
import com.torlatro.sdk.feature.cardreader.payment.TransactionsInitializer
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherCommands
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher

/**
 * Reader for the TouchV1 model, driven only through command(). The constructor is internal, so
 * instances are built inside this module. modes is a function rather than a list, so each read of
 * it calls the function again and sees the current list, not one captured at construction.
 */
class DatecsReaderTouchV1 internal constructor(
    override val modes: (() -> List<Event.OnModeChanged.Type>),
    private val logger: Log
) : DatecsReader, ReaderWithAccessibilitySupport {

    /**
     * Maps each incoming reader command onto the matching state-machine action.
     * Commands without a dedicated action are wrapped in [Action.Request] and the
     * negated result of that action is returned.
     */
    override fun command(command: ReaderCommand): Boolean {
        // Every command is logged before dispatch, including those that fall through to the
        // Request branch, so the log shows all traffic reaching this reader.
        logger.d("Command: $command")
        return action(when (command) {
            is ManagerReaderCommand.Connect -> Action.Connect
            is ManagerReaderCommand.Disconnect -> Action.Disconnect
            is ReaderConfigurator.Command.SetNotConfigured -> Action.SetNotConfiguredState
            is ReaderConfigurator.Command.Start -> Action.ConfigurationStart(command.message, command.context)
            is ReaderConfigurator.Command.Batch -> Action.ConfigurationBatch(command.commands, command.context)
            is ReaderConfigurator.Command.BatchResult -> Action.ConfigurationBatchResult(
                command.results,
                command.context
            )
            is ReaderConfigurator.Command.FinishCommunication -> Action.FinishConfigurationCommand(
                command.namedCommands,
                command.softwareUpdate,
                command.pinByPassSupport
            )
            is ReaderConfigurator.Command.SetDone -> Action.ConfigurationDone(command.configuration)
            is ReaderConfigurator.Command.SetFailed -> Action.ConfigurationFailed(command.error, command.message)
            is DatecsUpdateDescriptorsFetcher.Command.Batch -> Action.UpdateDescriptorsBatch(command.context, command.commands)
            is DatecsUpdateDescriptorsFetcher.Command.Done -> Action.UpdateDescriptorsDone(command.status)
            is DatecsUpdateDescriptorsFetcher.Command.Failed -> Action.UpdateDescriptorsFailed(command.error, command.message)
            is TransactionReaderCommands.Start -> Action.StartTransaction(command.transaction)
            is TransactionReaderCommands.Approved -> Action.TransactionApproved(command.id, command.payload)
            is DatecsDescriptorsFetcherCommands.SetBatch -> Action.DescriptorFetcherBatch(command.commands)
            is DatecsDescriptorsFetcherCommands.SetHasDescriptors -> Action.SetHasDescriptors(command.descriptors)
            is DatecsDescriptorsFetcherCommands.Failed -> Action.DescriptorFetcherFailed(command.reason)
            is GratuityManager.Command.RequestGratuity -> Action.RequestGratuity(
                command.transaction,
                command.requestType,
                command.maxPercentage,
                command.allowCents,
                command.command
            )
            is GratuityManager.Command.RequestInAppGratuity -> Action.RequestInAppGratuity(
                command.transaction,
                command.requestType,
                command.maxPercentage,
                command.allowCents
            )
            is GratuityManager.Command.SetGratuityValue -> Action.SetGratuityValue(command.transaction)
            is GratuityManager.Command.ShowErrorMessage -> Action.ShowGratuityErrorMessage(
                command.transactionId,
                command.message,
                command.error
            )
            is GratuityManager.Command.CancelGratuity -> Action.CancelGratuity(command.transactionId, command.reason)
            is GratuityManager.Command.Failed -> Action.FailGratuity(command.transactionId, command.reason)
            is InstallmentManager.Command.WaitForInstallment -> Action.WaitForInstallment(
                command.id,
                command.options,
                command.message
            )
            is InstallmentManager.Command.SelectInstallment -> Action.SelectInstallment(command.id, command.option)
            is InstallmentManager.Command.SetFinalAmount -> Action.SetFinalAmount(command.transaction)
            is InstallmentManager.Command.Failed -> Action.FailInstallment(command.transactionId, command.reason)
            is DatecsTransactionsInitializer.Command.RunCommand -> Action.InitTransaction(command.command, command.context)
            is DatecsTransactionsInitializer.Command.RequestAuth -> Action.RequestAuth(command.transactionId, command.config, command.response)
            is DatecsTransactionsInitializer.Command.RequestValidation -> Action.RequestValidation(command.transactionId, command.config, command.response)
            is TransactionsInitializer.Command.SelectExtApp -> Action.SelectExtApp(command.transactionId, command)
            is DatecsTransactionsInitializer.Command.Failed -> Action.InitTransactionFailed(command.reason)
            is TransactionAuthorizerReaderCommand.Failed -> Action.TransactionAuthorizerFailed(command.id, command.reason)
            is TransactionAuthorizerReaderCommand.Batch -> Action.TransactionAuthorizerBatch(
                command.id,
                command.commands,
                command.transactionConfig
            )
            is TransactionAuthorizerReaderCommand.BatchDone -> Action.TransactionAuthorizerBatchDone(command.id)
            is TransactionAuthorizerReaderCommand.RunCommand -> Action.TransactionAuthorizerRunCommand(
                command.id,
                command.command
            )
            is TransactionValidatorStateReaderCommand.SetValidated -> Action.SetTransactionValidated(
                command.id,
                command.payload
            )
            is TransactionValidatorStateReaderCommand.Failed -> Action.SetValidationFailed(command.id, command.reason)
            is TransactionValidatorStateReaderCommand.Restart -> Action.TransactionValidationRestart(
                command.transaction,
                command.failureReason
            )
            is RemoveCardCommand.GetCardStatus -> Action.GetCardStatus(command.transactionId)
            is RemoveCardCommand.ShowRemoveCardMessage -> Action.ShowRemoveCardMessage(command)
            is RemoveCardCommand.SetCardIsRemoved -> Action.RemoveCard(command.transactionId)
            is TransactionReaderCommands.RequireSignature -> Action.TransactionRequireSignature(
                command.id,
                command.message,
                command.merchantInfo,
                command.payload
            )
            is TransactionReaderCommands.SignatureCollected -> Action.TransactionSignatureCollected(command.id, command.signature)
            is TransactionSignatureCollectorReaderCommand.Failed -> Action.TransactionSignatureFailed(
                command.transactionId,
                command.reason
            )
            is TransactionApprovedMessageCommand.ShowApprovedMessage -> Action.ShowApprovedMessage(
                command.transactionId,
                command.message
            )
            is TransactionApprovedMessageCommand.SetApprovedMessageShown -> Action.SetApprovedMessageShown(command.transactionId)
            is PaymentCanceledMessageCommand.ShowPaymentCanceledMessage -> Action.ShowPaymentCanceledMessage(
                command.transactionId,
                command.message
            )
            is ThankYouMessageCommand.ShowThankYouMessage -> Action.ShowThankYouMessage(
                command.transactionId,
                command.message
            )
            is TransactionReaderCommands.Complete -> Action.CompleteTransaction(command.id)
            is TransactionReaderCommands.Cancel -> Action.CancelTransaction(command.id, command.reason)
            is TransactionReaderCommands.RequestAccessibilityMode -> Action.RequestAccessibilityMode(
                command.id,
                command.type
            )
            is TransactionReaderCommands.ConfigureAccessibilityMode -> Action.ConfigureAccessibilityMode(
                command.id,
                command.type,
                command.config
            )
            is TransactionReaderCommands.CancelAccessibilityModeConfiguration -> Action.CancelAccessibilityModeConfiguration(
                command.id
            )
            is ManagerReaderCommand.SetReadyState -> Action.SetReady(command.message)
            is ManagerReaderCommand.SetWaitingAmount -> Action.SetWaitingForAmount(command.message)
            is ManagerReaderCommand.StopTransaction -> Action.StopTransaction
            is ManagerReaderCommand.SetUpdating -> Action.SetUpdating(command.message)
            is DatecsSoftwareUpdater.Command.SetFailed -> Action.UpdateSetFailed(command.error)
            is DatecsSoftwareUpdater.Command.SetBatch -> Action.UpdateSetBatch
            is DatecsSoftwareUpdater.Command.SetInProgress -> Action.UpdateSetInProgress(command.commands, command.context)
            is DatecsSoftwareUpdater.Command.RunCommand -> Action.UpdateRunCommand(command.command)
            is DatecsSoftwareUpdater.Command.SetRebooting -> Action.UpdateSetRebooting(command.command)
            is DatecsSoftwareUpdater.Command.Restart -> Action.UpdateRestart
            is DatecsSoftwareUpdater.Command.Reconnect -> Action.UpdateReconnect
            is DatecsSoftwareUpdater.Command.RebootTimeout -> Action.UpdateRebootTimeout
            is TransactionPaymentMessagesManager.Command.ContinueTransaction -> Action.UpdateTransaction(command.transaction)
            else -> return !action(Action.Request(command))
        })
    }
}
