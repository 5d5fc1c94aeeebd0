/*
 * Chain step that recovers the ICC public key on the authentication data and passes the same
 * object on, so the ICC certificate check that follows sees the recovered key. Its companion keeps
 * a sampled process-id cache.
 */
package com.payment.dda

import android.os.Process
import com.payment.chain.Chain
import com.payment.chain.Step

internal class IccKeyRecoveryStep : Step {

    override fun handle(chain: Chain, data: Any?) {
        val event = data as AuthData2
        traceOf(event).iccDynamicData
        event.iccCertificateData.apply {
            event.recoverIccKey()
        }
        chain.proceed(event)
    }

    companion object {
        @JvmField
        var callCount = 0

        @JvmField
        var cachedProcessId = 0

        // The process id is fetched again only once every 6702555 calls.
        @JvmStatic
        fun processId(): Int {
            // The count starts at 0, so the first call fetches the id, and calls 2 through 6702555
            // get the cached value.
            val count = callCount
            val remainder = count % 6702555
            callCount = count + 1
            if (remainder != 0) {
                return cachedProcessId
            }
            cachedProcessId = Process.myPid()
            return cachedProcessId
        }
    }
}
