/*
 * Joins a select-application request keyed by a String, its parser and a byte validator into a
 * Connect, with a SelectApplicationHandler from Lazies.lazy as Billing.
 */
package com.s.z

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.base.Connect
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError
import com.s.dt.Validator
import com.s.v.ApduParser
import com.s.ds.Lazies

internal class SelectApplicationConnect(
    request: ApduRequest<String>,
    parser: ApduParser<SelectApplicationResponse, SelectApduError>,
    validator: Validator<ByteArray>
) : Connect(request, parser, validator) {

    override val Billing: SelectApplicationHandler by Lazies.lazy { SelectApplicationHandler() }
}
