/*
 * Declares a card reader that exposes observable ReaderState and accepts ReaderCommand instances.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import com.torlatro.sdk.commons.state.State

internal interface Reader {
    companion object

    val state: State<ReaderState>
    fun command(command: ReaderCommand): Boolean
}
