/*
 * Tests the payment-collection flow at four levels. The first is the base StateMachine's order of
 * enter, exit and update calls. The second is single handlers placed in a small Machine subclass.
 * The third is the full PaymentCollectionStateMachine driven through its public setters. The
 * fourth is PaymentCollectionCoordinator, with a proxied PaymentCollector and a recording
 * listener. States moved to and events yielded go into one shared log, so tests check how
 * transitions and events interleave. All fixtures share the companion's scope, the 500 USD amount,
 * the cart and the base data. Metrics go to real loggers whose sinks are inert proxies.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.emv.AccountType
import com.stripe.core.hardware.emv.InterfaceType
import com.stripe.core.hardware.emv.TransactionResult
import com.stripe.core.hardware.emv.TransactionType as EmvTransactionType
import com.stripe.core.hardware.paymentcollection.ContactCardSlotState
import com.stripe.core.hardware.paymentcollection.Disposition
import com.stripe.core.hardware.paymentcollection.PaymentCollector
import com.stripe.core.hardware.paymentcollection.PinEntryModel
import com.stripe.core.hardware.paymentcollection.RemoveCardModel
import com.stripe.core.hardware.paymentcollection.TippingSelectionModel
import com.stripe.core.hardware.paymentcollection.TippingSelectionResult
import com.stripe.core.hardware.paymentcollection.TippingSelectionType
import com.stripe.core.hardware.paymentcollection.PinEntryStatus
import com.stripe.core.hardware.paymentcollection.TransactionType
import com.stripe.core.paymentcollection.PaymentCollectionState.*
import com.stripe.core.paymentcollection.metrics.DiscreteEventLogger
import com.stripe.core.paymentcollection.metrics.EndToEndEventLogger
import com.stripe.core.paymentcollection.metrics.EventLoggers
import com.stripe.core.paymentcollection.metrics.OnlineAuthStateLogger
import com.stripe.core.paymentcollection.metrics.StageEventLogger
import com.stripe.core.statemachine.StateHandler
import com.stripe.core.statemachine.StateMachine
import com.stripe.core.transaction.ChargeAttempt
import com.stripe.core.transaction.SettingsRepository
import com.stripe.core.transaction.TransactionRepository
import com.stripe.core.transaction.cart.Cart
import com.stripe.core.transaction.cart.Tender
import com.stripe.currency.Amount
import com.stripe.jvmcore.hardware.ReaderConfiguration.ReaderType
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import java.lang.reflect.Proxy
import java.util.EnumSet
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric, as the machine logs through android.util.Log. */
@RunWith(RobolectricTestRunner::class)
class PaymentCollectionRulesTest {
    /**
     * Wires handlers as PaymentCollectionStateMachine does (event delegate and loggers set, then
     * registered) and drives them only through the machine's transitions and data updates.
     */
    private class Machine(vararg handlers: PaymentCollectionStateHandler) :
        StateMachine<PaymentCollectionState, PaymentCollectionData?, PaymentCollectionStateHandler>() {
        /** Every state moved to and every event yielded, in order. */
        val log = mutableListOf<Any>()

        /**
         * Each handler gets the event delegate and the loggers before it is registered under its
         * own state, as the real machine does.
         */
        init {
            val loggers = eventLoggers()
            val delegate = object : PaymentCollectionEventDelegate {
                override fun onHandlePaymentCollectionEvent(paymentCollectionEvent: PaymentCollectionEvent) { log += paymentCollectionEvent }
            }
            handlers.forEach { it.eventDelegate = delegate; it.eventLoggers = loggers; registerHandler(it.state, it) }
        }

        /**
         * The move is logged before the new handler enters. In the log, each state therefore comes
         * before the events its handler yields on entry.
         */
        override fun onStateChanging(to: PaymentCollectionState, state: PaymentCollectionState?, data: PaymentCollectionData?, message: String?) {
            log += to
        }

        /** Data first (no state yet, so no handler sees it), then the first transition. */
        fun start(state: PaymentCollectionState, initial: PaymentCollectionData) = apply { updateData(initial); transitionTo(state) }
        fun go(state: PaymentCollectionState) = transitionTo(state)
        /**
         * data!! requires start to have run first, because only then is the data set.
         */
        fun update(change: PaymentCollectionData.() -> PaymentCollectionData) = apply { updateData(data!!.change()) }
    }

    @Test
    fun machineExitsTheOldHandlerBeforeEnteringTheNewAndUpdatesOnlyTheCurrentOne() {
        val calls = mutableListOf<String>()
        class Recorder(val name: String) : StateHandler<String, Int>() {
            override fun onEnter(data: Int?, previousState: String?) { calls += "$name enter from $previousState with $data" }
            override fun onExit(to: String) { calls += "$name exit to $to" }
            override fun onUpdate(new: Int, oldData: Int?) { calls += "$name update $oldData to $new" }
        }
        val a = Recorder("a")
        val machine = object : StateMachine<String, Int, Recorder>() {
            init { registerHandler("a", a); registerHandler("b", Recorder("b")) }
            fun go(state: String) = transitionTo(state)
            fun put(data: Int) = updateData(data)
        }

        // The first put lands before any state, so no handler sees it. "a" then enters with 1 from
        // a null previous state, and only "a" is updated with 2.
        machine.put(1); machine.go("a"); machine.put(2)
        // A handler asking for a move goes through the machine. "a" exits before "b" enters, and
        // "b" receives the current data 2 with "a" as its previous state.
        a.transitionTo("b", "handler asks")
        // Only the current handler, now "b", is updated.
        machine.put(3)

        val expected = listOf("a enter from null with 1", "a update 1 to 2", "a exit to b", "b enter from a with 2", "b update 2 to 3")
        assertEquals(expected, calls)
    }

    @Test
    fun pinEntryPromptsThenMovesOnFromEachFinalStatus() {
        // On entry PIN_ENTRY is logged first, then StartPinEntryEvent, then a
        // PresentPinEntryEvent.
        val prompting = pinEntry()
        assertEquals(listOf(PIN_ENTRY, StartPinEntryEvent.INSTANCE), prompting.log.take(2))
        assertTrue(prompting.log[2] is PresentPinEntryEvent)

        // Each status runs on a fresh machine, and the status name serves as the assertion
        // message.
        mapOf(
            PinEntryStatus.SUCCESS to PROCESSING,
            PinEntryStatus.ICC_REMOVED to PREPARE_TO_COLLECT_AGAIN,
            PinEntryStatus.TIMEOUT to PREPARE_TO_COLLECT_AGAIN,
        ).forEach { (status, next) ->
            assertEquals(status.name, next, pinEntry().update { copy(pinEntryStatus = status) }.state)
        }
    }

    @Test
    fun pinCancelEndsTheHardwareTransactionUnlessTheDeviceCanRetry() {
        // Without retry capability, a cancelled PIN leaves the state at PIN_ENTRY and ends the
        // hardware transaction.
        val ended = pinEntry().update { copy(pinEntryStatus = PinEntryStatus.CANCEL) }
        assertEquals(PIN_ENTRY, ended.state)
        assertEquals(HardwareTransactionCancelledEvent, ended.log.last())

        // With retryUponPinCancel set, the same cancel goes to collect again, and no cancelled
        // event is yielded.
        val retrying = pinEntry(DeviceCapability(retryUponPinCancel = true))
            .update { copy(pinEntryStatus = PinEntryStatus.CANCEL) }
        assertEquals(PREPARE_TO_COLLECT_AGAIN, retrying.state)
        assertFalse(HardwareTransactionCancelledEvent in retrying.log)
    }

    @Test
    fun pinEntryGoesOnlineWithAuthorizationDataAndCollectsAgainWhenDeclined() {
        // An entered PIN moves on to processing once online authorization data is present.
        val online = pinEntry().update { copy(pinEntryStatus = PinEntryStatus.ENTERED, onlineAuthorizationData = "9F2608") }
        assertEquals(PROCESSING, online.state)

        // An entered PIN with a declined result goes to collect again instead.
        val declined = pinEntry().update {
            copy(pinEntryStatus = PinEntryStatus.ENTERED, hardwareTransactionResult = TransactionResult.Result.DECLINED)
        }
        assertEquals(PREPARE_TO_COLLECT_AGAIN, declined.state)
    }

    @Test
    fun cancelReportsOnEntryAndEndsOnceTheDataIsCancelledByWhetherACardIsInTheSlot() {
        // Entering CANCEL yields CollectionCancelledEvent right after the state.
        val emptySlot = pinEntry().also { it.go(CANCEL) }
        assertEquals(listOf(CANCEL, CollectionCancelledEvent), emptySlot.log.takeLast(2))
        // An update that leaves cancelledStateHint unset keeps the machine in CANCEL.
        emptySlot.update { copy(pinEntryMaskedPinDigits = 2) }
        assertEquals(CANCEL, emptySlot.state)
        // Once the hint is set and no card is in the slot, the machine finishes.
        emptySlot.update { copy(cancelledStateHint = PIN_ENTRY) }
        assertEquals(FINISHED, emptySlot.state)

        // With a card inserted correctly, the same hint leads to COLLECTION_COMPLETE instead of
        // FINISHED.
        val cardInSlot = pinEntry().also { it.go(CANCEL) }
            .update { copy(cardSlotState = ContactCardSlotState.CARD_INSERTED_CORRECTLY, cancelledStateHint = PIN_ENTRY) }
        assertEquals(COLLECTION_COMPLETE, cardInSlot.state)
    }

    @Test
    fun cartBeforeCollectionIsShownAgainUntilConfirmedOrPreDipped() {
        val newCart = cart.copy(total = Amount(900, "usd"))
        // The cart is shown on entry and shown again when an update replaces the original cart.
        // Here the new cart differs only by its total of 900.
        val machine = Machine(DisplayCartPreCollectionHandler(scope)).start(DISPLAY_CART_PRE_COLLECTION, unconfirmed)
            .update { copy(originalCart = newCart) }
        assertEquals(listOf(DISPLAY_CART_PRE_COLLECTION, DisplayCartEvent(cart), DisplayCartEvent(newCart)), machine.log)
        // Confirming moves on to COLLECTION, even though this Machine registers no handler for it.
        assertEquals(COLLECTION, machine.update { copy(confirmedCollection = true) }.state)

        // Pre-dip skips confirmation and moves on to COLLECTION.
        val preDip = Machine(DisplayCartPreCollectionHandler(scope)).start(DISPLAY_CART_PRE_COLLECTION, unconfirmed)
            .update { copy(isPreDipEnabled = true) }
        assertEquals(COLLECTION, preDip.state)
    }

    @Test
    fun cartAfterCollectionCompletesOnceConfirmedAndIsShownUntilThen() {
        // Data that is already confirmed completes at once, and the cart is never shown.
        val confirmed = Machine(DisplayCartPostCollectionHandler(scope))
            .start(DISPLAY_CART_POST_COLLECTION, unconfirmed.copy(confirmedCollection = true))
        assertEquals(listOf(DISPLAY_CART_POST_COLLECTION, COLLECTION_COMPLETE), confirmed.log)

        val waiting = Machine(DisplayCartPostCollectionHandler(scope)).start(DISPLAY_CART_POST_COLLECTION, unconfirmed)
            .update { copy(tlvForConfirmation = "8A023030") }
        // The cart is shown again on every update while unconfirmed, even one that only changes
        // the confirmation TLV.
        assertEquals(listOf(DISPLAY_CART_POST_COLLECTION, DisplayCartEvent(cart), DisplayCartEvent(cart)), waiting.log)
        assertEquals(COLLECTION_COMPLETE, waiting.update { copy(confirmedCollection = true) }.state)
    }

    @Test
    fun applicationCommitYieldsAccountTypeThenApplicationThenProcesses() {
        val machine = Machine(ApplicationSelectionCommitHandler(scope)).start(
            APPLICATION_SELECTION_COMMIT,
            base.copy(selectedAccountType = AccountType.CHECKING, selectedApplicationIndex = 1),
        )
        // The account type is yielded before the application index, and both come before the move
        // to PROCESSING.
        val expected = listOf(APPLICATION_SELECTION_COMMIT, SelectAccountTypeEvent(AccountType.CHECKING), SelectApplicationEvent(1), PROCESSING)
        assertEquals(expected, machine.log)
    }

    @Test
    fun aDeviceFailureIsNotRecoveredOnceTheCardIsOut() {
        fun prepareAgain(result: TransactionResult.Result) =
            Machine(PrepareToCollectAgainHandler(scope)).start(PREPARE_TO_COLLECT_AGAIN, base.copy(hardwareTransactionResult = result))
        // A decline falls back to another collection, while a device failure leaves the machine in
        // PREPARE_TO_COLLECT_AGAIN.
        assertEquals(COLLECTION_FALLBACK, prepareAgain(TransactionResult.Result.DECLINED).state)
        assertEquals(PREPARE_TO_COLLECT_AGAIN, prepareAgain(TransactionResult.Result.DEVICE_FAILURE).state)
    }

    /** The real machine with all its handlers; records every state moved to and event yielded. */
    private class Collection {
        val log = mutableListOf<Any>()
        val machine = PaymentCollectionStateMachine(
            object : PaymentCollectionEventDelegate {
                override fun onHandlePaymentCollectionEvent(paymentCollectionEvent: PaymentCollectionEvent) { log += paymentCollectionEvent }
            },
            eventLoggers(), scope,
        ).also { it.onStateChanging = { to -> log += to } }

        fun displayCart(shown: Cart = cart) =
            machine.displayCart(EmvTransactionType.TRADITIONAL, TippingState.TippingIneligible, shown)
        fun collectPayment(cartBalance: Amount? = null) =
            machine.collectPayment(TransactionType.CHARGE, usd, EmvTransactionType.TRADITIONAL, TippingState.TippingIneligible, cartBalance)
    }

    @Test
    fun collectionStartsFromEmptyOrAnUnconfirmedCartOnly() {
        val collection = Collection()
        assertTrue(collection.machine.canStartCollection())
        // Showing a cart moves an empty machine to DISPLAY_CART_PRE_COLLECTION, and an unconfirmed
        // cart still allows a new start.
        assertTrue(collection.displayCart())
        assertEquals(DISPLAY_CART_PRE_COLLECTION, collection.machine.state)
        assertTrue(collection.machine.canStartCollection())
        assertTrue(collection.displayCart(cart.copy(tenders = listOf(Tender("cash", Amount(200, "usd"))))))
        // The amount is the cart total of 500 less the 200 cash tender, which gives 300.
        assertEquals(Amount(300, "usd"), collection.machine.data!!.amount)

        // Once collection is under way, both kinds of start are refused and the state is
        // unchanged.
        assertTrue(collection.collectPayment())
        assertEquals(COLLECTION, collection.machine.state)
        assertFalse(collection.machine.canStartCollection())
        assertFalse(collection.displayCart())
        assertFalse(collection.collectPayment())
        assertEquals(COLLECTION, collection.machine.state)
    }

    @Test
    fun collectPaymentAddsTheCartBalanceOnlyInTheSameCurrency() {
        // A balance in the same currency is added: 500 + 500 = 1000.
        assertEquals(Amount(1000, "usd"), Collection().apply { collectPayment(Amount(500, "usd")) }.machine.data!!.amount)
        // A balance in another currency is ignored, so the amount stays 500 USD.
        assertEquals(usd, Collection().apply { collectPayment(Amount(500, "eur")) }.machine.data!!.amount)
    }

    @Test
    fun aTappedCardGoesFromTheCartThroughOnlineAuthorizationAndConfirmationToFinished() {
        val collection = Collection()
        collection.displayCart()
        collection.collectPayment()
        collection.machine.setOnlineAuthorizationData("9F3A0100")
        // The first string is not taken as naming an interface, so the machine stays in
        // COLLECTION.
        assertEquals("data without an interface is ignored", COLLECTION, collection.machine.state)

        // This string yields CONTACTLESS in the request event, and the machine moves to
        // ONLINE_AUTHORIZATION.
        collection.machine.setOnlineAuthorizationData("9F390107")
        assertEquals(ONLINE_AUTHORIZATION, collection.machine.state)
        collection.machine.setOnlineAuthResponse("8A023030")
        collection.machine.setFinalConfirmation("8A023030")
        assertEquals(ONLINE_CONFIRMATION, collection.machine.state)
        // A successful charge completes the collection. With no card in the slot it then finishes.
        collection.machine.updateChargeAttempt(ChargeAttempt.CompletedAttempt.SuccessfulCharge)

        val expected = listOf(
            DISPLAY_CART_PRE_COLLECTION, DisplayCartEvent(cart), COLLECTION, ONLINE_AUTHORIZATION,
            OnlineAuthorizationRequestEvent(InterfaceType.CONTACTLESS, "9F390107", TippingState.TippingIneligible),
            AuthorizePaymentEvent("8A023030"), ONLINE_CONFIRMATION, PresentProcessingEvent(usd), COLLECTION_COMPLETE, FINISHED,
        )
        assertEquals(expected, collection.log)
        assertTrue(collection.machine.isFinished())
    }

    @Test
    fun aCardLeftInTheSlotIsToBeRemovedBeforeFinishing() {
        val collection = Collection()
        collection.collectPayment()
        collection.machine.setCardSlotState(ContactCardSlotState.CARD_INSERTED_CORRECTLY)
        collection.machine.setOnlineAuthorizationData("9F390105")
        collection.machine.setFinalConfirmation("8A023030")
        collection.machine.updateChargeAttempt(ChargeAttempt.CompletedAttempt.SuccessfulCharge)
        // A card still inserted diverts the finish to REMOVE_CARD.
        assertEquals(REMOVE_CARD, collection.machine.state)

        collection.machine.setCardSlotState(ContactCardSlotState.EMPTY)
        // An empty slot stops card-status polling and then finishes.
        assertEquals(listOf(StopPollingForCardStatusEvent.INSTANCE, FINISHED), collection.log.takeLast(2))
    }

    @Test
    fun cancelRecordsWhereItCameFrom() {
        val collection = Collection()
        collection.collectPayment()
        collection.machine.cancel()
        // cancel stores the state it was called from as the hint that CancelHandler later reads.
        assertEquals(COLLECTION, collection.machine.data!!.cancelledStateHint)
    }

    /** The coordinator over a reader and a listener that record what they are asked. */
    private class Coordinated(tippingOnReader: Boolean) {
        val reader = mutableListOf<String>()
        val asked = mutableListOf<Any>()
        var tipPrompt: (Disposition<TippingSelectionResult>) -> Unit = {}
        var pinPrompt: (Disposition<Unit>) -> Unit = {}
        val coordinator = PaymentCollectionCoordinator(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentCollector::class.java)) { _, m, _ -> reader += m.name; null } as PaymentCollector,
            Dispatchers.Unconfined, SettingsRepository(), Provider { tippingOnReader }, listOf("en", "fr"), eventLoggers(),
            TransactionRepository(SettingsRepository()),
        )
        val listener = object : PaymentCollectionListener {
            // The last completion and cancel callbacks are kept so that a test can answer the
            // prompt later.
            override fun onRequestTippingSelection(model: TippingSelectionModel, onCompletion: (Disposition<TippingSelectionResult>) -> Unit) { asked += model; tipPrompt = onCompletion }
            override fun onRequestPinEntry(model: PinEntryModel, onCancelation: (Disposition<Unit>) -> Unit) { asked += model; pinPrompt = onCancelation }
            override fun onRequestCardRemoval(model: RemoveCardModel) { asked += model }
            override fun onCardStateUpdate(cardState: ContactCardSlotState) { asked += cardState }
            override fun onProcessing(transactionType: TransactionType, language: String?, amount: Amount?, applicationLabel: String?) { asked += "processing" }
            override fun onCancelled() { asked += "cancelled" }
        }

        fun start(skipTipping: Boolean = false) =
            coordinator.startPaymentCollection(usd, TransactionType.CHARGE, listener, Amount(0, "usd"), skipTipping)
        fun pinRequested() = coordinator.onHandlePaymentCollectionEvent(PinEntryStatusChangeEvent(PinEntryStatus.REQUESTED, null, null))
    }

    @Test
    fun coordinatorAsksForATipOnlyWhenTheReaderTipsAndTheCallerDoesNotSkipAndAddsTheChosenTip() {
        val tipping = Coordinated(tippingOnReader = true)
        tipping.start()
        // The tip prompt shows the 500 amount both as the charge and as the base.
        assertEquals(listOf(TippingSelectionModel(usd, usd)), tipping.asked)
        tipping.tipPrompt(Disposition.Completed(TippingSelectionResult(Amount(100, "usd"), TippingSelectionType.SELECTED_FIXED)))
        tipping.pinRequested()
        assertEquals(listOf("startPinEntry"), tipping.reader)
        // The chosen tip of 100 is added, so the PIN prompt shows 600. The reader was asked to
        // start PIN entry and nothing else.
        assertEquals(PinEntryModel(Amount(600, "usd"), 0, null), tipping.asked.last())

        // If the reader offers no tipping, or the caller skips it, the listener is never asked for
        // a tip.
        listOf(Coordinated(tippingOnReader = false).apply { start() }, Coordinated(tippingOnReader = true).apply { start(skipTipping = true) })
            .forEach { assertTrue(it.asked.isEmpty()) }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun coordinatorRefusesASecondCollectionAndSCAResumeWhileOneRunsAndCancelsItsResultWhenCancelled() {
        val collection = Coordinated(tippingOnReader = false)
        val result = collection.start()
        // The refused start and resume have already completed; otherwise
        // getCompletionExceptionOrNull would throw.
        assertTrue(collection.start().getCompletionExceptionOrNull() is IllegalStateException)
        val resume = collection.coordinator.resumeExistingPaymentCollection(usd, usd, collection.listener, SCARequirement.GENERIC)
        assertTrue(resume.getCompletionExceptionOrNull() is IllegalStateException)

        collection.coordinator.onHandlePaymentCollectionEvent(AutoSelectLanguageEvent(listOf("de", "fr", "en")))
        collection.pinRequested()
        // "de" is not one of the coordinator's languages. "fr" comes before "en" in the event's
        // list, so "fr" is chosen.
        assertEquals(PinEntryModel(usd, 0, "fr"), collection.asked.last())
        collection.pinPrompt(Disposition.Completed(Unit))
        // Completing the PIN prompt does not complete the collection.
        assertFalse(result.isCompleted)
        // Cancelling the prompt calls the listener's onCancelled and cancels the pending result.
        collection.pinPrompt(Disposition.Canceled(Disposition.Canceled.Reason.RESET))
        assertEquals("cancelled", collection.asked.last())
        assertTrue(result.isCancelled)
        // After that cancel, a new start is accepted and left pending instead of being refused.
        assertFalse(collection.start().isCompleted)
    }

    @Test
    fun anyCancelOfAManualEntryOrRetryAnswerEndsTheCollection() {
        val collection = Collection().apply { collectPayment() }
        // The context is built over a machine already in COLLECTION and a listener from a separate
        // instance. Each coordinator under test still has its own collection.
        val context = PaymentCollectionCoordinator.PaymentCollectionContext(collection.machine, Coordinated(tippingOnReader = false).listener)
        listOf(
            { c: PaymentCollectionCoordinator -> ManualEntryDispositionHandler(context, c)(Disposition.Canceled(Disposition.Canceled.Reason.RESET)) },
            { c: PaymentCollectionCoordinator -> RetryDispositionHandler(context, c)(Disposition.Canceled(Disposition.Canceled.Reason.RESET)) },
        ).forEach { cancel ->
            val other = Coordinated(tippingOnReader = false)
            val result = other.start()
            // A RESET cancel given to either handler ends the collection that this coordinator
            // started.
            cancel(other.coordinator)
            assertEquals("cancelled", other.asked.last())
            assertTrue(result.isCancelled)
        }
    }

    /**
     * Only the PIN-entry and cancel handlers are registered. Entry starts with a requested PIN and
     * the chosen capability.
     */
    private fun pinEntry(capability: DeviceCapability = DeviceCapability()) =
        Machine(PinEntryHandler(scope), CancelHandler(scope))
            .start(PIN_ENTRY, base.copy(pinEntryStatus = PinEntryStatus.REQUESTED, deviceCapability = capability))

    private companion object {
        // One scope with a plain Job is shared by every test, and nothing here cancels it.
        val scope = CoroutineScope(Job())
        val usd = Amount(500, "usd")
        // The cart's total is 500 USD with no tenders, so displaying it leaves the amount at 500.
        val cart = Cart(emptyList(), emptyList(), emptyList(), emptyList(), Amount(0, "usd"), usd)
        val base = PaymentCollectionData(
            transactionType = TransactionType.CHARGE, amount = usd, baseAmount = usd,
            emvTransactionType = EmvTransactionType.TRADITIONAL, tippingState = TippingState.TippingIneligible,
            desiredActiveReaderInterfaces = EnumSet.of(ReaderType.ICC), activeReaderInterfaces = null,
        )
        // Holds a cart that has not been confirmed, so the cart handlers must show it.
        val unconfirmed = base.copy(originalCart = cart, confirmedCollection = false)

        /** Real loggers over sinks that drop every metric. */
        fun eventLoggers(): EventLoggers {
            // The builder and the end-to-end logger run over inert sinks, so every metric call is
            // dropped.
            val builder = HealthLoggerBuilder(inert(), false, { emptyList() }, inert())
            val endToEnd = EndToEndEventLogger(builder, inert())
            val stage = StageEventLogger(builder, endToEnd)
            return EventLoggers(endToEnd, stage, DiscreteEventLogger(builder), OnlineAuthStateLogger(stage))
        }

        // Every call on the proxy returns null. The reified parameter supplies the interface class
        // that the proxy needs.
        inline fun <reified T> inert(): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
    }
}
