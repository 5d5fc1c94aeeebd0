/*
 * Wraps an output stream, adding each written byte to a shared IntRef total and reporting that
 * total to the progress callback.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import java.io.IOException
import java.io.OutputStream
import kotlin.jvm.internal.Ref

class ExportOutputStream(val os: OutputStream, val total: Ref.IntRef, val progressCallback: (Int) -> Unit) : OutputStream() {
    @Throws(IOException::class)
    override fun write(b: Int) {
        os.write(b)
        total.element++
        if (total.element % 1000 == 0) {
            progressCallback(total.element)
        }
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray) {
        os.write(b)
        total.element += b.size
        progressCallback(total.element)
    }
}
