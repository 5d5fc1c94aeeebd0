package com.stripe.core.updater.coroutines

import com.stripe.core.updater.Applicator
import com.stripe.core.updater.Ingester
import com.stripe.core.updater.Monitor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Update loop powered by Kotlin coroutines.
 */
class FlowUpdater<Coordinates, Image, Result> private constructor(
    private val monitor: Monitor<Flow<Coordinates>>,
    private val ingester: Ingester<Coordinates, Image>,
    private val applicator: Applicator<Image, Result>,
    private val context: CoroutineContext,
    startNow: Boolean
) {
    /**
     * Null means stopped; a non-null job is what makes a second start() return false.
     */
    private var job: Job? = null

    init {
        if (startNow) {
            start()
        }
    }

    /**
     * Start the update loop. Returns false if the loop has already been started.
     * @see stop
     */
    fun start(): Boolean {
        if (job != null) {
            return false
        }
        // Each coordinate is ingested, then its image applied, one after another in a single
        // collector; a new scope is built from context on every start. The monitor's start()
        // suspends, so it is called when the collection begins.
        job = flow { emitAll(monitor.start()) }
            .map { ingester.ingest(it) }
            .onEach { applicator.apply(it) }
            .launchIn(CoroutineScope(context))
        return true
    }

    /**
     * Stop the update loop. Does nothing if the loop is already stopped.
     * @see start
     */
    fun stop() {
        // Cancelling the job ends collection of the monitor's flow.
        job?.cancel()
        // Clearing the reference lets a later start() launch a fresh loop.
        job = null
    }

    companion object {

        /**
         * Class factory
         * @param monitor the source of coordinates consumed by the update loop
         * @param ingester the function that fetches domain-specific updates to be applied by the update loop
         * @param applicator the function that applies domain-specific updates
         * @param context the optional processing context, defaults to [Dispatchers.Default]
         * @param startNow whether to start the update loop immediately
         */
        fun <Coordinates, Image, Result> create(
            monitor: Monitor<Flow<Coordinates>>,
            ingester: Ingester<Coordinates, Image>,
            applicator: Applicator<Image, Result>,
            context: CoroutineContext = Dispatchers.Default,
            startNow: Boolean = true,
        ) = FlowUpdater(monitor, ingester, applicator, context, startNow)
    }
}
