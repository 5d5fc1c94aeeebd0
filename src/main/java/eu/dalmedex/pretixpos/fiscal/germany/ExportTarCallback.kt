/*
 * Writes each chunk of the device's TAR export to the given stream, adds its size to a shared byte
 * counter and passes the new running total to the progress callback.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import com.dravozo.wormapi.WormExportTarCallback
import java.io.OutputStream
import kotlin.jvm.internal.Ref

class ExportTarCallback(
    private val os: OutputStream,
    private val total: Ref.IntRef,
    private val progressCallback: (Int) -> Unit
) : WormExportTarCallback() {
    override fun onNewData(data: ByteArray): Int {
        os.write(data)
        total.element += data.size
        progressCallback(total.element)
        return 0
    }
}
