/*
 * Yields the datetime of the closing that the line refers to.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal object ZgvDatetime : (_GVTyp) -> Any? {
    override fun invoke(line: _GVTyp) = line.closing.datetime
}
