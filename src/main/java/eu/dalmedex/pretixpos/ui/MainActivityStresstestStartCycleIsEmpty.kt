/*
 * A stateless predicate that returns the isEmpty property of the given receipt wrapper.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper

internal object MainActivityStresstestStartCycleIsEmpty : Function1<ReceiptWrapper, Boolean> {
    override fun invoke(it: ReceiptWrapper): Boolean {
        return it.isEmpty
    }
}
