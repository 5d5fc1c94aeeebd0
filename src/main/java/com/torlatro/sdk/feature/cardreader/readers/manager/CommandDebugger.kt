/*
 * Provides an internal companion hook, onCommandResponse, that receives a CroneCommand.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand

abstract class CommandDebugger {

    companion object {

        internal fun onCommandResponse(
            croneCommand: CroneCommand
        ) {
        }
    }
}
