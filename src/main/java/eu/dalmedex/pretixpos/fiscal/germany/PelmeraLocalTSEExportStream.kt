/*
 * Forwards bytes to a file, adds their count to a shared counter and reports the running total as
 * progress.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import java.io.FileOutputStream
import java.io.OutputStream

import kotlin.jvm.internal.Ref

class PelmeraLocalTSEExportStream(
    private val fostream: FileOutputStream,
    private val total: Ref.IntRef,
    private val progressCallback: (Int) -> Unit
) : OutputStream() {
    override fun write(b: Int) {
        fostream.write(b)
        total.element += 1
        // Single-byte writes report only at multiples of 1000, for example at 1000 and 2000, while
        // array writes report on every call.
        if (total.element % 1000 == 0) {
            progressCallback(total.element)
        }
    }

    override fun write(b: ByteArray) {
        fostream.write(b)
        total.element += b.size
        progressCallback(total.element)
    }
}
