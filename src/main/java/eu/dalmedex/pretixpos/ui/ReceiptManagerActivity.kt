/*
 * Callbacks an activity offers for one receipt line: cancel it, edit it, or explain its error.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.models.ReceiptLine

interface ReceiptManagerActivity {
    public fun cancelLine(line: ReceiptLine)
    public fun editLine(line: ReceiptLine)
    public fun explainError(line: ReceiptLine)
}
