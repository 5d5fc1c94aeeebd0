/*
 * Lets callers register a reader and its model under a tag, and forget that tag.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

internal interface ReaderStateManager {

    fun forget(tag: String)
    fun register(tag: String, model: ReaderModel, reader: Reader)
}
