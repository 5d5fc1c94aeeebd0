/*
 * An exception type that carries no message, cause or extra state.
 */
package eu.dalmedex.pretixpos.fiscal.germany

class EpsonTransactionNotStarted(
) :
    Exception()
