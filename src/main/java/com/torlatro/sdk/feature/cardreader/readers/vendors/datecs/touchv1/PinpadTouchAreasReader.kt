/*
 * Declares the source of pinpad touch rectangles, with a factory that wires the implementation to
 * the display metrics, the app's manifest metadata (an empty Bundle when there is none) and a
 * lookup of XML resources by id.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle

internal interface PinpadTouchAreasReader {

    companion object {
        fun create(context: Context): PinpadTouchAreasReader {
            return PinpadTouchAreasReaderImpl(
                context.resources.displayMetrics,
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ).metaData ?: Bundle(),
                { context.resources.getXml(it) }
            )
        }
    }

    fun read(): List<Rect>
}
