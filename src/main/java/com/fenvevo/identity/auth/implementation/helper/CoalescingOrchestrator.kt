package com.fenvevo.identity.auth.implementation.helper

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Merges multiple calls into one execution.
 * Allows to replenish data with respect to in-memory keeping factors:
 * for example, expiration (you don't want the cache to return expired tokens).
 *
 * Calls the suspendable [factory] producer to get the value.
 * Calls the [keepDataInMemory] function with the result of the [factory]: if it returns `true`,
 * then the result will be stored in memory, instead — it will be dropped after receiving.
 *
 * The DISPATCHER of the [factory] DOES NOT DESERVE TO BE TRUSTED — switch on your
 * side if you need.
 *
 * NEVER PERFORMS CANCELLATION. Check deferred state into your store if you need.
 *
 * The orchestrator have not TTL and memory trims — it does care without it.
 *
 * @param Type is the value type.
 */
internal class CoalescingOrchestrator<Type : Any>(
    private val factory: suspend () -> Type,
    private val keepDataInMemory: (Type) -> Boolean,
    private val awaitListener: (() -> Unit)? = null,
) {
    /**
     * Associates [factory] result with the same record if you need. Example:
     *
     * ```
     * @JvmName("getExpiringData")
     * suspend fun getData(): ExpiringData? {
     *     return coalescingOrchestrator.get()?.takeUnless(ExpiringData::isExpired)
     * }
     * ```
     * @param keepDataInMemory is evaluated once after initialization and defines
     * caching behavior.
     */
    constructor(
        factory: suspend () -> Type,
        keepDataInMemory: Boolean,
    ) : this(
        factory,
        { keepDataInMemory /* constant */ },
    )

    /**
     * isInitialized is set only together with non-null data, and only when keepDataInMemory
     * accepted the result.
     */
    private data class State<Type : Any>(
        val data: Type? = null,
        val deferred: Deferred<Type>? = null,
        val isInitialized: Boolean = false,
    )

    /**
     * This functions coalesces multiple calls to one invokation of [factory]
     * if calls are concurrent.
     * It also ensures that only one [factory] is called, even if
     * [non-cancellable][NonCancellable] calls is received.
     *
     * Important notes about concurrency and cancellation:
     * * This is a [suspendable][suspend] function.
     * * If multiple threads or coroutines are calling [get] while
     * [Type] is not initialized (thus its deferred [factory] is running),
     * all of them will wait for the same deferred value.
     * * For performance purposes — after [Type] is initialized, all [get] calls are free.
     * * If the coroutine is intentionally cancelled — the "calling chain" will be cancelled.
     * And also all of coroutines which are meeting them on their way.
     */
    suspend fun get(): Type {
        // Lock-free fast path: once initialized, state is never replaced, so data is non-null
        // here.
        if (state.isInitialized) {
            return state.data!!
        }
        return attemptLoad()
    }

    private var state = State<Type>()
    private val mutex = Mutex()

    private tailrec suspend fun attemptLoad(): Type {
        val result = coroutineScope {
            mutex.withLock {
                // Re-checked under the lock, since another caller may have stored the data while
                // this one waited.
                if (state.isInitialized) {
                    return@coroutineScope state.data!!
                }
                val deferred = state.deferred
                // Joins a load still pending or in flight; a finished or cancelled deferred is not
                // reused, so a new factory call starts.
                if (deferred != null && !deferred.isCompleted && !deferred.isCancelled) {
                    deferred
                } else {
                    // Lazy start: the factory begins only when a caller awaits, after this lock is
                    // released. The deferred is a child of this caller's scope, so cancelling this
                    // caller cancels the shared load.
                    val newDeferred = async(start = CoroutineStart.LAZY) {
                        val result = factory()
                        mutex.withLock {
                            state = if (keepDataInMemory(result)) {
                                State(data = result, isInitialized = true)
                            } else {
                                // A result that isn't kept is handed to current waiters only; the
                                // next get runs the factory again.
                                state.copy(deferred = null)
                            }
                        }
                        result
                    }.also { state = state.copy(deferred = it) }
                    newDeferred
                }
            }.let { deferredToAwait ->
                try {
                    // Invoke companion listener outside the mutex lock
                    // to not trigger a deadlock with the orchestrator mutex acquisition.
                    awaitListener?.invoke()
                    // All concurrent callers await this same deferred, so the factory runs once
                    // per round.
                    deferredToAwait.await()
                } catch (e: CancellationException) {
                    // Cancellation of the shared load, or of this wait, becomes null so the load
                    // is retried.
                    null
                }
            }
        }
        // Retry in the parent scope in case of cancellation
        return result ?: get()
    }
}
