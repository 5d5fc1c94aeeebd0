/*
 * Outcome of a send: the reply on success, or whether sending, receiving or waiting failed.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand

sealed interface Send {
    data class Successful(val response: CroneCommand) : Send
    object SendFailed : Send
    object ReceiveFailed : Send
    object Timeout : Send
}
