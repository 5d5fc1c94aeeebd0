package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration

/**
 * Configuring states. A Batch holds the context string, its commands and the results received so
 * far.
 */
internal interface State : ReaderState.Configuring {
    val configuration: ReaderConfiguration

    interface Fetch : State

    interface Batch : State {
        val context: String
        val commands: List<Any>
        val results: List<Any>
    }
}
