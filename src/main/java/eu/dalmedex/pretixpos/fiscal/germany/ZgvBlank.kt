/*
 * Yields a blank column value for any _GVTyp line, never reading it.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object ZgvBlank : (_GVTyp) -> Any? {
    override fun invoke(line: _GVTyp) = ""
}
