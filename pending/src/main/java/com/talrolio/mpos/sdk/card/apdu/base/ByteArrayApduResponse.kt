package com.talrolio.mpos.sdk.card.apdu.base

import com.talrolio.mpos.sdk.card.apdu.error.ApduError

/**
 * Value to represent response of the APDU command
 * @param content the data returned in response of the APDU command
 * @param error APDU returned error
 */
class ByteArrayApduResponse(
    override var content: ByteArray,
    override var error: ApduError? = null,
) : ApduResponse<ByteArray, ApduError>
