/*
 * Yields the gross field of a _BonposPreisfindung entry, with no calculation.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal val bonposPreisfindungGross = { p: _BonposPreisfindung -> p.gross }
