/*
 * Defines a file-private log tag named after TraditionalEmvManager.
 */
@file:JvmName("TraditionalEmvManagerKt")

package com.stripe.core.transaction.payment

private val TAG = TraditionalEmvManager::class.simpleName
