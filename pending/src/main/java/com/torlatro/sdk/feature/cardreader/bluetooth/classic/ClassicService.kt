/*
 * Adds to Service a callback that receives link state changes as integer codes.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import com.torlatro.sdk.feature.cardreader.bluetooth.Service

interface ClassicService : Service {
    fun onLinkStateChanged(state: Int)
}
