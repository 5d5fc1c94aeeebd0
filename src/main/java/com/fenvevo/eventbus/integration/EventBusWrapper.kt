/*
 * Wraps an injected EventBus so that each registration, post, sticky-event call and lookup is
 * logged and then passed to it. On construction the wrapper registers itself, so logEvent logs
 * each event delivered to it on a background thread. The suspend helper registers a short-lived
 * subscriber and resumes the caller with the first matching event. It relies on withTimeoutOrNull
 * and cancellation to unregister that subscriber when no match arrives.
 */
package com.fenvevo.eventbus.integration

import com.fenvevo.android.logging.Log
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Singleton
@Deprecated("EventBus is a legacy way to communicate, new usages should be avoided")
class EventBusWrapper @Inject constructor(
    private val eventBus: EventBus,
) {

    init {
        Log.d("Initializing with eventBus=$eventBus")
        // Registering in init means logging starts as soon as the singleton is created.
        eventBus.register(this)
    }

    fun <T> getStickyEvent(eventClass: Class<T>): T? {
        Log.d("getStickyEvent() called with: eventClass = $eventClass")
        return eventBus.getStickyEvent(eventClass)
    }

    fun isRegistered(subscriber: Any): Boolean {
        val result = eventBus.isRegistered(subscriber)
        Log.v("$subscriber is registered = $result")
        return result
    }

    /**
     * ASYNC keeps logging off the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun logEvent(event: Any) {
        Log.d("${event.javaClass.simpleName} event posted, details: $event")
    }

    fun postEvent(event: Any) {
        Log.d("postEvent() called with: event = $event")
        eventBus.post(event)
    }

    fun postStickyEvent(event: Any) {
        Log.d("postStickyEvent() called with: event = $event")
        eventBus.postSticky(event)
    }

    fun register(subscriber: Any) {
        Log.d("register() called with: subscriber = $subscriber")
        eventBus.register(subscriber)
    }

    fun removeAllStickyEvents() {
        Log.d("removeAllStickyEvents() called")
        eventBus.removeAllStickyEvents()
    }

    fun removeStickyEvent(event: Any) {
        Log.d("removeStickyEvent() called with: event = $event")
        eventBus.removeStickyEvent(event)
    }

    fun unregister(subscriber: Any) {
        Log.d("unregister() called with: subscriber = $subscriber")
        eventBus.unregister(subscriber)
    }

    /**
     * Waits for the first posted event whose class is one of [classes], or returns null
     * once [timeout] has elapsed. The temporary listener is unregistered in both cases.
     */
    suspend fun waitForOneOffEventsWithTimeout(timeout: Long, classes: Array<Class<*>>): Any? {
        // Held outside the timeout block so the listener can still be unregistered after a
        // timeout.
        var eventListener: Any? = null

        val eventResult = withTimeoutOrNull(timeout) {
            suspendCancellableCoroutine<Any?> { continuation ->
                val resumed = AtomicBoolean(false)
                eventListener = object {
                    @Subscribe(threadMode = ThreadMode.MAIN)
                    fun onEvent(event: Any) {
                        // contains compares classes by equality, so a subclass of a listed class
                        // does not match.
                        if (classes.contains(event.javaClass)) {
                            unregister(this)
                            // Clears a sticky copy so later waiters do not receive this same
                            // event.
                            removeStickyEvent(event)
                            // The flag is shared with the cancellation handler, so only one of the
                            // two paths resumes the continuation.
                            if (resumed.compareAndSet(false, true)) continuation.resume(event)
                        }
                    }
                }
                register(eventListener!!)
                continuation.invokeOnCancellation {
                    unregister(eventListener!!)
                    if (resumed.compareAndSet(false, true)) continuation.resume(null)
                }
            }
        }
        // Events are non-null, so null here means the timeout expired.
        if (eventResult == null) {
            eventListener?.let { unregister(it) }
        }
        return eventResult
    }
}
