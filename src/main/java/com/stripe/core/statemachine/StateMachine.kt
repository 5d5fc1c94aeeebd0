package com.stripe.core.statemachine

/**
 * A state machine of states [S] carrying data [D], with one [StateHandler] of type [H] per state.
 * A transition runs the old state's handler's onExit, then the new one's onEnter; a data update
 * runs the current state's handler's onUpdate. Handlers request transitions through this machine,
 * which is their delegate.
 */
abstract class StateMachine<S : Any, D, H : StateHandler<S, D & Any>> : StateHandlerDelegate<S, D & Any> {
    private val handlers = mutableMapOf<S, H>()

    var state: S? = null
        private set

    var data: D? = null
        protected set

    /**
     * Registers [handler] for [state] and makes this machine its delegate.
     */
    protected fun registerHandler(state: S, handler: H) {
        handler.setDelegate(this)
        handlers[state] = handler
    }

    /**
     * Called before every transition, while [state] and [data] still hold the values being left.
     */
    protected open fun onStateChanging(to: S, state: S?, data: D?, message: String?) {
        // no-op until override
    }

    override fun transitionTo(state: S, reason: String?) {
        val previousState = this.state
        onStateChanging(state, previousState, data, reason)
        previousState?.let { handlers[it]?.onExit(state) }
        this.state = state
        handlers[state]?.onEnter(data, previousState)
    }

    /**
     * Replaces the data and lets the current state's handler react to the change.
     */
    protected fun updateData(data: D & Any) {
        val oldData = this.data
        this.data = data
        state?.let { handlers[it]?.onUpdate(data, oldData) }
    }
}
