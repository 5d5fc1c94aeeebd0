/*
 * Identifies a currency, with equality and hash based on the currency alone.
 */
package eu.dalmedex.pretixpos.fiscal.germany

data class _WKey(
    val currency: String,
)
