/*
 * No-op completion callback passed to export; the task reports completion itself afterwards.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

object ExportFinishedCallback : (() -> Unit) {
    override fun invoke() {}
}
