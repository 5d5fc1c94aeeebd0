/*
 * Formats a value as context[value], or returns it unchanged when context is empty.
 */
package com.stripe.wirecrpc

fun String.wrapWith(context: String): String = if (context.isNotEmpty()) "$context[$this]" else this
