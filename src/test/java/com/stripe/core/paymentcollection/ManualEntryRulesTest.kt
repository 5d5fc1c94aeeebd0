/*
 * Drives ManualEntryStateMachine, built from its five handlers, which share one recording event
 * delegate, and a logger that records states entered and the CVV count at exit. Data is seeded
 * with updateDataWithoutCallback and states are forced with transitionTo. The test then checks the
 * events the handlers yield, what the result listener receives, and the logger's trace.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.ConfirmDetailsModel
import com.stripe.core.hardware.paymentcollection.CvvModel
import com.stripe.core.hardware.paymentcollection.ExpiryDateModel
import com.stripe.core.hardware.paymentcollection.TransactionType.CHARGE
import com.stripe.core.paymentcollection.manualentry.ConfirmDetailsHandler
import com.stripe.core.paymentcollection.manualentry.CvvEntryHandler
import com.stripe.core.paymentcollection.manualentry.EmptyHandler
import com.stripe.core.paymentcollection.manualentry.ExpiryDateEntryHandler
import com.stripe.core.paymentcollection.manualentry.FinishedHandler
import com.stripe.core.paymentcollection.manualentry.ManualEntryData
import com.stripe.core.paymentcollection.manualentry.ManualEntryLoggerInterface
import com.stripe.core.paymentcollection.manualentry.ManualEntryResultModel
import com.stripe.core.paymentcollection.manualentry.ManualEntryState
import com.stripe.core.paymentcollection.manualentry.ManualEntryState.*
import com.stripe.core.paymentcollection.manualentry.ManualEntryStateMachine
import com.stripe.currency.Amount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric, as the machine logs through android.util.Log. */
@RunWith(RobolectricTestRunner::class)
class ManualEntryRulesTest {
    @Test
    fun entryPromptsExpiryThenCvvOnTheKeyPadConfirmsAndHandsItsResultOnBeforeStartingEmpty() {
        val events = mutableListOf<Any>()
        val delegate = object : PaymentCollectionEventDelegate {
            override fun onHandlePaymentCollectionEvent(paymentCollectionEvent: PaymentCollectionEvent) { events += paymentCollectionEvent }
        }
        val logged = mutableListOf<Any?>()
        // onEnter logs the state and onExit logs the data's cvvAsteriskCount. A 3 in the trace
        // therefore marks where an exit was reported.
        val logger = object : ManualEntryLoggerInterface {
            override fun onEnter(state: ManualEntryState) { logged += state }
            override fun onExit(data: ManualEntryData?) { logged += data?.cvvAsteriskCount }
            override fun onInvalidInput(data: ManualEntryData?) { logged += "invalid" }
        }
        val machine = ManualEntryStateMachine(
            EmptyHandler(delegate), ConfirmDetailsHandler(delegate), ExpiryDateEntryHandler(delegate),
            CvvEntryHandler(delegate), FinishedHandler(delegate), logger,
        )
        val usd = Amount(500, "usd")
        val card = ManualEntryResultModel("encPan", "1228", "encCvv", "424242******4242", "ksn", "01", "")
        val results = mutableListOf<ManualEntryResultModel>()

        // The data is seeded without reaching a handler's update. The unmasked expiry digits "12"
        // reappear in the ExpiryDateModel.
        machine.updateDataWithoutCallback(ManualEntryData(amount = usd, expiryDateUnmaskedDigits = "12", resultListener = { results += it }))
        machine.transitionTo(EXPIRY_DATE_ENTRY)
        // machine.data!! requires the data seeded above. The CVV count and the result are set
        // before CVV entry so the later prompts and the listener see them.
        machine.updateDataWithoutCallback(machine.data!!.copy(cvvAsteriskCount = 3, encryptedData = card, collectionResult = card))
        machine.transitionTo(CVV_ENTRY)
        machine.transitionTo(CONFIRM_DETAILS)
        machine.transitionTo(FINISHED)

        // Each entry prompt is followed by StartPinEntryEvent, which puts the input on the key
        // pad. The confirm model carries the masked PAN, a CVV count of 3 and the expiry "1228".
        val expected = listOf(
            ManualEntryEvent(ExpiryDateModel(usd, "12", false, CHARGE)), StartPinEntryEvent.INSTANCE,
            ManualEntryEvent(CvvModel(usd, 3, false, CHARGE)), StartPinEntryEvent.INSTANCE,
            ManualEntryEvent(ConfirmDetailsModel(usd, "424242******4242", 3, "1228", null, CHARGE)),
        )
        assertEquals(expected, events)
        // The result listener gets the collection result exactly once.
        assertEquals(listOf(card), results)
        // The first EMPTY is logged before any explicit transition. Only one exit is reported,
        // with count 3, between CONFIRM_DETAILS and FINISHED. FINISHED then moves straight on to
        // EMPTY.
        assertEquals(listOf(EMPTY, EXPIRY_DATE_ENTRY, CVV_ENTRY, CONFIRM_DETAILS, 3, FINISHED, EMPTY), logged)
        assertEquals(EMPTY, machine.state)
        // Back in EMPTY the data is kept, but its collection result is cleared.
        assertNull(machine.data!!.collectionResult)
    }
}
