/*
 * Maps the payment_type of a _Zahlart to an export name through paymentTypeToExportName.
 */
package eu.dalmedex.pretixpos.fiscal.germany

val paymentTotalExportName = {it: _Zahlart -> paymentTypeToExportName(it.payment_type)}
