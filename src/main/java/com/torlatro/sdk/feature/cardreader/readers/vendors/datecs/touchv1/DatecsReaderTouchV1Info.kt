/*
 * Describes this reader's name, tag and whether the device has the "vendor.datecs.pinpad" system
 * feature.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

import android.content.Context

internal interface DatecsReaderTouchV1Info {
    val name: String
    val tag: String
    val isDatecsReaderTouchHardware: Boolean

    companion object {
        /**
         * The feature flag is read from the PackageManager once, when create is called, and is not
         * refreshed afterwards.
         */
        fun create(context: Context): DatecsReaderTouchV1Info = DatecsReaderTouchV1InfoImpl(
            context.packageManager.hasSystemFeature("vendor.datecs.pinpad")
        )
    }
}
