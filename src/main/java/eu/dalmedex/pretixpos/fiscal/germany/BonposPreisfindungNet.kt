/*
 * Yields the net field of a _BonposPreisfindung entry, with no calculation.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal val bonposPreisfindungNet = { p: _BonposPreisfindung -> p.net }
