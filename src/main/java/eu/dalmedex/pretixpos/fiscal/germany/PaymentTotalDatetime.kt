/*
 * Extracts the datetime of the closing that a _Zahlart value references.
 */
package eu.dalmedex.pretixpos.fiscal.germany

val paymentTotalDatetime = {it: _Zahlart -> it.closing.datetime}
