/*
 * Checks that TextToSpeechApiImpl refuses to start an engine twice, using a real
 * TextToSpeechFactory on the Robolectric application and callbacks that log each event as a
 * string. After a stop, the test only checks that "already" is not reported.
 */
package com.fenvevo.tts.implementation

import com.fenvevo.tts.api.model.TextToSpeechInitCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextToSpeechApiImplTest {

    private class RecordingCallback : TextToSpeechInitCallback {
        val events = mutableListOf<String>()
        override fun onEngineReady() { events += "ready" }
        override fun onEngineInitializationFailed() { events += "failed" }
        override fun onEngineInitializationAlreadyCalled() { events += "already" }
    }

    @Test
    fun startingARunningEngineAgainIsRefusedUntilItIsStopped() {
        val api = TextToSpeechApiImpl(TextToSpeechFactory(RuntimeEnvironment.getApplication()))

        api.startEngine(RecordingCallback())
        val second = RecordingCallback()
        api.startEngine(second)
        // While the first engine runs, a second start reports only "already". The first callback's
        // events are not checked.
        assertEquals(listOf("already"), second.events)

        api.stopEngine()
        val afterStop = RecordingCallback()
        api.startEngine(afterStop)
        assertEquals(false, "already" in afterStop.events)
    }
}
