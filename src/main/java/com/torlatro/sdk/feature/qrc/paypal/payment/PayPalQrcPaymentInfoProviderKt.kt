/*
 * Lets callers build the internal provider as PayPalQrcPaymentInfoProvider.create without naming
 * the implementation class.
 */
@file:JvmName("PayPalQrcPaymentInfoProviderKt")

package com.torlatro.sdk.feature.qrc.paypal.payment

import android.content.Context
import com.torlatro.sdk.core.user.UserModule

fun PayPalQrcPaymentInfoProvider.Companion.create(
    userModule: UserModule,
    context: Context
): PayPalQrcPaymentInfoProvider =
    PayPalQrcPaymentInfoProviderImpl(userModule, context)
