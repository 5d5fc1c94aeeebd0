/*
 * Checks that a state handler passes each transition request, state and reason alike, straight to
 * the delegate it was given, and that a request made before any delegate is set throws.
 */
package com.stripe.core.statemachine

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class StateHandlerTest {
    private enum class State { COLLECTING, PROCESSING }

    private class Handler : StateHandler<State, String>()

    @Test
    fun transitionRequestGoesToTheDelegateWithItsReason() {
        val requested = mutableListOf<Pair<State, String?>>()
        val handler = Handler()
        handler.setDelegate(object : StateHandlerDelegate<State, String> {
            override fun transitionTo(state: State, reason: String?) {
                requested += state to reason
            }
        })

        handler.transitionTo(State.PROCESSING, "card read")

        assertEquals(listOf(State.PROCESSING to "card read"), requested)
    }

    @Test
    fun transitionBeforeADelegateIsSetFails() {
        // The expected exception is the one Kotlin raises when an unset lateinit property is read.
        assertThrows(UninitializedPropertyAccessException::class.java) {
            Handler().transitionTo(State.COLLECTING, null)
        }
    }
}
