/*
 * Builds a Dagger component that holds the context, a fixed log level and the file names for
 * metrics, traces and events, then starts logging through its log initializer. Two endless loops
 * run on the IO dispatcher under one shared supervisor job: one flushes pending logs every 60
 * seconds, and the other ends long-running operations every 5 minutes. Only after both loops are
 * launched is the component's controller passed to the caller's callback. A JVM shutdown hook then
 * calls destroy, which clears the stored controller while holding a class-level lock.
 */
package com.stripe.stripeterminal.appsondevices.controller

import android.content.Context
import com.stripe.jvmcore.clientlogger.dagger.ObservabilityDataModule
import com.stripe.jvmcore.logging.dagger.MetricLoggerCollectorModule
import com.stripe.jvmcore.logging.dagger.TraceLoggerCollectorModule
import com.stripe.logging.terminal.dagger.LogLevelModule
import com.stripe.logging.terminal.log.Log
import com.stripe.loggingmodels.StaticLogLevelProvider
import com.stripe.stripeterminal.appsondevices.AppsOnDevices
import com.stripe.stripeterminal.appsondevices.dagger.DaggerAppsOnDevicesComponent
import com.stripe.stripeterminal.internal.common.dagger.ContextModule
import com.stripe.stripeterminal.log.LogLevel
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Allows users to create and destroy [AppsOnDevicesController]s.
 *
 * Calling [initAppsOnDevicesController] with a given context creates an [AppsOnDevicesController]
 * attached to the provided context.
 */
object AppsOnDevicesManager {

    @SuppressWarnings("unused")
    private var instance: AppsOnDevicesController? = null

    private val LOGGER = Log.getLogger(AppsOnDevicesManager::class.java)
    private val FLUSH_PENDING_LOGS_DELAY = 60.seconds
    /**
     * Computed from the flush delay, so changing FLUSH_PENDING_LOGS_DELAY also changes this
     * interval.
     */
    private val AUTO_SUBMIT_LOGS_DELAY = FLUSH_PENDING_LOGS_DELAY * 5 // 5 minutes

    private const val TRACES_FILE = "terminal_aod_traces_wire"
    private const val EVENTS_FILE = "terminal_aod_events_wire"
    private const val METRICS_FILE = "terminal_aod_metrics_wire"

    /**
     * Both background loops run under this SupervisorJob, so a failure in one loop does not cancel
     * the other.
     */
    private val supervisorJob = SupervisorJob()

    /**
     * To get a new controller from an existing [AppsOnDevicesManager], call this method with a
     * context
     *
     * @param context The Context within which to create your [AppsOnDevicesController]
     * @param onControllerInitialized A callback that is called when an [AppsOnDevicesController]
     * successfully initialized.
     */
    fun initAppsOnDevicesController(
        context: Context,
        logLevel: LogLevel = LogLevel.NONE,
        onControllerInitialized: ((AppsOnDevicesController) -> Unit)
    ) {
        with(DaggerAppsOnDevicesComponent.builder()
            .contextModule(ContextModule(context))
            .logLevelModule(LogLevelModule(StaticLogLevelProvider(logLevel)))
            .metricLoggerCollectorModule(MetricLoggerCollectorModule(METRICS_FILE))
            .traceLoggerCollectorModule(TraceLoggerCollectorModule(TRACES_FILE))
            .observabilityDataModule(ObservabilityDataModule(EVENTS_FILE))
            .build()
        ) {
            // Logging is initialized before the loops start and before the controller is handed
            // out.
            logInitializer.initialize()

            CoroutineScope(supervisorJob).launch(Dispatchers.IO) {
                // The first flush runs at once, and the wait comes after it; delay is the point
                // where cancelling the job stops the loop.
                while (true) {
                    LOGGER.flushPending()
                    delay(FLUSH_PENDING_LOGS_DELAY)
                }
            }

            CoroutineScope(supervisorJob).launch(Dispatchers.IO) {
                while (true) {
                    LOGGER.endLongRunningOperations()
                    delay(AUTO_SUBMIT_LOGS_DELAY)
                }
            }

            // The callback runs on the caller's thread and does not wait for the loops.
            onControllerInitialized(appsOnDevicesController)
        }
        // A new hook is registered on every call of this method.
        Runtime.getRuntime().addShutdownHook(Thread { destroy() })
    }

    internal fun destroy() {
        // The lock is the AppsOnDevices class object, so this excludes any code that synchronizes
        // on that same class.
        synchronized(AppsOnDevices::class.java) {
            // When no controller is stored, the safe call does nothing.
            instance?.destroyController()
            instance = null
        }
    }
}
