package com.s.readdata;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate;
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage;
import com.s.emvdata.ChainContext;
import com.s.emvdata.Handler;
import com.s.tags.TagEntry;
import com.s.tags.TagStore;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * A [Handler] that copies the exported PDOL update values into the matching tag entries.
 */

public final class PdolUpdateStep implements Handler {
    @Override
    public final void process(com.s.chain.Chain chain, Object obj) {
        Handler.DefaultImpls.process(this, chain, (ChainContext) obj);
    }

    @Override
    public final void handle(@NotNull ChainContext context) {
        DataStorage storage = context.session().dataStorage;
        // Without data storage, no tags are copied, but the chain still proceeds.
        if (storage != null) {
            TagStore tagStore = context.session().tagStore();
            PdolUpdate update = storage.As;
            Iterator it = update.export$mpos_sdk_card_reader_offlineRegularRelease().iterator();
            while (it.hasNext()) {
                Tlv tlv = (Tlv) it.next();
                // Values whose tag has no entry in the store are skipped, not added.
                TagEntry entry = tagStore.findByTag(tlv.getTag());
                if (entry != null) {
                    // Overwrites the existing content of the matching entry in place.
                    entry.content = tlv.getContent();
                }
            }
            // Called once, after every exported value has been copied.
            update.updatedTags$mpos_sdk_card_reader_offlineRegularRelease();
        }
        context.proceed();
    }
}
