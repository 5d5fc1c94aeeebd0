/*
 * Holds file-private constants for the payment manager package.
 */
@file:JvmName("PaymentManagerKt")

package com.stripe.core.transaction.payment

private val ONLINE_CUSTOMER_ACCEPTANCE_TYPE = "online"
private val TAG = PaymentManager::class.java.simpleName
