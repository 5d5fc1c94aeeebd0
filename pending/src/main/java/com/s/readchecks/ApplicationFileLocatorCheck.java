/*
 * Checks the Application File Locator in ReadData and decodes it into the ReadRecordParameter list
 * stored in readRecordParameters. findTlv supplies the value to check. onValid decodes it with the
 * entry layout in ReadData.aflFormat and then hands back to TlvCheck. onInvalid finishes reading,
 * sends the remove-card message and terminates the flow.
 */
package com.s.readchecks;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.s.emvdata.FlowContext;
import com.s.readdata.ReadData;
import com.s.readdata.ReadRecordParameter;
import com.s.tlvcheck.TlvCheck;
import com.s.util.Bytes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplicationFileLocatorCheck extends TlvCheck<ReadData> {
    public ApplicationFileLocatorCheck() {
        super(null, null, 3);
    }

    @Override
    @NotNull
    public final Tlv findTlv(@NotNull FlowContext<ReadData> context) {
        Tlv afl = context.getData().afl;
        // The method is @NotNull, so a missing AFL becomes an AFL-tagged Tlv with null content
        // rather than null.
        return afl == null ? new Tlv(EmvTag.APPLICATION_FILE_LOCATOR_AFL.getTag(),
            (byte[])null, 0, 0, 14, null) : afl;
    }

    @Override
    public final void onInvalid(@Nullable Tlv tlv, @NotNull FlowContext<ReadData> context) {
        // Reading is marked finished before the message is sent, and the flow is terminated only
        // after both.
        context.finishReading();
        context.getUiHandler().send(context, new UiRequest(UiRequest.MessageIdentifier.CARD_READ_OK_REMOVE_CARD, UiRequest.Status.CARD_READ_SUCCESSFULLY, null, null, null, null, null, 124, null));
        context.terminate();
    }

    @Override
    @NotNull
    public final String getName() {
        return "ApplicationFileLocatorCheck";
    }

    @Override
    public final void onValid(@NotNull Tlv tlv, @NotNull FlowContext<ReadData> context) {
        ReadData readData = context.getData();
        AflFormat format = readData.aflFormat;
        byte[] content;
        List parameters;
        // format.entryLength must be positive. With entryLength 4, 12 bytes pass, while 10 bytes
        // go to onInvalid and the method returns before readRecordParameters is set. An empty
        // array passes, since 0 % 4 is 0, and decodes to an empty list.
        if ((content = tlv.getContent()) != null && content.length % format.entryLength != 0) {
            this.onInvalid(tlv, context);
            return;
        }

        if (content != null) {
            // Each AFL entry is decoded into the parameters of one READ RECORD range
            ArrayList collected = new ArrayList(content.length / format.entryLength);
            Collection destination = (Collection)collected;
            // Stepping indices 0..length-1 by entryLength yields each entry's first byte: 12 bytes
            // with entryLength 4 visit 0, 4 and 8. Every offset in format must therefore stay
            // below entryLength.
            IntProgression progression = RangesKt.step(ArraysKt.getIndices(content), format.entryLength);
            int i = progression.getFirst();
            int last = progression.getLast();
            int step = progression.getStep();
            if (step >= 0) {
                if (i <= last) {
                    while(true) {
                        // With an sfiShift of 3, a first byte of 0x0C gives SFI 1. That same byte,
                        // masked and ORed with the format's flags, gives the reference control
                        // parameter.
                        int sfi = Bytes.toUnsigned(content[i]) >> format.sfiShift;
                        int referenceControlParameter = (Bytes.toUnsigned(content[i]) & format.referenceControlMask) | format.referenceControlFlags;
                        int startRecord = Bytes.toUnsigned(content[i + format.startRecordOffset]);
                        int endRecord = Bytes.toUnsigned(content[i + format.endRecordOffset]);
                        int odaRecordsCount = Bytes.toUnsigned(content[i + format.odaRecordsCountOffset]);
                        parameters = (List)destination;
                        // Arguments follow the constructor order: reference control, start, end,
                        // SFI, ODA count.
                        parameters.add(new ReadRecordParameter(referenceControlParameter, startRecord, endRecord, sfi, odaRecordsCount));
                        if (i == last) {
                            break;
                        }

                        i += step;
                    }
                }
            } else if (i >= last) {
                while(true) {
                    int sfi = Bytes.toUnsigned(content[i]) >> format.sfiShift;
                    int referenceControlParameter = (Bytes.toUnsigned(content[i]) & format.referenceControlMask) | format.referenceControlFlags;
                    int startRecord = Bytes.toUnsigned(content[i + format.startRecordOffset]);
                    int endRecord = Bytes.toUnsigned(content[i + format.endRecordOffset]);
                    int odaRecordsCount = Bytes.toUnsigned(content[i + format.odaRecordsCountOffset]);
                    parameters = (List)destination;
                    parameters.add(new ReadRecordParameter(referenceControlParameter, startRecord, endRecord, sfi, odaRecordsCount));
                    if (i == last) {
                        break;
                    }

                    i += step;
                }
            }

            parameters = (List)destination;
        } else {
            // Null content reaches here and yields an empty list, not null.
            parameters = CollectionsKt.emptyList();
        }

        readData.readRecordParameters = parameters;
        // readRecordParameters is set before super.onValid runs, so the base handling already sees
        // it.
        super.onValid(tlv, context);
    }
}
