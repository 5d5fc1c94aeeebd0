/*
 * Maps a _BonposPreisfindung entry to the id of the receipt its line belongs to.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal val bonposPreisfindungReceiptId = { p: _BonposPreisfindung -> p.line.receipt.id }
