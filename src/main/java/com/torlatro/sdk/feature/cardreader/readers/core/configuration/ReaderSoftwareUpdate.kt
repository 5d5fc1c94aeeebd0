/*
 * Maps a reader's software-update status to and from an integer code, from -1 for Unknown up to 2
 * for Necessary.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.configuration

enum class ReaderSoftwareUpdate(private val value: Int) {

    Unknown(-1),
    UpToDate(0),
    Available(1),
    Necessary(2);

    fun serialize(): Int = value

    companion object {
        @JvmStatic
        fun deserialize(value: Int): ReaderSoftwareUpdate {
            // A code outside -1..2 throws AssertionError, so stored values must stay within that
            // range.
            return values().find { it.value == value } ?: throw AssertionError("Unknown ReaderSoftwareUpdate value $value")
        }
    }
}
