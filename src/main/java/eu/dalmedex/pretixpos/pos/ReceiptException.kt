package eu.dalmedex.pretixpos.pos

/** A receipt operation that cannot go on; the message is shown to the cashier. */
open class ReceiptException(override val message: String) : Exception(message)
