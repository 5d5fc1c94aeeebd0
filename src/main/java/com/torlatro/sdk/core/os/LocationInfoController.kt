/*
 * Gives location info with start and stop calls; calling the companion with a context lazily
 * builds one shared implementation, so later calls ignore their context argument.
 */
package com.torlatro.sdk.core.os

import android.content.Context
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.meta.Platform

interface LocationInfoController : LocationInfo {

    fun start()

    fun stop()

    companion object : (Context) -> LocationInfoController {

        @Volatile
        private var instance: LocationInfoController? = null

        override fun invoke(context: Context): LocationInfoController =
            instance ?: synchronized(this) {
                instance ?: LocationInfoImpl(
                    context.applicationContext, Platform, EventsLoop.background
                ).also { instance = it }
            }
    }
}
