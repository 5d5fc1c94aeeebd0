/*
 * Returns the sum_gross field of a _Zahlart value unchanged.
 */
package eu.dalmedex.pretixpos.fiscal.germany

val paymentTotalGross = {it: _Zahlart -> it.sum_gross}
