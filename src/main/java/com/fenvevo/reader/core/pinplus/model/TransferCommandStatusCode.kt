/*
 * Pairs each transfer outcome with its numeric status code; GENERIC_ERROR carries null.
 */
package com.fenvevo.reader.core.pinplus.model

enum class TransferCommandStatusCode(
    val status: Int?,
) {
    OK(0),
    BAD_PARAM(65451),
    ENDPOINT_NOT_AVAILABLE(64516),
    GENERIC_ERROR(null),
}
