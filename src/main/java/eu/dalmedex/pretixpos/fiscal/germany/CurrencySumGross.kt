/*
 * Returns the sum_gross field of a _W value unchanged.
 */
package eu.dalmedex.pretixpos.fiscal.germany

val currencySumGross = {it: _W -> it.sum_gross}
