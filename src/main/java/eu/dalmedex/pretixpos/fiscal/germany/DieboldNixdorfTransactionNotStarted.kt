package eu.dalmedex.pretixpos.fiscal.germany

/**
 * The Diebold Nixdorf TSE does not know the transaction that was to be finished.
 */
class DieboldNixdorfTransactionNotStarted : Exception()
