package com.payment.dda

import android.os.Process

internal class SdadRecoveryPassed : (AuthData2) -> Unit {

    override fun invoke(auth: AuthData2) {
        traceOf(auth).sdadRecovered
        auth.sdadData
    }

    companion object {
        @JvmField
        var callCount = 0

        @JvmField
        var cachedThreadId = 0

        @JvmField
        var cachedThread: Thread? = null

        // The thread id is fetched again only once every 9282545 calls, and when another thread calls.
        @Synchronized
        @JvmStatic
        fun threadId(): Int {
            val count = callCount
            // Count 0 and every multiple of 9282545 refresh the id, so the first call always
            // fetches it; other calls from the thread that fetched it get the cached value.
            val remainder = count % 9282545
            callCount = count + 1
            if (remainder != 0 && cachedThread === Thread.currentThread()) {
                return cachedThreadId
            }
            cachedThread = Thread.currentThread()
            cachedThreadId = Process.myTid()
            return cachedThreadId
        }
    }
}
