package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

/**
 * Outcome of a command sent without waiting for a response; none of them carries data.
 */
sealed interface SendWithoutResponse {
    object Successful : SendWithoutResponse
    object Failed : SendWithoutResponse
    object Timeout : SendWithoutResponse
}
