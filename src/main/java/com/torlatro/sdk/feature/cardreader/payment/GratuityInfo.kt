/*
 * Gratuity state: a concrete amount, requested, or not requested.
 */
package com.torlatro.sdk.feature.cardreader.payment

sealed class GratuityInfo {

    class Value(val amount: Long) : GratuityInfo()
    object Requested : GratuityInfo()
    object NotRequested : GratuityInfo()
}
