/*
 * Drives ScriptedEmulator, which builds a proxy of BbposDeviceController and checks each call on
 * it against a script of Conversation steps. A matching step runs its out actions on the listener,
 * whose callbacks are recorded as strings. step builds one Conversation from a method name, the
 * expected parameters as strings and the listener actions to run. Fixed responses answer their
 * method whenever it is called, the script must be followed in order, IGNORE matches any single
 * value, and repeat makes the script start over.
 */
package com.stripe

import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener
import com.stripe.bbpos.bbdevice.BBDeviceController.DisplayText
import com.stripe.core.bbpos.BbposDeviceController
import com.stripe.core.bbpos.emulator.CancelCheckCard
import com.stripe.core.bbpos.emulator.SelectApplicationWithConfirmationRequest
import com.stripe.core.bbpos.emulator.StartEmvProcessing1
import com.stripe.core.bbpos.emulator.StartSerial
import com.stripe.core.bbpos.emulator.core.Conversation
import com.stripe.core.bbpos.emulator.core.IGNORE
import com.stripe.core.bbpos.emulator.core.Input
import com.stripe.core.bbpos.emulator.core.ScriptCheckException
import com.stripe.core.bbpos.emulator.core.ScriptedEmulator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Hashtable

/** The scripted BBPOS emulator: the device controller's calls are checked against a script of emulator steps. */
@RunWith(RobolectricTestRunner::class)
class BbposEmulatorRulesTest {
    /**
     * Each listener callback appends a short text here, so the tests can compare the exact order
     * of callbacks.
     */
    private val heard = mutableListOf<String>()
    private val listener: BBDeviceControllerListener = object : BBDeviceControllerListener {
        override fun onSerialConnected() { heard += "serialConnected" }
        override fun onRequestDisplayText(displayText: DisplayText, displayTextLanguage: String) { heard += "display $displayText" }
        override fun onRequestFinalConfirm() { heard += "finalConfirm" }
        override fun onReturnCancelCheckCardResult(isSuccess: Boolean) { heard += "cancelCheckCard $isSuccess" }
    }
    private val emulator = ScriptedEmulator<BbposDeviceController, BBDeviceControllerListener>(BbposDeviceController::class.java, listener)
    /**
     * Declared as a getter, so each use reads the emulator's current proxyInstance.
     */
    private val reader get() = emulator.proxyInstance

    private fun step(method: String, vararg params: String, out: List<BBDeviceControllerListener.() -> Unit>) =
        Conversation<BbposDeviceController, BBDeviceControllerListener>(Input(method, params.toList()), out)

    @Test
    fun scriptRunsStepsInOrderAndFixedResponsesAnswerAnyTimeWithoutMovingIt() {
        // cancelCheckCard is answered from the fixed responses whenever it is called and does not
        // advance the script.
        emulator.addFixedResponses(listOf(step("cancelCheckCard", out = listOf(CancelCheckCard))))
        emulator.setScript(listOf(
            step("startSerial", out = listOf(StartSerial)),
            step("startEmv", IGNORE, out = listOf(StartEmvProcessing1, SelectApplicationWithConfirmationRequest)),
        ))

        reader.startSerial()
        reader.cancelCheckCard()
        // After startSerial and cancelCheckCard, the startEmv step is still pending.
        assertFalse(emulator.isFinished)
        // IGNORE accepts this Hashtable. The step's two outputs produce the display callback and
        // then finalConfirm.
        reader.startEmv(Hashtable(mapOf("amount" to "12.34")))

        assertTrue(emulator.isFinished)
        assertEquals(listOf("serialConnected", "cancelCheckCard true", "display PRESENT_CARD", "finalConfirm"), heard)
    }

    @Test
    fun wildcardMatchesAnyValueButNotAnotherCountOfParameters() {
        emulator.setScript(listOf(step("selectApplication", IGNORE, out = emptyList()), step("readAID", "3", out = emptyList())))

        reader.selectApplication(7)
        // A wrong value fails, and the failed call has still used up its step.
        val e = assertThrows(ScriptCheckException::class.java) { reader.readAID("4") }
        // The message names the expected and actual Input, so changing Input's toString or this
        // text breaks the check.
        assertEquals("Input not matching script. Expected Input(method=readAID, params=[3]), actual Input(method=readAID, params=[4])", e.message)
        assertTrue(emulator.isFinished)
        // Even the right value fails now, because the script has no steps left.
        assertThrows(ScriptCheckException::class.java) { reader.readAID("3") }

        emulator.setScript(listOf(step("updateAID", IGNORE, IGNORE, out = emptyList())))
        // Two IGNOREs expect two parameters, so a one-argument call fails on the count.
        assertThrows(ScriptCheckException::class.java) { reader.updateAID(Hashtable()) }
    }

    @Test
    fun finishedScriptRefusesCallsUnlessItRepeats() {
        // With no script set, any call throws with this message.
        assertEquals("Script already finished or not set.",
            assertThrows(ScriptCheckException::class.java) { reader.startSerial() }.message)

        // repeat = true restarts the one-step script, so both calls match and the script never
        // counts as finished.
        emulator.setScript(listOf(step("startSerial", out = listOf(StartSerial))), repeat = true)
        reader.startSerial()
        reader.startSerial()
        assertFalse(emulator.isFinished)
        assertEquals(listOf("serialConnected", "serialConnected"), heard)
    }
}
