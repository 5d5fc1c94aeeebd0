/*
 * Derives a net amount from a _GVTyp by subtracting sum_tax from sum_gross, so 119.00 gross with
 * 19.00 tax gives 100.00.
 */
package eu.dalmedex.pretixpos.fiscal.germany

val businessCaseNet = {it: _GVTyp -> it.sum_gross.subtract(it.sum_tax)}
