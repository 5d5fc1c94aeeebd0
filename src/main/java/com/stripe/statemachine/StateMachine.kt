package com.stripe.statemachine

import com.stripe.core.statemachine.StateMachine as CoreStateMachine
import com.stripe.core.statemachine.StateHandler as CoreStateHandler

/**
 * The core state machine in the form whose handlers know their own [StateHandler.state] and join
 * the machine themselves ([StateHandler.register]).
 */
abstract class StateMachine<S : Any, D : Any> : CoreStateMachine<S, D, StateMachine.StateHandler<S, D>>() {

    abstract class StateHandler<S : Any, D : Any>(val state: S) : CoreStateHandler<S, D>() {
        private lateinit var machine: StateMachine<S, D>

        /**
         * Makes this the handler of [state] in [machine]; must run before the machine enters it.
         */
        fun register(machine: StateMachine<S, D>) {
            this.machine = machine
            machine.registerHandler(state, this)
        }

        /**
         * Replaces the machine's data without any handler reacting to it.
         */
        protected fun updateDataWithoutCallback(data: D) {
            machine.data = data
        }
    }
}
