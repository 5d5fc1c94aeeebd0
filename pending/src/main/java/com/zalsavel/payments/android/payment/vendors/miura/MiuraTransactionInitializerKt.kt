@file:JvmName("MiuraTransactionInitializerKt")

package com.zalsavel.payments.android.payment.vendors.miura

import com.zalsavel.android.commons.util.Log

/**
 * Created lazily on first access and shared under the initializer's tag.
 */
internal val Log.Companion.MiuraTransactionInitializer by lazy { Log.get("MiuraTransactionInitializer") }
