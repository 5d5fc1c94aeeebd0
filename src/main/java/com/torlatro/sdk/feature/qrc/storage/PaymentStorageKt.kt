/*
 * Builds the PaymentStorage for a QRC payment type. PayPal and Venmo each map to their own private
 * SharedPreferences file, and that file is wrapped together with the user module in
 * PaymentStorageImpl.
 */
package com.torlatro.sdk.feature.qrc.storage

import android.content.Context

import com.torlatro.sdk.core.user.UserModule
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType

internal fun PaymentStorage.Companion.create(
    type: QrcPaymentType,
    context: Context,
    module: UserModule
): PaymentStorage = when (type) {
    QrcPaymentType.PayPal -> "zalsaVel-Go-PayPalQrc-Sdk-Storage"
    QrcPaymentType.Venmo -> "zalsaVel-Go-VenmoQrc-Sdk-Storage"
    // Klarna has no storage file here, so asking for its storage throws.
    QrcPaymentType.Klarna -> throw IllegalArgumentException("Can't handle payment type $type in PaymentStorageImpl")
}.let { context.getSharedPreferences(it, Context.MODE_PRIVATE) }
    .let { PaymentStorageImpl(module, it) }
