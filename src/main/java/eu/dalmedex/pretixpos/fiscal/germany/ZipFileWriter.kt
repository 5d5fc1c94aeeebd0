/*
 * Writes named entries from app assets or strings into a ZIP stream wrapped around the given
 * stream; each add call writes one complete entry, and strings are stored as UTF-8. end flushes
 * and closes the ZIP, which also closes the underlying stream, so no entries may follow.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.pretixpos.pos.AssetProvider
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipFileWriter(os: OutputStream, private val assets: AssetProvider) {
    private val zos = ZipOutputStream(os)

    fun addAsset(assetName: String, zipName: String) {
        zos.putNextEntry(ZipEntry(zipName));
        zos.write(assets.open(assetName).readBytes())
        zos.closeEntry()
    }

    fun addString(content: String, zipName: String) {
        zos.putNextEntry(ZipEntry(zipName));
        zos.write(content.toByteArray())
        zos.closeEntry()
    }

    fun end() {
        zos.flush()
        zos.close()
    }
}
