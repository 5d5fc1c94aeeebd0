/*
 * Shortens a string to its ends: "abcdef" gives "ab..ef", and a blank string gives "null".
 */
package com.torlatro.sdk.extensions

import kotlin.text.take
import kotlin.text.takeLast

val String.safe get() = if (isNotBlank()) "${take(2)}..${takeLast(2)}" else "null"
