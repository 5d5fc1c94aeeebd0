/*
 * Keeps the name of the running operation in a file, so that if the SDK stops before that
 * operation completes, a later logIncompleteSdkOperation call reports the leftover name as an
 * incomplete-command event and removes the file. onOperationStart writes the name and
 * onOperationComplete deletes it. logSdkInitialization separately emits an initialization event.
 * Each file-system step is wrapped in runCatching, and a failure is only logged as a warning.
 */
package com.stripe.terminalsession.observability

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.loggingmodels.StructuredEventLogger
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.EventData
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.IncompleteSdkCommandEvent
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.SdkInitializationEvent
import okio.buffer
import okio.FileSystem
import okio.Path.Companion.toPath

internal class DefaultSdkInitializationLogger(
    appDataAbsolutePath: String,
    private val fileSystem: FileSystem,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    private val structuredEventLogger: StructuredEventLogger,
) : SdkInitializationLogger {
    private val loggerDir = "$appDataAbsolutePath/defaultSdkInitializationLogger".toPath()

    // Holds the name of the operation in progress; left behind if the SDK stops before it completes
    private val runningOperationFile = loggerDir.resolve("running_operation")

    init {
        // If this fails, later reads and writes of the operation file fail too, and those failures
        // are caught and warned about there.
        runCatching { fileSystem.createDirectories(loggerDir) }
            .onFailure { logger.w("Failed to create logger directory: $it") }
    }

    override fun logSdkInitialization() {
        val eventData = EventData(
            sdk_initialization = SdkInitializationEvent(
                session_id = "stub_session_id",
            ),
        )

        structuredEventLogger.log(
            eventData,
            LOGGER_NAME,
        )
    }

    override fun logIncompleteSdkOperation() {
        // In a new run this must come before onOperationStart, because starting an operation
        // overwrites the name left by the run that stopped.
        runCatching {
            tryLogIncompleteSdkOperation()
        }.onFailure {
            logger.w("Failed to log incomplete SDK operation: $it")
        }
    }

    private fun tryLogIncompleteSdkOperation() {
        // No file means no operation was left unfinished, so nothing is logged.
        if (!fileSystem.exists(runningOperationFile)) {
            return
        }

        // The whole file content is taken as the command name.
        val commandName = fileSystem.source(file = runningOperationFile).buffer().use { source ->
            source.readUtf8()
        }

        val eventData = EventData(
            incomplete_sdk_command = IncompleteSdkCommandEvent(
                incomplete_command_name = commandName,
            ),
        )

        // Logging comes before deleting. If logging throws, the file stays and is reported on the
        // next call. If deleting fails, the same name can be reported again.
        structuredEventLogger.log(eventData, LOGGER_NAME)
        fileSystem.delete(runningOperationFile)
    }

    override fun onOperationStart(operationName: String) {
        runCatching {
            // With mustCreate false, an existing file is replaced, so only the most recent started
            // operation is remembered.
            fileSystem.sink(file = runningOperationFile, mustCreate = false).buffer().use { sink ->
                sink.writeUtf8(operationName)
            }
        }.onFailure {
            logger.w("Failed to write running operation: $it")
        }
    }

    override fun onOperationComplete() {
        runCatching {
            fileSystem.delete(runningOperationFile)
        }.onFailure {
            logger.w("Failed to clear running operation: $it")
        }
    }

    companion object {
        const val LOGGER_NAME = "DefaultSdkInitializationLogger"
    }
}
