/*
 * Carries the receipt line whose questions are unanswered, plus a message key.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.ReceiptLine

class LineQuestionsNotFilledException(val line: ReceiptLine, msgkey: String, arg: Any) : KnownStringReceiptException(msgkey, arg)
