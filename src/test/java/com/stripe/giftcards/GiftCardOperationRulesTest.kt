/*
 * Runs the gift card operation machine, built as its module provides it, through whole operations
 * while a recording delegate logs each request a handler makes of the reader. One operation moves
 * EMPTY, CONFIGURE_READER, AWAITING_CARD_SWIPE, EXECUTING_OPERATION and back to EMPTY. Each event
 * tried in the wrong state leaves the state unchanged. Swipe errors either prompt again or
 * reconfigure the reader, and a timeout ends the operation.
 */
package com.stripe.giftcards

import com.stripe.currency.Amount
import com.stripe.currency.CurrencyCode
import com.stripe.giftcards.GiftCardOperationState.*
import com.stripe.giftcards.dagger.GiftCardOperationStateMachineModule
import com.stripe.statemachine.StateMachine
import com.stripe.stripeterminal.dagger.StubLoggerFactoryModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class GiftCardOperationRulesTest {
    /** What the handlers ask of the reader, in order. */
    private val asked = mutableListOf<String>()
    /**
     * Each callback appends a short tag, so one list comparison checks both which requests were
     * made and their order; a missing amount shows as null.
     */
    private val delegate = object : GiftCardEventDelegate {
        override fun configureReaderForSwipe() { asked += "configure" }
        override fun showSwipePrompt(brand: GiftCardBrand, prompt: GiftCardSwipePrompt) { asked += "prompt $prompt" }
        override fun showProcessing(data: GiftCardOperationData) { asked += "processing" }
        override fun requestExecuteOperation(encryptedTrackData: String, ksn: String, operationType: GiftCardOperationType, brand: GiftCardBrand, amount: Amount?) {
            asked += "execute $encryptedTrackData $ksn $operationType $brand ${amount?.value}"
        }
    }

    /** The machine as the Dagger module builds it. */
    private val machine = with(GiftCardOperationStateMachineModule) {
        // Every handler gets the same delegate, so requests from all states land in the one list.
        providesGiftCardOperationStateMachine(
            providesEmptyHandler(delegate), providesConfigureReaderHandler(delegate), providesAwaitingCardSwipeHandler(delegate),
            providesExecutingOperationHandler(delegate), providesFinishedHandler(delegate), StubLoggerFactoryModule.provideLoggerFactory(),
        )
    }
    /**
     * The provided machine is read as a StateMachine to reach its current state; the generic cast
     * cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    private val state get() = (machine as StateMachine<GiftCardOperationState, GiftCardOperationData>).state
    private val swipe = GiftCardEncryptedTrackData("enc2", "ksn1", "6006****1234")

    @Test
    fun activationRunsFromEmptyThroughTheSwipeToFinishedAndBackToEmpty() {
        assertEquals(EMPTY, state)
        machine.startOperation(GiftCardOperationType.ACTIVATE, GiftCardBrand.GIVEX, Amount(500, CurrencyCode.USD))
        assertEquals(CONFIGURE_READER, state)
        machine.onMagStripeSwipe(swipe) // a swipe before the reader waits does not move the state on
        machine.onWaitingForCardSwipe()
        assertEquals(AWAITING_CARD_SWIPE, state)
        machine.onMagStripeSwipe(swipe)
        assertEquals(EXECUTING_OPERATION, state)
        machine.startOperation(GiftCardOperationType.RELOAD, GiftCardBrand.SVS, null) // ignored while active
        // Even a failure result ends the operation: the machine returns to EMPTY and reports
        // itself inactive.
        machine.onOperationComplete(GiftCardOperationResult.Failure(GiftCardOperationFailureReason.CARD_ALREADY_ACTIVATED, EXECUTING_OPERATION, GiftCardOperationType.ACTIVATE))
        assertEquals(EMPTY, state)
        assertFalse(machine.isActive())
        // The early swipe and the ignored RELOAD add nothing: configure on entering
        // CONFIGURE_READER, the NORMAL prompt on AWAITING_CARD_SWIPE, then processing and the
        // execute request with the swipe's data and the amount 500.
        assertEquals(listOf("configure", "prompt NORMAL", "processing", "execute enc2 ksn1 ACTIVATE GIVEX 500"), asked)
        machine.startOperation(GiftCardOperationType.CHECK_BALANCE, GiftCardBrand.SVS, null) // a new operation starts afresh
        assertEquals(CONFIGURE_READER, state)
    }

    @Test
    fun swipeErrorsPromptAgainOrReconfigureAndATimeoutEndsTheOperation() {
        machine.startOperation(GiftCardOperationType.CHECK_BALANCE, GiftCardBrand.SVS, null)
        machine.onWaitingForCardSwipe()
        machine.onSwipeError(GiftCardSwipeError.TRY_AGAIN)
        assertEquals(AWAITING_CARD_SWIPE, state)
        machine.onSwipeError(GiftCardSwipeError.BAD_SWIPE)
        assertEquals(CONFIGURE_READER, state)
        machine.onWaitingForCardSwipe()
        machine.onMagStripeSwipe(swipe.copy(ksn = " ")) // blank KSN counts as a bad swipe: no request
        assertEquals(CONFIGURE_READER, state)
        machine.onSwipeTimeout()
        assertEquals(EMPTY, state)
        machine.onSwipeTimeout() // nothing to fail once empty
        // Trace: start configures, waiting prompts NORMAL, TRY_AGAIN prompts again, BAD_SWIPE
        // reconfigures and the next wait prompts BAD_SWIPE, the blank-KSN swipe reconfigures once
        // more, and neither timeout adds a request.
        assertEquals(
            listOf("configure", "prompt NORMAL", "prompt TRY_AGAIN", "configure", "prompt BAD_SWIPE", "configure"),
            asked,
        )
    }
}
