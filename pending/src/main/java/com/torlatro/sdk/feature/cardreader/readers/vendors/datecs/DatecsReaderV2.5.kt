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
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher

class DatecsReaderV2(private val logger: Log) : DatecsReader, MultiTransportReader {
    private var transport: Transport<*>? = null

    /**
     * The reader starts in Disconnected, before any device or transport is known.
     */
    private var state: State = Disconnected("created, looking for device")

    /**
     * Volatile makes a written value visible to other threads. It does not make a
     * read-modify-write such as an increment atomic.
     */
    @Volatile
    private var nextSequenceId = 0

    private val deviceInfo = DeviceInfo()
    /**
     * Kotlin runs property initializers in declaration order. deviceInfo must stay declared above
     * this line, or the protocol would receive it before it was initialized.
     */
    private val protocol = DatecsV2Protocol(logger, deviceInfo)

    private val eventsListeners = CopyOnWriteList<FeatureListener<DeviceEvent>>()

    /**
     * lateinit means reading thread before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var thread: Thread

    /**
     * ArrayDeque does not synchronize access by itself.
     */
    private val actions = ArrayDeque<Action>()

    private val running = RunFlag()

    private var version: String? = null

    private val subscriptions = MapFactory.createSingleThreadMap<Any, ReaderListener>()

    private var keyIsNotValid = false

    /**
     * A plain HashMap with no synchronization of its own.
     */
    private val devices = hashMapOf<String, Device>()

    /**
     * The retry counts come from the companion constants (8 initial, 3 per file, 11 in total). The
     * other numbers are passed through unchanged.
     */
    private val descriptorFetcherConfiguration = DatecsDescriptorsFetcherConfiguration(
        42,
        DatecsDescriptorsFetcherVosConfiguration(
            DatecsDescriptorsFetcherTimeoutConfiguration(10, 500, true), false,
            DatecsDescriptorsFetcherRetryConfiguration(
                INITIAL_ATTEMPTS_COUNT, PER_FILE_ATTEMPTS_COUNT, TOTAL_ATTEMPTS_COUNT
            ),
            50
        )
    )

    /**
     * lateinit means reading readerUpdater before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var readerUpdater: DatecsSoftwareUpdater

    /**
     * Volatile so that a value set from one thread is seen by the thread that reads it.
     */
    @Volatile
    private var extraCallbacks: ExtraCallbacks? = null

    /**
     * Queues the same action as TransactionAuthorizerReaderCommand.FastContactlessFailed, so both
     * paths are handled in the same way.
     */
    override fun fastContactlessFailed(id: TransactionId, reason: FastContactlessFailReason) {
        logger.d("fastContactlessFailed")
        action(Action.TransactionAuthorizerFastContactlessFailed(id, reason))
    }

    /**
     * The transport and its listener are queued as an action rather than stored in the transport
     * field directly.
     */
    override fun <D : Device> transport(transport: Transport<D>, listener: TransportListener) {
        action(Action.RequestTransport(transport, listener))
    }

    override fun add(builder: Reader.Builder) {
        // The reader registers itself for events on the builder before the transport tree is
        // assigned.
        builder.registerEventsListener(this)

        builder.supportedTransportsTree = transportsTree<D> {

            // Odp is registered unconditionally, so it is the one transport present in every build
            // of the tree.
            transport(Odp) {}

            // The Blackbox group, with its Bluetooth Classic and TCP options, exists only when the
            // card scanner API property is enabled.
            if (Properties.cardScannerApi) {

                // Copies the current value of extraCallbacks into the Blackbox when the tree is
                // built. Setting extraCallbacks on this reader afterwards does not change the
                // Blackbox created here.
                transportGroup(Blackbox().also { it.extraCallbacks = extraCallbacks }) {

                    // Bluetooth Classic for Blackbox is offered only when its V2 setting is on.
                    Settings.blackboxBTClassicSupportOnV2 and all {
                        one {
                            transport(BluetoothTransport()) {}
                        }
                    }

                    // TCP for Blackbox is offered only when its V2 setting is on.
                    Settings.blackBoxTCPSupportOnV2 and one {

                        transport(TCPTransport<Blackbox>()) {

                            // The host is overridden only when debugLocalHost is non-null, in the
                            // same way as for the Blackreader TCP transport below.
                            Properties.debugLocalHost switchNotNull {
                                set(TCPTransport.Properties.Host(it))
                            }
                        }

                    }

                }
            }

            // The Blackreader group is added on every build, whatever Properties.cardScannerApi is
            // set to. Each of its two transports is still gated by its own blackbox2 setting.
            TransportGroup<Reader<*>, Transport<*>, Transport<*>.Listener>(
                Blackreader(), listOf(remember {
                    // The TCP transport comes first in the list and the Bluetooth Classic
                    // transport second.
                    Settings.blackbox2TCPSupportOnV2 and one {

                        transport(TCPTransport<Blackreader>()) {

                            // The host is only overridden when debugLocalHost is non-null.
                            // Otherwise the TCP transport keeps its own default host.
                            Properties.debugLocalHost switchNotNull {
                                set(TCPTransport.Properties.Host(it))
                            }
                        }

                    }
                },
                    Settings.blackbox2BTClassicSupportOnV2 and one {
                        transport(BluetoothTransport()) {}
                    })
            )

        }
    }

    override val discoveryType: AcceptedDeviceTypes
        get() {
            // A new DefaultAcceptedDeviceTypes is built on every read. It accepts Bluetooth LE
            // devices and requires a defined unique id.
            return DefaultAcceptedDeviceTypes {
                bluetoothLow = true
                uniqueId.isDefined = true
            }
        }

    /**
     * Fixed model identifier reported for every instance of this reader.
     */
    override val model: String get() = "v2"

    override fun transportMode(
        mode: TransportMode,
        listener: FeatureListener<ReaderState>?,
    ): FeatureRegistration {

        // Unit.let only scopes the block. The value returned is the one-shot subscription built
        // inside it.
        return Unit.let {
            // A null listener passes null to subscriptionOneShot, and nothing goes into
            // subscriptions. Otherwise the wrapper is stored under the caller's listener as the
            // key, so each listener maps to one ReaderListener. The put call's message is for a
            // second wrapper registered for the same listener.
            val readerSubscription = subscriptionOneShot(listener?.let { listener ->

                object : ReaderListener {
                    override fun accept(state: ReaderState) = listener.onFeature(state)
                }.also
                { readerListener ->
                    subscriptions.put(listener, readerListener) { "another listener for the same reader state was already set" }
                }

            })

            return@let readerSubscription
        }
    }

    /**
     * Logs the command's class name, then turns the command into a queued Action. The reader's
     * work is driven from those queued actions, not from this call.
     */
    override fun command(command: ReaderCommand): Boolean {

        logger.d("Scheduling command ${command::class.java.simpleName}")

        // Every branch except the last three builds an Action and returns whatever action()
        // returns. The three accessibility-mode commands throw AssertionError, so they must never
        // be sent to this reader. Any command type not matched here is wrapped in Action.Request,
        // and the result of action() is negated before it is returned.
        return when (command) {
            is DatecsReaderCommand.CheckSleep -> action(Action.CheckSleep)

            is ManagerReaderCommand.Connect -> action(Action.Connect)

            is ManagerReaderCommand.Disconnect -> action(Action.Disconnect)

            is ReaderCommand.WakeUp -> action(Action.WakeUp)

            is DatecsReaderCommand.SendWakeupChain -> action(Action.SendWakeupChain(command.data))

            is DatecsReaderCommand.SetupEncryption -> action(Action.SetEncryption(command.encryption))

            is DatecsReaderCommand.SetKeyIsNotValid -> action(Action.SetKeyIsInvalid)

            is ReaderConfigurator.Command.Start -> action(Action.ConfigurationStart(command.message, command.context))

            is ReaderConfigurator.Command.Batch -> action(
                Action.ConfigurationBatch(
                    command.commands, command.context
                )
            )

            is ReaderConfigurator.Command.BatchResult -> action(
                Action.ConfigurationBatchResult(
                    command.results, command.context
                )
            )

            is ReaderConfigurator.Command.FinishCommunication -> action(
                Action.FinishConfigurationCommand(
                    command.namedCommands, command.softwareUpdate, command.pinByPassSupport
                )
            )

            is ReaderConfigurator.Command.SetDone -> action(Action.ConfigurationDone(command.configuration))

            is ReaderConfigurator.Command.SetFailed -> action(Action.ConfigurationFailed(command.error, command.message))

            is ReaderConfigurator.Command.SetNotConfigured -> action(Action.SetNotConfiguredState)

            is DatecsUpdateDescriptorsFetcher.Command.Batch -> action(
                Action.UpdateDescriptorsBatch(
                    command.context, command.commands
                )
            )

            is DatecsUpdateDescriptorsFetcher.Command.Done -> action(
                Action.UpdateDescriptorsDone(
                    command.status
                )
            )

            is DatecsUpdateDescriptorsFetcher.Command.Failed -> action(
                Action.UpdateDescriptorsFailed(
                    command.error, command.message
                )
            )

            is TransactionReaderCommands.Start -> action(Action.StartTransaction(command.transaction))

            is TransactionReaderCommands.Approved -> action(Action.TransactionApproved(command.id, command.payload))

            is DatecsDescriptorsFetcherCommands.SetBatch -> action(Action.DescriptorFetcherBatch(command.commands))

            is DatecsDescriptorsFetcherCommands.SetHasDescriptors -> action(Action.SetHasDescriptors(command.descriptors))

            is DatecsDescriptorsFetcherCommands.Failed -> action(Action.DescriptorFetcherFailed(command.reason))

            is GratuityManager.Command.RequestGratuity -> action(
                Action.RequestGratuity(
                    command.transaction,
                    command.requestType,
                    command.maxPercentage,
                    command.allowCents,
                    command.command
                )
            )

            is GratuityManager.Command.SetGratuityValue -> action(Action.SetGratuityValue(command.transaction))

            is GratuityManager.Command.ShowErrorMessage -> action(
                Action.ShowGratuityErrorMessage(
                    command.transactionId,
                    command.message,
                    command.error
                )
            )

            is GratuityManager.Command.CancelGratuity -> action(
                Action.CancelGratuity(
                    command.transactionId,
                    command.reason
                )
            )

            is GratuityManager.Command.Failed -> action(
                Action.FailGratuity(
                    command.transactionId,
                    command.reason
                )
            )

            is InstallmentManager.Command.WaitForInstallment -> action(
                Action.WaitForInstallment(
                    command.id,
                    command.options,
                    command.message
                )
            )

            is InstallmentManager.Command.SelectInstallment -> action(
                Action.SelectInstallment(
                    command.id,
                    command.option
                )
            )

            is InstallmentManager.Command.SetFinalAmount -> action(Action.SetFinalAmount(command.transaction))

            is InstallmentManager.Command.Failed -> action(
                Action.FailInstallment(
                    command.transactionId,
                    command.reason
                )
            )

            is DatecsTransactionsInitializer.Command.RunCommand -> action(
                Action.InitTransaction(
                    command.command,
                    command.context
                )
            )

            is DatecsTransactionsInitializer.Command.RequestAuth -> action(
                Action.RequestAuth(
                    command.transactionId,
                    command.config,
                    command.response,
                )
            )

            is DatecsTransactionsInitializer.Command.RequestValidation -> action(
                Action.RequestValidation(
                    command.transactionId,
                    command.config,
                    command.response,
                )
            )

            is DatecsTransactionsInitializer.Command.Failed -> action(Action.InitTransactionFailed(command.reason))

            is TransactionAuthorizerReaderCommand.Failed -> action(
                Action.TransactionAuthorizerFailed(
                    command.id,
                    command.reason,
                    command.sendAbort
                )
            )
            is TransactionAuthorizerReaderCommand.Batch -> action(
                Action.TransactionAuthorizerBatch(
                    command.id,
                    command.commands,
                    command.transactionConfig,
                    command.approvedPayload,
                    command.declinedPayload
                )
            )

            is TransactionAuthorizerReaderCommand.RunCommand -> action(
                Action.TransactionAuthorizerRunCommand(
                    command.id, command.command
                )
            )
            is TransactionAuthorizerReaderCommand.BatchDone -> action(
                Action.TransactionAuthorizerBatchDone(command.id)
            )
            is TransactionAuthorizerReaderCommand.FastContactlessRequest -> action(
                Action.TransactionAuthorizerFastContactLessRequest(
                    command.id
                )
            )
            is TransactionAuthorizerReaderCommand.FastContactlessApproveOnHold -> action(
                Action.TransactionAuthorizerFastContactlessApproveOnHold(
                    command.id,
                    command.approvedPayload
                )
            )
            is TransactionAuthorizerReaderCommand.FastContactlessDeclinedOnHold -> action(
                Action.TransactionAuthorizerFastContactlessDeclinedOnHold(
                    command.transaction.id,
                    command.declinedPayload
                )
            )
            is TransactionAuthorizerReaderCommand.FastContactlessAbort -> action(
                Action.TransactionAuthorizerFastContactlessAbort(
                    command.id, command.failureReason
                )
            )

            is TransactionAuthorizerReaderCommand.FastContactlessCompletedDetachedFromReader -> action(
                Action.TransactionAuthorizerFcCompletedDetachedFromReader(
                    command.id,
                    command.approvedPayload
                )
            )

            is TransactionAuthorizerReaderCommand.FastContactlessRestart -> action(
                Action.TransactionAuthorizerFastContactlessRestart(
                    command.transaction,
                    command.failureReason
                )
            )

            is TransactionAuthorizerReaderCommand.FastContactlessFailed -> action(
                Action.TransactionAuthorizerFastContactlessFailed(
                    command.id, command.reason
                )
            )

            is RemoveCardCommand.GetCardStatus -> action(Action.GetCardStatus(command.transactionId))

            is RemoveCardCommand.ShowRemoveCardMessage -> action(Action.ShowRemoveCardMessage(command))

            is TransactionValidatorStateReaderCommand.Failed -> action(
                Action.SetValidationFailed(
                    command.id, command.reason
                )
            )

            is TransactionValidatorStateReaderCommand.SetValidated -> action(Action.SetTransactionValidated(command.id, command.payload))

            is TransactionValidatorStateReaderCommand.Restart -> action(
                Action.TransactionValidationRestart(
                    command.transaction,
                    command.failureReason
                )
            )

            is RemoveCardCommand.SetCardIsRemoved -> action(Action.RemoveCard(command.transactionId))

            is TransactionReaderCommands.RequireSignature -> action(Action.TransactionRequireSignature(command.id,command.message,command.merchantInfo, command.payload))

            is TransactionReaderCommands.SignatureCollected  -> action(Action.TransactionSignatureCollected(command.id, command.signature))

            is TransactionSignatureCollectorReaderCommand.Failed -> action(
                Action.TransactionSignatureFailed(
                    command.transactionId,
                    command.reason
                )
            )
            is TransactionApprovedMessageCommand.ShowApprovedMessage -> action(Action.ShowApprovedMessage(command.transactionId, command.message))

            is TransactionApprovedMessageCommand.SetApprovedMessageShown -> action(Action.SetApprovedMessageShown(command.transactionId))
            is PaymentCanceledMessageCommand.ShowPaymentCanceledMessage -> action(Action.ShowPaymentCanceledMessage(
                command.transactionId, command.message
            ))
            is ThankYouMessageCommand.ShowThankYouMessage -> action(Action.ShowThankYouMessage(command.transactionId, command.message))


            is TransactionReaderCommands.Complete -> action(Action.CompleteTransaction(command.id))

            is TransactionReaderCommands.Cancel -> action(Action.CancelTransaction(command.id, command.reason))

            is ManagerReaderCommand.SetReadyState -> action(Action.SetReady(command.message))

            is ManagerReaderCommand.SetWaitingAmount -> action(Action.SetWaitingForAmount(command.message))

            is ManagerReaderCommand.StopTransaction -> action(Action.StopTransaction)

            is ManagerReaderCommand.SetUpdating -> action(Action.SetUpdating(command.message))

            is DatecsSoftwareUpdater.Command.SetFailed -> action(Action.UpdateSetFailed(command.error))

            is DatecsSoftwareUpdater.Command.SetBatch -> action(Action.UpdateSetBatch)

            is DatecsSoftwareUpdater.Command.SetInProgress -> action(Action.UpdateSetInProgress(command.commands, command.context))

            is DatecsSoftwareUpdater.Command.RunCommand -> action(Action.UpdateRunCommand(command.command))

            is DatecsSoftwareUpdater.Command.SetRebooting -> action(Action.UpdateSetRebooting(command.command))

            is DatecsSoftwareUpdater.Command.Restart -> action(Action.UpdateRestart)

            is DatecsSoftwareUpdater.Command.Reconnect -> action(Action.UpdateReconnect)

            is DatecsSoftwareUpdater.Command.RebootTimeout -> action(Action.UpdateRebootTimeout)

            is TransactionPaymentMessagesManager.Command.ContinueTransaction -> action(Action.UpdateTransaction(command.transaction))

            is TransactionReaderCommands.RequestAccessibilityMode -> {throw AssertionError("Not supported by external readers")}

            is TransactionReaderCommands.ConfigureAccessibilityMode -> {throw AssertionError("Not supported by external readers")}

            is TransactionReaderCommands.CancelAccessibilityModeConfiguration -> {throw AssertionError("Not supported by external readers")}

            else -> action(Action.Request(command)).not()
        }
    }

    /**
     * As a data class, two credentials are equal exactly when their signatures are equal.
     */
    data class DatecsReaderCredentials(override val signature: String) : ReaderCredentials()

    /**
     * Sealed, so a when over Action can be exhaustive. Adding a new subtype makes every exhaustive
     * when over it fail to compile until the subtype is handled. Stateless requests are objects,
     * and the rest carry the command's arguments.
     */
    private sealed interface Action {
        /**
         * Wraps any command that has no dedicated action, so the original command reaches the
         * queue unchanged.
         */
        class Request(val command: ReaderCommand) : Action

        class RequestTransport(val transport: Transport<*>, val listener: TransportListener) : Action

        class TransactionAuthorizerBatchDone(val id: TransactionId) : Action

        class TransactionAuthorizerFastContactLessRequest(val id: TransactionId) : Action

        class TransactionAuthorizerFastContactlessApproveOnHold(val id: TransactionId, val approvedPayload: Payload1) : Action

        /**
         * Built from command.transaction.id, because the source command carries the whole
         * transaction rather than just an id.
         */
        class TransactionAuthorizerFastContactlessDeclinedOnHold(val id: TransactionId, val declinedPayload: Payload1) : Action

        class TransactionAuthorizerFastContactlessAbort(val id: TransactionId, val reason: FastContactlessFailReason) : Action

        class TransactionAuthorizerFcCompletedDetachedFromReader(val id: TransactionId, val approvedPayload: Payload1?) : Action

        /**
         * Carries the whole Transaction, not just its id, together with an optional failure
         * reason.
         */
        class TransactionAuthorizerFastContactlessRestart(val transaction: Transaction, val reason: FailureReason?) : Action

        class TransactionAuthorizerFastContactlessFailed(val id: TransactionId, val reason: FastContactlessFailReason) : Action

        object CheckSleep : Action

        object Connect : Action

        object Disconnect : Action

        object WakeUp : Action

        class SetEncryption(val encryption: (ByteArray?) -> ByteArray) : Action

        object SetKeyIsInvalid : Action

        class SendWakeupChain(val failure: () -> Unit) : Action

        class ConfigurationStart(val message: BluetoothMessage?, val context: Any?) : Action

        class ConfigurationBatch(
            val commands: Batch<ReaderConfigurator.MessageResponse>,
            val context: Any?
        ) : Action

        class ConfigurationBatchResult(
            val results: Array<out MessageResponse>,
            val context: Any?
        ) : Action

        class FinishConfigurationCommand(
            val namedCommands: ConfigurationMap?,
            val softwareUpdate: SoftwareUpdate,
            val pinByPassSupport: Boolean?
        ) : Action

        class ConfigurationDone(val configuration: ReaderConfiguration) : Action

        class ConfigurationFailed(val error: Exception, val message: String) : Action

        object SetNotConfiguredState : Action

        class UpdateDescriptorsBatch(
            val context: Any?,
            val commands: Batch<UpdateDescriptorsFetcher.BluetoothMessageResponse>
        ) : Action

        class UpdateDescriptorsDone(val status: UpdateDescriptorsFetcher.UpdateStatus) : Action

        class UpdateDescriptorsFailed(val error: Exception, val message: String) : Action

        class StartTransaction(val transaction: Transaction) : Action

        class TransactionApproved(val id: TransactionId, val payload: Payload) : Action

        class DescriptorFetcherBatch(val commands: Batch<MessageResponse>) : Action

        class SetHasDescriptors(val descriptors: Descriptors) : Action

        class DescriptorFetcherFailed(val reason: String) : Action

        class RequestGratuity(
            val transaction: Transaction,
            val requestType: RequestType,
            val maxPercentage: Int,
            val allowCents: Boolean,
            val command: ReaderCommand?
        ) : Action

        class SetGratuityValue(val transaction: Transaction) : Action

        class ShowGratuityErrorMessage(
            val transactionId: TransactionId,
            val message: String,
            val error: Error?
        ) : Action

        class CancelGratuity(val transactionId: TransactionId, val reason: FailureReason) : Action

        class FailGratuity(val transactionId: TransactionId, val reason: FailureReason?) : Action

        class WaitForInstallment(
            val id: TransactionId,
            val options: InstallmentOptions,
            val message: String?
        ) : Action

        class SelectInstallment(val id: TransactionId, val option: InstallmentOption) : Action

        class SetFinalAmount(val transaction: Transaction) : Action

        class FailInstallment(val transactionId: TransactionId, val reason: FailureReason?) : Action

        class InitTransaction(
            val command: TransactionInitializationCommand,
            val context: TransactionInitializationContext
        ) : Action

        class RequestAuth(
            val transactionId: TransactionId,
            val config: TransactionConfigFactory,
            val response: Boolean?,
        ) : Action

        class RequestValidation(
            val transactionId: TransactionId,
            val config: TransactionConfigFactory,
            val response: Boolean?,
        ) : Action

        class RequestUUID(
            val transactionId: TransactionId,
            val config: TransactionConfigFactory
        ) : Action

        class InitTransactionFailed(val reason: FailureReason?) : Action

        class TransactionAuthorizerFailed(
            val id: TransactionId,
            val reason: FailureReason,
            val sendAbort: Boolean
        ) : Action

        class TransactionAuthorizerBatch(
            val id: TransactionId,
            val commands: Batch<MessageResponse>?,
            val transactionConfig: TransactionConfig?,
            val approvedPayload: Payload1?,
            val declinedPayload: Payload1?
        ) : Action

        /**
         * Both the Try and the Command inside it may be null.
         */
        class TransactionAuthorizerRunCommand(val id: TransactionId, val command: Try<Command?>?) :
            Action

        class GetCardStatus(val transactionId: TransactionId) : Action

        class ShowRemoveCardMessage(val command: RemoveCardCommand.ShowRemoveCardMessage) : Action

        class CheckCardStatus(val transactionId: TransactionId) : Action

        class SetValidationFailed(val transactionId: TransactionId, val reason: FailureReason?) :
            Action

        class SetTransactionValidated(val transactionId: TransactionId, val payload: Payload1) :
            Action

        class TransactionValidationRestart(
            val transaction: ValidationTransaction,
            val reason: FailureReason?
        ) : Action

        class RemoveCard(val transactionId: TransactionId) : Action

        class TransactionRequireSignature(val id: TransactionId, val message: String, val merchantInfo: String, val payload: PayloadByReader)  : Action

        class TransactionSignatureCollected(val id: TransactionId, val signature: String)  : Action

        class TransactionSignatureFailed(val transactionId: TransactionId, val reason: FailureReason?) :
            Action

        class ShowApprovedMessage(val transactionId: TransactionId, val message: String?) : Action
        class SetApprovedMessageShown(val transactionId: TransactionId) : Action
        class ShowPaymentCanceledMessage(val transactionId: TransactionId, val message: String?) : Action
        class ShowThankYouMessage(val transactionId: TransactionId, val message: String?) : Action

        /**
         * transactionId is private, so it can only be read inside this class.
         */
        class CompleteTransaction(private val transactionId: TransactionId) : Action

        /**
         * transactionId is private here, while reason is public.
         */
        class CancelTransaction(private val transactionId: TransactionId, val reason: FailureReason) :
            Action

        class SetReady(val message: BluetoothMessage?) : Action

        class SetWaitingForAmount(val message: BluetoothMessage?) : Action

        object StopTransaction : Action

        class SetUpdating(val message: ReaderConfigurator.UpdateMessage) : Action

        class UpdateSetFailed(val error: Exception) : Action

        object UpdateSetBatch : Action

        class UpdateSetInProgress(
            val commands: Batch<UpdateCommand.BluetoothMessageResponse>,
            val context: Any?
        ) : Action

        /**
         * Both the Try and the UpdateCommand inside it may be null.
         */
        class UpdateRunCommand(val command: Try<UpdateCommand?>?) : Action

        /**
         * The download command may be null.
         */
        class UpdateSetRebooting(val command: Enhanced<DownloadCommand>?) : Action

        object UpdateRestart : Action

        object UpdateReconnect : Action

        object UpdateRebootTimeout : Action

        class UpdateTransaction(val transaction: Transaction) : Action
    }

    /**
     * A null error means initialization finished without an error.
     */
    data class InitializationData(val error: Throwable?)

    companion object {
        /**
         * One shared instance holding no error, so callers need not allocate a new one each time.
         */
        private val NO_INIT_DATA = InitializationData(null)
        private const val TRIES = 3
        private const val INITIAL_ATTEMPTS_COUNT = 8
        private const val PER_FILE_ATTEMPTS_COUNT = 3
        /**
         * Written as INITIAL_ATTEMPTS_COUNT + PER_FILE_ATTEMPTS_COUNT, that is 8 + 3 = 11. If
         * either of those constants changes, change this sum as well.
         */
        private const val TOTAL_ATTEMPTS_COUNT = 8 + 3
    }
}
