/*
 * A message, a key and permission flags; the closing and null-receipt flags default to false.
 */
package eu.dalmedex.pretixpos.fiscal

data class ValidationError(
    val message: String,
    val key: String,
    val allow_ignore: Boolean,
    val allow_closing: Boolean = false,
    val allow_null_receipt: Boolean = false
)
