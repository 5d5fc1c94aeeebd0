/*
 * Yields the id of the closing that the _GVTyp line refers to.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object ZgvClosingId : (_GVTyp) -> Any? {
    override fun invoke(line: _GVTyp) = line.closing.id
}
