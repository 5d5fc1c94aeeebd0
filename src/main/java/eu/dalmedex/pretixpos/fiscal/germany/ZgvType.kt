/*
 * Returns the line's type as is, unlike ZgvPositionExportType, which converts it.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object ZgvType : (_GVTyp) -> Any? {
    override fun invoke(line: _GVTyp) = line.type
}
