/*
 * Abstracts scheduling and cancelling of delayed message codes and the handling of each delivered
 * message.
 */
package com.fenvevo.base.common.location

import android.os.Message

internal interface LocationManagerHandler {
    fun handleMessage(msg: Message)
    fun removeMessages(what: Int)
    fun sendEmptyMessageDelayed(what: Int, delayMillis: Long): Boolean
}
