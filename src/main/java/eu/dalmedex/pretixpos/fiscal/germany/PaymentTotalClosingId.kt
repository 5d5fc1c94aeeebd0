/*
 * Extracts the id of the closing that a _Zahlart value references.
 */
package eu.dalmedex.pretixpos.fiscal.germany

val paymentTotalClosingId = {it: _Zahlart -> it.closing.id}
