/*
 * Wraps a nullable modified_counter value into a SelectLastIdForClosing, and null stays null.
 */
package eu.dalmedex.pretixpos.sqldelight

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private object PosReceiptQueriesSelectLastIdForClosingFactory : Lambda<SelectLastIdForClosing>(1), Function1<Long?, SelectLastIdForClosing> {
    /**
     * It takes the same Long? that the one-column cursor mapper reads.
     */
    override operator fun invoke(modified_counter: Long?): SelectLastIdForClosing = SelectLastIdForClosing(
            modified_counter)
}
