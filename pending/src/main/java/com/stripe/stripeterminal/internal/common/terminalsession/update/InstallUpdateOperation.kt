/*
 * Installs a reader software update as a cancelable terminal operation and records how long the
 * install takes in the updates health metrics. The timer starts when the object is built. It ends
 * with a failure outcome in onFailure or with Ok in the no-argument onSuccess, tagged with the
 * reader's connection type when one is known. Execution needs a connected reader, hands the update
 * to the adapter if there is one, and then reports success. Cancelling runs the base class
 * handling first and then asks the adapter to cancel the install.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.update

import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.PendingTimer
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.EndToEndScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates.UpdatesDomain
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.extensions.getConnectionType
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.terminalsession.CancelableOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.transaction.CancelableOperationContext
import com.stripe.transaction.TransactionRepository

internal class InstallUpdateOperation(
    private val update: ReaderSoftwareUpdate?,
    callback: Callback,
    private val statusManager: TerminalStatusManager,
    private val adapter: Adapter,
    private val updatesHealthLogger: HealthLogger<UpdatesDomain, UpdatesDomain.Builder, EndToEndScope, EndToEndScope.Builder>,
    private val transactionRepository: TransactionRepository,
    override val repository: TerminalSessionRepository,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val exceptionHandler: TerminalOperationExceptionHandler
) : CancelableOperation<Callback>(callback) {

    override val adapterType: AdapterType
        get() = adapter.adapterType()

    override val cancelableOperationContext: CancelableOperationContext?
        get() = transactionRepository.cancelableOperationContext

    override val identifier: String
        get() = IDENTIFIER

    // Measures the end-to-end install duration for the updates health metrics
    private val timer: PendingTimer? = updatesHealthLogger.startTimer {
        it.install_update(EndToEndScope.InstallUpdate())
    }

    /**
     * Filled only in executeIfNotCanceled, so the timer ends with no tags if the reader has no
     * connection type or if the operation fails before that point.
     */
    private val healthMetricTags = mutableMapOf<String, String>()

    @Throws(TerminalException::class)
    override fun executeIfNotCanceled() {
        // This check runs first, so a missing reader fails the operation with
        // NOT_CONNECTED_TO_READER before any install is attempted.
        val reader = statusManager.activeReader
            ?: throw TerminalException(
                TerminalErrorCode.NOT_CONNECTED_TO_READER,
                "No connected reader on installAvailableUpdate call"
            )

        reader.connectionType?.let {
            healthMetricTags.put("connection_type", it.name)
        }

        // A null update skips the adapter call entirely but still reports success.
        update?.let { adapter.installUpdate(it) }
        onSuccess(SdkResponse.success())
    }

    override fun sdkRequest(): SdkRequest = SdkRequest.installUpdate()

    override fun onFailure(e: TerminalException) {
        // The timer may be null, in which case no health metric is recorded and only the base
        // failure handling runs.
        timer?.let { updatesHealthLogger.endTimer(it, e.toFailureOutcome(), healthMetricTags) }
        super.onFailure(e)
    }

    override fun onSuccess() {
        timer?.let { updatesHealthLogger.endTimer(it, Outcome.Ok, healthMetricTags) }
        super.onSuccess()

        // This runs after the base success handling and before the callback, so the active
        // reader's update call has already run when callback.onSuccess is invoked.
        update?.let {
            statusManager.activeReader?.update(it)
        }

        callback.onSuccess()
    }

    override fun startCancel(callback: Callback) {
        // The base cancel handling runs before the adapter is told to stop the install.
        super.startCancel(callback)
        adapter.cancelInstallUpdate()
    }

    companion object {
        /**
         * Returned through the identifier property.
         */
        private const val IDENTIFIER = "sdk_install_update_operation"
    }
}
