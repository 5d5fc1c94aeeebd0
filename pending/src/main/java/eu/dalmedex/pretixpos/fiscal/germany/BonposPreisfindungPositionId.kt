/*
 * Maps a _BonposPreisfindung entry to the positionid of the receipt line it wraps.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal val bonposPreisfindungPositionId = { p: _BonposPreisfindung -> p.line.positionid }
