/*
 * Fails the read when any tag occurs more than once across the records read so far and the TLVs
 * already in the processing data, and proceeds otherwise. The tags of both lists are gathered into
 * one list, and its size is compared with a LinkedHashSet of the same tags.
 */
package com.s.readchecks;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.chain.Chain;
import com.s.emvdata.Flags;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.MessageDisplay;
import com.s.readdata.ReadData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class DuplicateTagCheck implements FlowStep {
    @Override
    public final void execute(@NotNull FlowContext context) {
        // Tags of the records read so far plus the tags already held by the processing data
        Iterable tlvs = (Iterable)CollectionsKt.plus((Collection)((ReadData)context.getData()).readTlvs, (Iterable)context.getProcessingData().getTlvs());
        Collection tags = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(tlvs, 10)));
        Iterator tlvIterator = tlvs.iterator();

        while(tlvIterator.hasNext()) {
            Object item = tlvIterator.next();
            Tlv tlv = (Tlv)item;
            Object tag = tlv.getTag();
            tags.add(tag);
        }

        Set uniqueTags = (Set)(new LinkedHashSet());
        Collection duplicates = (Collection)(new ArrayList());
        Iterator tagIterator = tags.iterator();

        while(tagIterator.hasNext()) {
            Object tag = tagIterator.next();
            // Set.add returns false for a tag already seen, so equality follows the tag objects'
            // equals and hashCode.
            if (!uniqueTags.add(tag)) {
                duplicates.add(tag);
            }
        }

        // A smaller set means a repeat. Tags A, B, A give a list of 3 and a set of 2, so the flow
        // fails with DUPLICATE_TAGS instead of proceeding. A tag repeated within one list counts
        // just like one shared between the two lists.
        if ((((List)tags).size() == uniqueTags.size() ? 1 : 0) != 0) {
            context.proceed();
        } else {
            MessageDisplay.Companion.fail(context, Flags.DUPLICATE_TAGS, null, false, 6);
        }

    }

    @Override
    public final void handle(Chain chain, Object data) {
        FlowStep.DefaultImpls.handle(this, chain, (FlowContext)data);
    }
}
