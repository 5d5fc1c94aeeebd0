package com.torlatro.sdk.commons.state

import com.torlatro.sdk.commons.thread.EventsLoop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * A state that changes only through actions, one at a time on the machine's events loop: the
 * reducer turns the current state and a posted action into the next state, the mutator runs once
 * per change with the old and the new state, and each feedback follows the states and actions and
 * posts the actions it emits back into the machine.
 * S is the state kept, O the state observers see, A the action reduced, F the action feedbacks post.
 */
public class StateMachine<S : O, O, A, F : A>(
    initial: S,
    private val executor: Executor<S, A, F>,
    configure: Config.() -> Unit = {}
) : State<O> {

    public class Executor<S, A, F : A>(
        public val reducer: (S, A) -> S,
        public val mutator: ((S, S) -> Unit)? = null,
        public val feedback: List<Feedback<S, A, F>> = emptyList()
    )

    public fun interface Feedback<S, A, F> {
        public fun feed(states: Flow<S>, actions: Flow<A>): Flow<F>
    }

    public class Config {
        public var name: String = "StateMachine"
        public var loop: EventsLoop? = null
    }

    private val config = Config().apply(configure)

    private val loop: EventsLoop = config.loop ?: EventsLoop.background

    private val holder: MutableState<S> = MutableState.create(initial) { new -> executor.mutator?.invoke(this, new) }

    @Volatile
    private var current: S = initial

    /** The state after the last action reduced. */
    public val state: S
        get() = current

    private val states = MutableSharedFlow<S>(replay = 1, extraBufferCapacity = 64).apply { tryEmit(initial) }

    private val actions = MutableSharedFlow<A>(extraBufferCapacity = 64)

    private val scope = CoroutineScope(SupervisorJob() + loop.asDispatcher())

    init {
        executor.feedback.forEach { feedback ->
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                feedback.feed(states, actions).collect { post(it) }
            }
        }
    }

    public fun post(action: A) {
        loop.post { dispatch(action) }
    }

    private fun dispatch(action: A) {
        val old = current
        val new = executor.reducer(old, action)
        if (new !== old) {
            current = new
            holder.update { new }
            states.tryEmit(new)
        }
        actions.tryEmit(action)
    }

    override fun addObserver(observer: StateObserver<O>) {
        holder.addObserver(observer)
    }

    override fun addObserver(observer: StateObserver<O>, loop: EventsLoop) {
        holder.addObserver(observer, loop)
    }

    override fun removeObserver(observer: StateObserver<O>) {
        holder.removeObserver(observer)
    }

    override fun toString(): String = "${config.name}($current)"
}
