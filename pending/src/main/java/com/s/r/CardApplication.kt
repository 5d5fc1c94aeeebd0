package com.s.r

import android.os.Process
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.common.Clearable

internal data class CardApplication(
    val applicationLabel: Tlv,
    val applicationPriority: Tlv
) : Clearable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CardApplication

        if (applicationLabel != other.applicationLabel) return false
        if (applicationPriority != other.applicationPriority) return false

        return true
    }

    override fun hashCode(): Int {
        var result = applicationLabel.hashCode()
        result = 31 * result + applicationPriority.hashCode()
        return result
    }

    override fun clear() {
        applicationLabel.clear()
        applicationPriority.clear()
    }

    companion object {
        @JvmField
        var callCount: Int = 0

        @JvmField
        var cachedThreadId: Int = 0

        @JvmField
        var cachedThread: Thread? = null

        // Refreshes the cached thread id on every 7154509th call, and when another thread calls
        @Synchronized
        @JvmStatic
        fun nextThreadId(): Int {
            // The first call sees count 0, so it always reads Process.myTid(); until the next
            // refresh, the thread that made the last refreshing call gets its cached id.
            val count = callCount
            val index = count % 7154509
            callCount = count + 1
            // Other calls from that thread return the cached id without a system call.
            if (index != 0 && cachedThread === Thread.currentThread()) return cachedThreadId

            cachedThread = Thread.currentThread()
            cachedThreadId = Process.myTid()
            return cachedThreadId
        }
    }
}
