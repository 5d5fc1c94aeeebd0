/*
 * Single-method interface that builds a BuildValues, so a lambda can supply one.
 */
package com.stripe.core.device

fun interface BuildValuesFactory {
    fun create(): BuildValues
}
