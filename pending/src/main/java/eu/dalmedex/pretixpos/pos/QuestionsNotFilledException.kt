/*
 * Exception for a receipt line that keeps the affected line for whoever catches it.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.ReceiptLine

class QuestionsNotFilledException(
    val line: ReceiptLine,
    msgkey: String,
    arg: Any
): KnownStringReceiptException(msgkey, arg)
