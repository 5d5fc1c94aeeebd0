/*
 * Abstracts the message handler used to schedule and cancel delayed location messages.
 */
package com.fenvevo.core.system.location

import android.os.Message

interface LocationManagerHandler {

    fun handleMessage(msg: Message)

    fun sendEmptyMessageDelayed(what: Int, delayMillis: Long): Boolean

    fun removeMessages(what: Int)
}
