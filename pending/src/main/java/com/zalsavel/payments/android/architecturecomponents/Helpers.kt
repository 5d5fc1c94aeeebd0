/*
 * Adapts a State into a LiveData by wrapping it in StateLiveData.
 */
package com.zalsavel.payments.android.architecturecomponents

import androidx.lifecycle.LiveData

import com.zalsavel.payments.android.core.State

fun <T> State<T>.toLiveData(): LiveData<T> = StateLiveData(this)
