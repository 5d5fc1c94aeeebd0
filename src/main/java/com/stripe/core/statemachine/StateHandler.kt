package com.stripe.core.statemachine

/**
 * Handlers implement the delegate themselves, so a state requests transitions by calling
 * transitionTo on itself.
 */
abstract class StateHandler<S : Any, D : Any> : StateHandlerDelegate<S, D> {
    /**
     * Receives the state transitions requested through [transitionTo].
     */
    private lateinit var delegate: StateHandlerDelegate<S, D>

    /**
     * Must run before any transitionTo call. Otherwise the lateinit delegate throws
     * UninitializedPropertyAccessException.
     */
    fun setDelegate(delegate: StateHandlerDelegate<S, D>) {
        this.delegate = delegate
    }

    /**
     * Only forwards the request; the delegate decides when onExit and onEnter run.
     */
    override fun transitionTo(to: S, reason: String?) {
        delegate.transitionTo(to, reason)
    }

    /**
     * State implementations should override this method to initialize and enter their state.
     * This is where the state-specific workflow should start.
     *
     * @param data The data that is associated with the new state.
     * @param previousState The previous state that we are transitioning from.
     */
    open fun onEnter(
        data: D?,
        previousState: S?
    ) {
        // no-op until override
    }

    /**
     * State implementations should override this method to handle cleanup when exiting states.
     * This should be used as an opportunity to release locks, remove listeners, etc.
     *
     * @param to The next state that we are transitioning to.
     */
    open fun onExit(to: S) {
        // no-op until override
    }

    /**
     * State implementations should override this method to manage state entry/exit.
     * onUpdate is called when the state is kept the same, but the data has been updated.
     *
     * @param new The data that is associated with the new state.
     * @param oldData The data that is associated with the old state.
     */
    open fun onUpdate(
        new: D,
        oldData: D?
    ) {
        // no-op until override
    }
}
