/*
 * Yields the typ field of a _BonposPreisfindung entry, with no calculation.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal val bonposPreisfindungTyp = { p: _BonposPreisfindung -> p.typ }
