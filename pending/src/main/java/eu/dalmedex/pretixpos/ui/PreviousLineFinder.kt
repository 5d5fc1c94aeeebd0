/*
 * Finds the answered line that comes before the given one by position id, scanning the wrapper's
 * lines from the end; returns null when there is none.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.pretixpos.pos.isLineAnswered
import eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper

class PreviousLineFinder(private val line: ReceiptLine) : Function1<ReceiptWrapper, ReceiptLine?> {
    override fun invoke(it: ReceiptWrapper): ReceiptLine? {
        val lines = it.lines

        // walk backwards to find the closest answered line before this one
        val iterator = lines.listIterator(lines.size)
        while (iterator.hasPrevious()) {
            val l = iterator.previous()
            if (l.positionid.toLong() < line.positionid.toLong() && isLineAnswered(l)) {
                return l
            }
        }

        return null
    }
}
