/*
 * Connect command for a record read, built from a request, a parser and a validator. Billing
 * returns the ReadRecordResponseHandler from the build property, which is created through
 * Lazies.create.
 */
package com.s.aa

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.base.Connect
import com.talrolio.mpos.sdk.card.apdu.error.ReadRecordError
import com.s.v.ApduParser
import com.s.ds.Lazies
import com.s.dt.Validator

class ReadRecordCommand(request: ApduRequest<ByteArray>,
              apduParser: ApduParser<ResponseContent, ReadRecordError>,
              validator: Validator<ByteArray>) : Connect<ResponseContent, ReadRecordError>(request, apduParser, validator) {

    private val build by Lazies.create { ReadRecordResponseHandler() }

    override fun Billing() = build
}
