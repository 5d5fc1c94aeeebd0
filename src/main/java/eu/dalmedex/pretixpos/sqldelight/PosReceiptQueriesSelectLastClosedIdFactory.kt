/*
 * Wraps a nullable modified_counter value into a SelectLastClosedId, passing null through
 * unchanged.
 */
package eu.dalmedex.pretixpos.sqldelight

import eu.dalmedex.pretixpos.sqldelight.posReceipt.SelectLastClosedId
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private object PosReceiptQueriesSelectLastClosedIdFactory : Lambda<SelectLastClosedId>(1), Function1<Long?, SelectLastClosedId> {
    /**
     * Its Long? parameter matches what the one-column cursor mapper reads.
     */
    override operator fun invoke(modified_counter: Long?): SelectLastClosedId = SelectLastClosedId(
            modified_counter)
}
