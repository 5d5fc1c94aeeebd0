/*
 * Gives each payment collection state handler its shared plumbing. The state machine calls
 * onEnter, then onUpdate for each data change, then onExit. The handler answers by requesting
 * transitions or by emitting events through the delegate. currentData is refreshed on entry and on
 * every update. The optional timeout is one coroutine job that starts on entry and is cancelled on
 * exit.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.currency.Amount
import com.stripe.core.hardware.paymentcollection.PinEntryModel
import com.stripe.core.hardware.paymentcollection.PinEntryRetryReason
import com.stripe.core.paymentcollection.metrics.EventLoggers
import com.stripe.core.statemachine.StateHandler
import com.stripe.jvmcore.hardware.ReaderConfiguration.ReaderType
import java.util.EnumSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Handler of one [PaymentCollectionState]. It hands its events to the [eventDelegate] and reacts
 * to data updates in [onPaymentCollectionDataUpdate]. With a [timeoutMs], a [TimeoutEvent] is
 * yielded when the state lasts longer than that.
 */
internal abstract class PaymentCollectionStateHandler(
    val state: PaymentCollectionState,
    protected val coroutineScope: CoroutineScope,
    private val timeoutMs: Long? = null,
) : StateHandler<PaymentCollectionState, PaymentCollectionData>() {
    /**
     * Both are lateinit, so reading either before it is assigned throws
     * UninitializedPropertyAccessException; they must be set before the state is first entered.
     */
    lateinit var eventDelegate: PaymentCollectionEventDelegate
    lateinit var eventLoggers: EventLoggers

    /** The data last seen on entry or update. */
    protected var currentData: PaymentCollectionData? = null
        private set

    private var timeoutJob: Job? = null

    protected val stageEventLogger get() = eventLoggers.stageEventLogger
    protected val discreteEventLogger get() = eventLoggers.discreteEventLogger
    protected val collectionEventLogger get() = eventLoggers.stageEventLogger.collectionEventLogger

    override fun onEnter(data: PaymentCollectionData?, previousState: PaymentCollectionState?) {
        super.onEnter(data, previousState)
        currentData = data
        // Any earlier job is cancelled first, so re-entering restarts the countdown instead of
        // running two. For example, with a 30000 ms timeout, TimeoutEvent is yielded 30 s after
        // the latest entry.
        timeoutMs?.let { timeout ->
            timeoutJob?.cancel()
            timeoutJob = coroutineScope.launch {
                delay(timeout)
                yieldEvent(TimeoutEvent)
            }
        }
    }

    override fun onExit(to: PaymentCollectionState) {
        super.onExit(to)
        // Cancelling here stops the timeout of the state being left from firing after the machine
        // has moved on.
        timeoutJob?.cancel()
        timeoutJob = null
    }

    /**
     * Final, so every update reaches onPaymentCollectionDataUpdate; overrides of that method must
     * call super to keep currentData current.
     */
    final override fun onUpdate(new: PaymentCollectionData, oldData: PaymentCollectionData?) {
        super.onUpdate(new, oldData)
        onPaymentCollectionDataUpdate(new, oldData)
    }

    open fun onPaymentCollectionDataUpdate(new: PaymentCollectionData, old: PaymentCollectionData?) {
        currentData = new
    }

    protected fun yieldEvent(event: PaymentCollectionEvent) {
        eventDelegate.onHandlePaymentCollectionEvent(event)
    }

    protected fun generateDisplayCartEvent(data: PaymentCollectionData) {
        data.originalCart?.let { yieldEvent(DisplayCartEvent(it)) }
    }

    protected fun startCollectionIfNeeded(data: PaymentCollectionData) {
        transitionTo(PaymentCollectionState.COLLECTION, "Ready to collect.")
    }

    protected fun generateStartPinEntryEvent() {
        yieldEvent(StartPinEntryEvent.INSTANCE)
    }

    protected fun generateUserInteractionEvent(
        amount: Amount,
        pinAsterisks: Int,
        language: String?,
        retryReason: PinEntryRetryReason?,
    ) {
        yieldEvent(PresentPinEntryEvent(PinEntryModel(amount, pinAsterisks, language, retryReason)))
    }

    /** Polls the contact slot, where a card is still present. */
    protected fun generateStartPollingForCardStatusEvent() {
        yieldEvent(StartPollingForCardStatusEvent(EnumSet.of(ReaderType.ICC)))
    }
}
