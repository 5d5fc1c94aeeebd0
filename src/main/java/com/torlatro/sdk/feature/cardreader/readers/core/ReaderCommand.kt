package com.torlatro.sdk.feature.cardreader.readers.core

/**
 * A command for a reader; each reader vendor and manager declares its own commands.
 */
interface ReaderCommand {
    object WakeUp : ReaderCommand
}
