/*
 * Keeps the start result so callers can see why starting failed.
 */
package eu.dalmedex.pretixpos.fiscal

class TransactionNotStartedException(val startResult: AbstractSignatureProvider.TransactionResult) : SignatureProviderException("Transaction not started")
