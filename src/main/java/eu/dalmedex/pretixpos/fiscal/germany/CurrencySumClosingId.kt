/*
 * Extracts the id of the closing that a _W value references.
 */
package eu.dalmedex.pretixpos.fiscal.germany

val currencySumClosingId = {it: _W -> it.closing.id}
