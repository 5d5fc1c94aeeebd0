/*
 * File callback passed to export that ignores each file it receives.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import java.io.File

internal object EpsonNetworkManageFragmentExportFileIgnore : Function1<File, Unit> {
    override fun invoke(file: File) { }
}
