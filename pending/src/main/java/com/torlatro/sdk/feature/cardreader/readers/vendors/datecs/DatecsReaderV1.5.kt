package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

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
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcherCommands
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher

/**
 * Reader for this vendor that turns every incoming ReaderCommand into an Action and passes it to
 * action(). Apart from the logger, the class holds no fields, so any state a command changes is
 * kept behind action(), not here. Adding a new command type means adding a branch below; otherwise
 * the command falls through to the generic request branch at the end.
 */
internal class DatecsReaderV1(
    private val logger: Log,
) : DatecsReader {

    /**
     * Maps each incoming reader command to the matching action and runs it through action().
     */
    override fun command(command: ReaderCommand): Boolean {
        // Only the simple class name of the command is logged, never its fields, so the
        // transaction, payload and signature data carried by many commands stay out of the log.
        // Every command is logged here before dispatch, including the ones that later throw.
        logger.d("Command: " + command.javaClass.simpleName)
        return when (command) {
            is ManagerReaderCommand.Connect ->
                action(Action.Connect)
            is ManagerReaderCommand.Disconnect ->
                action(Action.Disconnect)
            is ReaderConfigurator.Command.SetNotConfigured ->
                action(Action.SetNotConfiguredState)
            is ReaderConfigurator.Command.Start ->
                action(Action.ConfigurationStart(command.message, command.context))
            is ReaderConfigurator.Command.Batch ->
                action(Action.ConfigurationBatch(command.commands, command.context))
            is ReaderConfigurator.Command.BatchResult ->
                action(Action.ConfigurationBatchResult(command.results, command.context))
            is ReaderConfigurator.Command.FinishCommunication ->
                action(Action.FinishConfigurationCommand(command.namedCommands,
                    command.softwareUpdate,
                    command.pinByPassSupport))
            is ReaderConfigurator.Command.SetDone ->
                action(Action.ConfigurationDone(command.configuration))
            is ReaderConfigurator.Command.SetFailed ->
                action(Action.ConfigurationFailed(command.error, command.message))
            is DatecsUpdateDescriptorsFetcher.Command.Batch ->
                action(Action.UpdateDescriptorsBatch(command.context, command.commands))
            is DatecsUpdateDescriptorsFetcher.Command.Done ->
                action(Action.UpdateDescriptorsDone(command.status))
            is DatecsUpdateDescriptorsFetcher.Command.Failed ->
                action(Action.UpdateDescriptorsFailed(command.error, command.message))
            is TransactionReaderCommands.Start ->
                action(Action.StartTransaction(command.transaction))
            is TransactionReaderCommands.Approved ->
                action(Action.TransactionApproved(command.id, command.payload))
            is DatecsDescriptorsFetcherCommands.SetBatch ->
                action(Action.DescriptorFetcherBatch(command.commands))
            is DatecsDescriptorsFetcherCommands.SetHasDescriptors ->
                action(Action.SetHasDescriptors(command.descriptors))
            is DatecsDescriptorsFetcherCommands.Failed ->
                action(Action.DescriptorFetcherFailed(command.reason))
            is GratuityManager.Command.RequestGratuity ->
                action(Action.RequestGratuity(command.transaction,
                    command.requestType,
                    command.maxPercentage,
                    command.allowCents,
                    command.command))
            is GratuityManager.Command.SetGratuityValue ->
                action(Action.SetGratuityValue(command.transaction))
            is GratuityManager.Command.ShowErrorMessage ->
                action(Action.ShowGratuityErrorMessage(command.transactionId, command.message, command.error))
            is GratuityManager.Command.CancelGratuity ->
                action(Action.CancelGratuity(command.transactionId, command.reason))
            is GratuityManager.Command.Failed ->
                action(Action.FailGratuity(command.transactionId, command.reason))
            is InstallmentManager.Command.WaitForInstallment ->
                action(Action.WaitForInstallment(command.id,
                    command.options,
                    command.message))
            is InstallmentManager.Command.SelectInstallment ->
                action(Action.SelectInstallment(command.id, command.option))
            is InstallmentManager.Command.SetFinalAmount ->
                action(Action.SetFinalAmount(command.transaction))
            is InstallmentManager.Command.Failed ->
                action(Action.FailInstallment(command.transactionId, command.reason))
            is DatecsTransactionsInitializer.Command.RunCommand ->
                action(Action.InitTransaction(command.command, command.context))
            is DatecsTransactionsInitializer.Command.RequestAuth ->
                action(Action.RequestAuth(command.transactionId, command.config, command.response))
            is DatecsTransactionsInitializer.Command.RequestValidation ->
                action(Action.RequestValidation(command.transactionId, command.config, command.response))
            is DatecsTransactionsInitializer.Command.Failed ->
                action(Action.InitTransactionFailed(command.reason))
            is TransactionAuthorizerReaderCommand.Failed ->
                action(Action.TransactionAuthorizerFailed(command.id, command.reason))
            is TransactionAuthorizerReaderCommand.Batch ->
                action(Action.TransactionAuthorizerBatch(command.id,
                    command.commands,
                    command.transactionConfig,
                    command.approvedPayload,
                    command.declinedPayload))
            is TransactionAuthorizerReaderCommand.RunCommand ->
                action(Action.TransactionAuthorizerRunCommand(command.id, command.command))
            is TransactionAuthorizerReaderCommand.BatchDone ->
                action(Action.TransactionAuthorizerBatchDone(command.id))
            is TransactionAuthorizerReaderCommand.FastContactLessRequest ->
                action(Action.TransactionAuthorizerFastContactLessRequest(command.id))
            is TransactionAuthorizerReaderCommand.SetApproved ->
                action(Action.TransactionAuthorizerSetApproved(command.id, command.approvedPayload))
            is TransactionAuthorizerReaderCommand.Restart ->
                action(Action.TransactionAuthorizerRestart(command.transaction, command.failureReason))
            is TransactionValidatorStateReaderCommand.SetValidated ->
                action(Action.SetTransactionValidated(command.id, command.payload))
            is TransactionValidatorStateReaderCommand.Failed ->
                action(Action.SetValidationFailed(command.id, command.reason))
            is TransactionValidatorStateReaderCommand.Restart ->
                action(Action.TransactionValidationRestart(command.transaction, command.failureReason))
            is RemoveCardCommand.GetCardStatus ->
                action(Action.GetCardStatus(command.transactionId))
            is RemoveCardCommand.ShowRemoveCardMessage ->
                action(Action.ShowRemoveCardMessage(command))
            is RemoveCardCommand.SetCardIsRemoved ->
                action(Action.RemoveCard(command.transactionId))
            is TransactionReaderCommands.RequireSignature ->
                action(Action.TransactionRequireSignature(command.id,
                    command.message,
                    command.merchantInfo,
                    command.payload))
            is TransactionReaderCommands.SignatureCollected ->
                action(Action.TransactionSignatureCollected(command.id, command.signature))
            is TransactionSignatureCollectorReaderCommand.Failed ->
                action(Action.TransactionSignatureFailed(command.transactionId, command.reason))
            is TransactionApprovedMessageCommand.ShowApprovedMessage ->
                action(Action.ShowApprovedMessage(command.transactionId, command.message))
            is TransactionApprovedMessageCommand.SetApprovedMessageShown ->
                action(Action.SetApprovedMessageShown(command.transactionId))
            is PaymentCanceledMessageCommand.ShowPaymentCanceledMessage ->
                action(Action.ShowPaymentCanceledMessage(command.transactionId, command.message))
            is ThankYouMessageCommand.ShowThankYouMessage ->
                action(Action.ShowThankYouMessage(command.transactionId, command.message))
            is TransactionReaderCommands.Complete ->
                action(Action.CompleteTransaction(command.id))
            is TransactionReaderCommands.Cancel ->
                action(Action.CancelTransaction(command.id, command.reason))
            is ManagerReaderCommand.SetReadyState ->
                action(Action.SetReady(command.message))
            is ManagerReaderCommand.SetWaitingAmount ->
                action(Action.SetWaitingForAmount(command.message))
            is ManagerReaderCommand.StopTransaction ->
                action(Action.StopTransaction)
            is ManagerReaderCommand.SetUpdating ->
                action(Action.SetUpdating(command.message))
            is DatecsSoftwareUpdater.Command.SetFailed ->
                action(Action.UpdateSetFailed(command.error))
            is DatecsSoftwareUpdater.Command.SetBatch ->
                action(Action.UpdateSetBatch)
            is DatecsSoftwareUpdater.Command.SetInProgress ->
                action(Action.UpdateSetInProgress(command.commands, command.context))
            is DatecsSoftwareUpdater.Command.RunCommand ->
                action(Action.UpdateRunCommand(command.command))
            is DatecsSoftwareUpdater.Command.SetRebooting ->
                action(Action.UpdateSetRebooting(command.command))
            is DatecsSoftwareUpdater.Command.Restart ->
                action(Action.UpdateRestart)
            is DatecsSoftwareUpdater.Command.Reconnect ->
                action(Action.UpdateReconnect)
            is DatecsSoftwareUpdater.Command.RebootTimeout ->
                action(Action.UpdateRebootTimeout)
            is TransactionPaymentMessagesManager.Command.ContinueTransaction ->
                action(Action.UpdateTransaction(command.transaction))
            is TransactionReaderCommands.RequestAccessibilityMode ->
                throw AssertionError("Not supported by external readers")
            is TransactionReaderCommands.ConfigureAccessibilityMode ->
                throw AssertionError("Not supported by external readers")
            is TransactionReaderCommands.CancelAccessibilityModeConfiguration ->
                throw AssertionError("Not supported by external readers")
            else -> !action(Action.Request(command))
        }
    }

}
