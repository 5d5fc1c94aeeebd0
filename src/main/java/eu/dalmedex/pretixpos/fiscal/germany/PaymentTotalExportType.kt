/*
 * Maps the payment_type of a _Zahlart to an export type through paymentTypeToExportType.
 */
package eu.dalmedex.pretixpos.fiscal.germany

val paymentTotalExportType = {it: _Zahlart -> paymentTypeToExportType(it.payment_type)}
