/*
 * Reads the closing datetime from a _BonposPreisfindung through its line's receipt.
 */
package eu.dalmedex.pretixpos.fiscal.germany

private val BonposPreisfindungDatetime: (_BonposPreisfindung) -> Any =
    { it.line.receipt.closing.datetime }
