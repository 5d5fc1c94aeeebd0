/*
 * Yields the closing's payment_sum unchanged.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

internal val stammAbschlussPaymentSum = { p: Closing ->
    p.payment_sum
}
