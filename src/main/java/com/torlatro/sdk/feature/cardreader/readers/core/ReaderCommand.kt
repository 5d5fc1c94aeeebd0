package com.torlatro.sdk.feature.cardreader.readers.core

/**
 * Sealed, so a when over commands is exhaustive.
 */
sealed interface ReaderCommand {
    object WakeUp : ReaderCommand
}
