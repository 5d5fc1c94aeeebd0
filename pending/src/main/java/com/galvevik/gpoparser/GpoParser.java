/*
 * Parses a GPO reply by finding the format-2 response template in the bytes, splitting its value
 * into a TLV list and wrapping that list in GpoContent; failed replies become
 * GetProcessingOptionsError.
 */
package com.galvevik.gpoparser;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError;
import com.galvevik.gpo.GpoContent;
import com.s.v.ApduParser;
import com.galvevik.tlv.TlvUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GpoParser implements ApduParser {

    @Override
    public final Object parse(byte[] bytes) {
        byte[] responseMessage = TlvUtils.findValue(bytes, com.talrolio.mpos.sdk.core.emv.tlv.Billing.RESPONSE_MESSAGE_TEMPLATE_FORMAT_2.Build());
        List list = null;

        if (responseMessage != null) {
            list = TlvUtils.parseTlvList(responseMessage, false, false, 3, (Object)null);
        }
        // A reply without the template, or a TLV parse that yields null, gives an empty list, so
        // GpoContent never receives null.
        if (list == null) {
            list = CollectionsKt.emptyList();
        }

        return new GpoContent(list);
    }

    @Override
    public final ApduError parseError(byte[] bytes) {
        return new GetProcessingOptionsError(bytes);
    }
}
