package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.thread.EventsLoop

/**
 * Forwards each success and failure to the wrapped refunds callback by posting the call to the
 * given EventsLoop, so the callback runs there and not on the thread that delivered the result.
 */
class CallbackWrapper<T, R>(
    private val eventsLoop: EventsLoop,
    private val callback: RefundsManager.Callback<T, R>
) : RefundsManager.Callback<T, R> {

    override fun onSuccess(payload: T) {
        eventsLoop.post { callback.onSuccess(payload) }
    }

    override fun onFailure(reason: R) {
        eventsLoop.post { callback.onFailure(reason) }
    }
}
