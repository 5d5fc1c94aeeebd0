/*
 * Yields gross minus net of a _BonposPreisfindung, so 11.90 and 10.00 give 1.90; unlike the
 * line-based amounts, no absolute value is taken.
 */
package eu.dalmedex.pretixpos.fiscal.germany

private val BonposPreisfindungDiff: (_BonposPreisfindung) -> Any = { it.gross.minus(it.net) }
