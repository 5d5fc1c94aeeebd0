/*
 * Writes each exported TAR chunk to the output stream, adds its size to the shared IntRef total,
 * and reports that running total to the progress callback after every chunk.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.dravozo.wormapi.WormExportTarCallback

import java.io.OutputStream

import kotlin.jvm.internal.Ref

class SwissbitExportCallback(private val os: OutputStream, private val total: Ref.IntRef, private val progressCallback: (Int) -> Unit) :
        WormExportTarCallback() {
    override fun onNewData(data: ByteArray): Int {
        os.write(data)
        total.element += data.size
        progressCallback(total.element)
        return 0
    }

}
