/*
 * Wraps a greenrobot EventBus, logging each call, and adds a suspend helper that waits for the
 * first event of chosen classes. The wrapper registers itself when built, so its ASYNC logEvent
 * subscriber logs the events it is handed. waitForOneOffEventsWithTimeout registers a temporary
 * listener, resumes with the first matching event and unregisters the listener on a match, on
 * cancellation or on timeout.
 */
package com.fenvevo.base.common.eventbus

import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

@Singleton
@Deprecated("EventBus is a legacy way to communicate, new usages should be avoided")
class EventBusWrapper @Inject constructor(
    private val eventBus: EventBus,
) {

    init {
        Timber.d("Initializing with eventBus=$eventBus")
        // EventBus.register expects at least one @Subscribe method on the object, and logEvent is
        // that method here.
        eventBus.register(this)
    }

    fun <T> getStickyEvent(eventClass: Class<T>): T? {
        Timber.d("getStickyEvent() called with: eventClass = $eventClass")
        return eventBus.getStickyEvent(eventClass)
    }

    fun isRegistered(subscriber: Any): Boolean {
        return eventBus.isRegistered(subscriber)
            .also {
                Timber.d("$subscriber is registered = $it")
            }
    }

    /**
     * ASYNC delivery runs the logging on a background thread, so it does not hold up the thread
     * that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun logEvent(event: Any) {
        Timber.v("${event.javaClass.simpleName} event posted, details: $event")
    }

    fun postEvent(event: Any) {
        Timber.d("postEvent() called with: event = $event")
        eventBus.post(event)
    }

    fun postStickyEvent(event: Any) {
        Timber.d("postStickyEvent() called with: event = $event")
        eventBus.postSticky(event)
    }

    fun register(subscriber: Any) {
        Timber.d("register() called with: subscriber = $subscriber")
        eventBus.register(subscriber)
    }

    fun removeAllStickyEvents() {
        eventBus.removeAllStickyEvents()
    }

    fun removeStickyEvent(event: Any) {
        Timber.d("removeStickyEvent() called with: event = $event")
        eventBus.removeStickyEvent(event)
    }

    fun unregister(subscriber: Any) {
        Timber.d("unregister() called with: subscriber = $subscriber")
        eventBus.unregister(subscriber)
    }

    suspend fun waitForOneOffEventsWithTimeout(
        timeout: Long,
        classes: Array<Class<*>>
    ): Any? {
        var listenerObject: Any? = null
        val result = withTimeoutOrNull(timeout) {
            suspendCancellableCoroutine<Any?> { continuation ->
                val resumed = AtomicBoolean(false)
                val eventListener = object {
                    @Subscribe(threadMode = ThreadMode.MAIN)
                    fun onEvent(event: Any) {
                        // Matching is by exact class, so a subclass of a listed class does not end
                        // the wait.
                        if (event.javaClass in classes) {
                            unregister(this)
                            // The flag lets only one path, either a match or a cancellation,
                            // resume the continuation, even if both fire together.
                            if (resumed.compareAndSet(false, true)) continuation.resume(event)
                        }
                    }
                }
                // The listener is kept outside the lambda so it can still be unregistered after
                // withTimeoutOrNull returns.
                listenerObject = eventListener

                register(eventListener)

                // A timeout cancels this coroutine, so this block also removes the listener when
                // time runs out.
                continuation.invokeOnCancellation {
                    unregister(eventListener)
                    if (resumed.compareAndSet(false, true)) continuation.resume(null)
                }
            }
        }
        // Timed out: make sure the one-off listener does not stay registered
        if (result == null) listenerObject?.let { unregister(it) }
        // Returns the matched event, or null when the timeout is reached first.
        return result
    }
}
