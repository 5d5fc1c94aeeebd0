/*
 * Builds a PayPalQrcInfoProvider backed by PayPalQrcInfoProviderImpl; Java callers reach it
 * through the PayPalQrcInfoProviderKt class.
 */
@file:JvmName("PayPalQrcInfoProviderKt")

package com.torlatro.sdk.feature.qrc.paypal.activation

import android.content.Context

import com.torlatro.sdk.core.user.UserModule

fun PayPalQrcInfoProvider.Companion.create(
    userModule: UserModule,
    context: Context,
): PayPalQrcInfoProvider {
    return PayPalQrcInfoProviderImpl(
        userModule = userModule,
        context = context,
    )
}
