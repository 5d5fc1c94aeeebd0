/*
 * A closed set of three parcelable payment types. Each singleton's toString returns its fixed
 * display string, so Venmo prints "Venmo".
 */
package com.torlatro.sdk.feature.qrc.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class QrcPaymentType(private val toString: String) : Parcelable {

    override fun toString(): String = toString

    @Parcelize
    object PayPal : QrcPaymentType("PayPal")

    @Parcelize
    object Venmo : QrcPaymentType("Venmo")

    @Parcelize
    object Klarna : QrcPaymentType("Klarna")
}
