/*
 * Data class holding one payment type string, compared and hashed by value.
 */
package eu.dalmedex.pretixpos.fiscal.germany

data class _ZahlartKey(
    val payment_type: String,
)
