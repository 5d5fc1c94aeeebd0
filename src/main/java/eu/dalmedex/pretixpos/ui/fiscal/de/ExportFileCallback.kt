/*
 * File callback passed to the export that does nothing with the file.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import java.io.File

internal object ExportFileCallback : (File) -> Unit {
    override fun invoke(file: File) {}
}
