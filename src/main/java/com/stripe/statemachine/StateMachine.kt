package com.stripe.statemachine

/**
 * A state machine of states [S] carrying data [D]. Each state has one [StateHandler], which joins
 * the machine by [StateHandler.register]. A transition runs the entered state's handler's onEnter;
 * a data update runs the current state's handler's onUpdate.
 */
abstract class StateMachine<S : Any, D : Any> {
    private val handlers = mutableMapOf<S, StateHandler<S, D>>()

    var state: S? = null
        private set

    var data: D? = null
        private set

    /**
     * Called before every transition, while [state] and [data] still hold the values being left.
     */
    protected open fun onStateChanging(to: S, from: S?, data: D?, reason: String?) {
        // no-op until override
    }

    fun transitionTo(to: S, reason: String? = null) {
        val from = state
        onStateChanging(to, from, data, reason)
        state = to
        handlers[to]?.onEnter(data, from)
    }

    /**
     * Replaces the data and lets the current state's handler react to the change.
     */
    protected fun updateData(data: D) {
        val old = this.data
        this.data = data
        state?.let { handlers[it]?.onUpdate(data, old) }
    }

    /**
     * Handler of one [state]: entered through [onEnter], told of data updates in [onUpdate]; it moves
     * the machine on with [transitionTo].
     */
    abstract class StateHandler<S : Any, D : Any>(val state: S) {
        private lateinit var machine: StateMachine<S, D>

        /**
         * Makes this the handler of [state] in [machine]; must run before the machine enters it.
         */
        fun register(machine: StateMachine<S, D>) {
            this.machine = machine
            machine.handlers[state] = this
        }

        open fun onEnter(data: D?, from: S?) {
            // no-op until override
        }

        open fun onUpdate(new: D, old: D?) {
            // no-op until override
        }

        protected fun transitionTo(to: S, reason: String? = null) {
            machine.transitionTo(to, reason)
        }

        /**
         * Replaces the machine's data without any handler reacting to it.
         */
        protected fun updateDataWithoutCallback(data: D) {
            machine.data = data
        }
    }
}
