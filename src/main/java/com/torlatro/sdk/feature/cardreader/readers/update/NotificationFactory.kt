/*
 * Defines the three kinds of reader-update notification and a factory contract that turns each
 * kind into a NotificationBuilder; the companion creates the Android implementation with Datecs
 * Touch reader info and platform info.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1Info
import com.torlatro.sdk.meta.Platform

internal interface NotificationFactory {

    fun create(type: Type): NotificationBuilder

    sealed class Type {
        class ReaderUpdating(val progress: Int) : Type()

        object ReaderBooting : Type()

        object UpdateSuccess : Type()
    }

    companion object {
        fun create(context: Context): NotificationFactory =
            NotificationFactoryImpl(context, DatecsReaderTouchV1Info.create(context), Platform.info)
    }
}
