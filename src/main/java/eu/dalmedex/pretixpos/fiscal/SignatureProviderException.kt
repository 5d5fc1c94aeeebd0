/*
 * Open base for provider errors, so that specific failures can subclass it.
 */
package eu.dalmedex.pretixpos.fiscal

open class SignatureProviderException(message: String) : Exception(message)
