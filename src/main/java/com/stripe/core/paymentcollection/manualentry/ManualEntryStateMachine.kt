package com.stripe.core.paymentcollection.manualentry

import com.stripe.statemachine.StateMachine
import com.stripe.jvmcore.logging.terminal.log.Log
import javax.inject.Inject
import javax.inject.Singleton

internal val LOGGER = Log.getLogger(ManualEntryStateMachine::class.java)

/**
 * The manual entry of a card's details, with one [ManualEntryHandler] per state; it starts EMPTY.
 * CONFIGURE_READER, PAN_ENTRY and ZIP_CODE have no handler here (ConfigureReaderHandler waits in
 * pending/, the other two exist nowhere), so entering them only waits for the next transition.
 */
@Singleton
internal class ManualEntryStateMachine @Inject constructor(
    emptyHandler: EmptyHandler,
    confirmDetailsHandler: ConfirmDetailsHandler,
    expiryDateEntryHandler: ExpiryDateEntryHandler,
    cvvEntryHandler: CvvEntryHandler,
    finishedHandler: FinishedHandler,
    private val logger: ManualEntryLoggerInterface,
) : StateMachine<ManualEntryState, ManualEntryData>() {
    init {
        listOf(emptyHandler, confirmDetailsHandler, expiryDateEntryHandler, cvvEntryHandler, finishedHandler)
            .forEach { it.register(this) }
        transitionTo(ManualEntryState.EMPTY)
    }

    /** Each state entered goes to the logger; the move to FINISHED leaves the entry's screens. */
    override fun onStateChanging(
        to: ManualEntryState,
        state: ManualEntryState?,
        data: ManualEntryData?,
        message: String?,
    ) {
        LOGGER.i("onStateChanged: ${state?.name} -> ${to.name}: $message")
        if (to == ManualEntryState.FINISHED) {
            logger.onExit(data)
        }
        logger.onEnter(to)
    }

    /** Replaces the data without the current state's handler reacting to it. */
    fun updateDataWithoutCallback(data: ManualEntryData) {
        this.data = data
    }
}
