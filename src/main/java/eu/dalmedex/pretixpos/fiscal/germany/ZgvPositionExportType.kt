/*
 * Passes the line's raw type through positionTypeToExportType and returns that converted value.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object ZgvPositionExportType : (_GVTyp) -> Any? {
    override fun invoke(line: _GVTyp) = positionTypeToExportType(line.type)
}
