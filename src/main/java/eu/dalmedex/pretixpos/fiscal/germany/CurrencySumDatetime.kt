/*
 * Extracts the datetime of the closing that a _W value references.
 */
package eu.dalmedex.pretixpos.fiscal.germany

val currencySumDatetime = {it: _W -> it.closing.datetime}
