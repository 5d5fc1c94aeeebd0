/*
 * Turns a READ RECORD reply into one of two content types, chosen by its first byte. A reply that
 * starts with the template tag yields ReadRecordContent holding the template's value. Any other
 * reply yields ReadDataResponseContent with the trailer cut off. Failed replies become
 * ReadRecordError.
 */
package com.galvevik.readrecordparser;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.ReadRecordError;
import com.s.v.ApduParser;
import com.s.aa.ReadDataResponseContent;
import com.galvevik.readrecord.ReadRecordContent;
import com.galvevik.tlv.TlvUtils;

import kotlin.collections.ArraysKt;

public final class ReadRecordParser implements ApduParser {
    /** First byte of a response wrapped in the read record message template. */
    private final byte templateTag = (byte)'p';
    /** Number of trailing bytes cut off from responses without the template. */
    private final int trailerLength = 2;

    @Override
    public final Object parse(byte[] bytes) {
        byte[] content;
        // The length check keeps first from throwing on an empty array; an empty reply falls to
        // the else branch and becomes empty ReadDataResponseContent.
        if (!(bytes.length == 0) && ArraysKt.first(bytes) == this.templateTag) {
            content = TlvUtils.findValue(bytes, com.talrolio.mpos.sdk.core.emv.tlv.Billing.READ_RECORD_RESPONSE_MESSAGE_TEMPLATE.Build());
            // A reply that starts with the tag but lacks a findable template still gives content,
            // with an empty value.
            if (content == null) {
                content = new byte[0];
            }

            return new ReadRecordContent(content);
        } else {
            content = bytes;
            // The comparison is strict, so a reply of exactly 2 bytes is kept whole rather than
            // cut to nothing; a 5-byte reply keeps its first 3 bytes.
            if (bytes.length > this.trailerLength) {
                content = ArraysKt.copyOfRange(bytes, 0, bytes.length - this.trailerLength);
            }

            return new ReadDataResponseContent(content);
        }
    }

    @Override
    public final ApduError parseError(byte[] bytes) {
        return new ReadRecordError(bytes);
    }
}
