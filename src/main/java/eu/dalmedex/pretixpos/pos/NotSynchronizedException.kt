/*
 * Receipt exception with the fixed message key error_not_synchronized and no arguments.
 */
package eu.dalmedex.pretixpos.pos

class NotSynchronizedException: KnownStringReceiptException("error_not_synchronized") {
}
