/*
 * Joins the Get Processing Options request, parser and validator into a Connect, and supplies a
 * GetProcessingOptionsHandler, created through the Lazies.lazy delegate, as its Billing member.
 */
package com.s.s

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.base.Connect
import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError
import com.s.dt.Validator
import com.s.v.ApduParser
import com.s.ds.Lazies

internal class GetProcessingOptionsConnect(
    request: ApduRequest<ByteArray>,
    parser: ApduParser<GetProcessingOptionsResponse, GetProcessingOptionsError>,
    validator: Validator<ByteArray>
) : Connect(request, parser, validator) {

    override val Billing: GetProcessingOptionsHandler by Lazies.lazy { GetProcessingOptionsHandler() }
}
