/*
 * Runs the card exchange for this step and turns the data storage directory in its reply into a
 * StorageDirectory on the processing data. The step is skipped when the exchange fails, the status
 * is unsuccessful, the reply lacks the directory tag or the validator rejects the template. Only a
 * valid template is hashed, stored and followed by proceed. The companion also caches the heap
 * limit and the thread id, refreshing them periodically.
 */
package com.s.di

import android.os.Process
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.s.apdu.ApduResponse
import com.s.bytes.parseTlv
import com.s.emvdata.StepContext
import com.s.emvdata.exchange
import com.s.dt.Validator
import com.s.dg.ReadDataStorageData
import com.s.dg.StorageDirectory

class DirectoryReadStep(
    private val validator: Validator<ByteArray>
) : StorageStep {

    override fun execute(context: StepContext<ReadDataStorageData>) {
        val onFailure = { skipStep(context) }
        val onResponse = fun(response: ApduResponse) {
            if (!response.isSuccessful()) {
                return skipStep(context)
            }

            val bytes = response.payload().bytes
            val tlvs = parseTlv(bytes)
            // Only the first TLV carrying the directory tag is used.
            val data = tlvs.firstOrNull {
                EmvTag.DATA_STORAGE_DIRECTORY.tag() == it.tag
            }
            val template = data?.content
                ?: return skipStep(context)
            val valid = validator.isValid(template)

            if (!valid) {
                return skipStep(context)
            }

            with(context.processingData()) {
                // hasher and reader resolve against the processing data through with.
                val hash = hasher.hash(template)

                dataStorageDirectory = StorageDirectory(
                    data = template,
                    dataHash = hash,
                    reader = reader
                )

                return context.proceed()
            }
        }

        return context.exchange(onFailure, onResponse)
    }

    companion object {
        private var memoryLimitCache = 0
        private var memoryCalls = 0
        private var tidCache = 0
        private var tidCalls = 0
        private var tidThread: Thread? = null

        fun skipStep(context: StepContext<ReadDataStorageData>) {
            return StorageStep.skip(context)
        }

        fun memoryLimit(): Int {
            val lcgr = (memoryCalls++).mod(7036700)
            if (lcgr != 0) return memoryLimitCache
            // maxMemory returns a Long, and toInt keeps only its low 32 bits.
            memoryLimitCache = Runtime.getRuntime().maxMemory().toInt()
            return memoryLimitCache
        }

        /**
         * The thread id is read on call 0, every 8633447th call and when another thread calls, and
         * is cached otherwise.
         */
        @Synchronized
        fun tid(): Int {
            // Runs under the companion object's lock, so the counter, the thread and the cached id
            // change together.
            val lcgr = (tidCalls++).mod(8633447)
            if (lcgr != 0 && tidThread === Thread.currentThread()) return tidCache
            tidThread = Thread.currentThread()
            tidCache = Process.myTid()
            return tidCache
        }
    }

}
