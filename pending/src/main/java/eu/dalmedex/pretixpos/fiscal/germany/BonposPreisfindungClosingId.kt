/*
 * Reads the closing id from a _BonposPreisfindung through its line and receipt.
 */
package eu.dalmedex.pretixpos.fiscal.germany

private val BonposPreisfindungClosingId: (_BonposPreisfindung) -> Any =
    { it.line.receipt.closing.id }
