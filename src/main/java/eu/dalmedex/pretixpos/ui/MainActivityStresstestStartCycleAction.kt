/*
 * A stateless function object that calls requirePaymentStartAllowed on the receipt wrapper it is
 * given and returns nothing.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper

internal object MainActivityStresstestStartCycleAction : Function1<ReceiptWrapper, Unit> {
    override fun invoke(it: ReceiptWrapper) {
        it.requirePaymentStartAllowed()
    }
}
