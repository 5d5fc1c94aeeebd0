/*
 * Reads the currency field of a _W value unchanged.
 */
package eu.dalmedex.pretixpos.fiscal.germany

val currencySumCurrency = {it: _W -> it.currency}
