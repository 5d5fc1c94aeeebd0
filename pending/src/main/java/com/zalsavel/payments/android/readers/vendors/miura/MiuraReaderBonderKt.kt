/*
 * Holds a bonding attempt limit and exposes a Log through Log.MiuraBonder. The Log is built by
 * MiuraBonderInitializer on first access and reused after that.
 */
@file:JvmName("MiuraReaderBonderKt")

package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.android.commons.util.Log

private const val MAX_ATTEMPTS = 25
private val miuraBonderDelegate = lazy(MiuraBonderInitializer())

val Log.Companion.MiuraBonder: Log get() = miuraBonderDelegate.value
