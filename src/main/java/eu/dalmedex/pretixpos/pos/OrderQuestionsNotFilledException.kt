/*
 * Questions error for a whole order, carrying a message key and arguments.
 */
package eu.dalmedex.pretixpos.pos

class OrderQuestionsNotFilledException(msgkey: String, vararg var arg: Any) : KnownStringReceiptException(msgkey, arg)
