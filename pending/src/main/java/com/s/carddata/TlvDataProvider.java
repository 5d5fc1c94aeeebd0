/*
 * Hands a flow the card's TLV records, cut down to a fixed set of tags and paired with the current
 * processing data in a FilteredTlvData. provide follows the context's processing data to its TLV
 * list. If any step on that path is null, it uses an empty list. It then keeps only the records
 * whose tag is in the set. The records keep the card's order, not the order of the tag list.
 */
package com.s.carddata;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.flow.FlowContext;
import com.s.emvdata.ValueProvider;
import com.s.icc.ICCInfo;
import com.s.icc.TlvData;
import com.s.result.FilteredTlvData;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TlvDataProvider implements ValueProvider {
    /**
     * Built once for each instance from the Billing tag builders. A record is kept only if its tag
     * equals one of these ten strings.
     */
    private final List<String> tags = CollectionsKt.listOf(new String[]{Billing.CRYPTOGRAM_INFORMATION_DATA.Build(), Billing.APPLICATION_CRYPTOGRAM.Build(), Billing.APPLICATION_FILE_LOCATOR_AFL.Build(), Billing.SIGNED_DYNAMIC_APPLICATION_DATA.Build(), Billing.OFFLINE_BALANCE_FOR_D_PAS.Build(), Billing.TRACK_2_EQUIVALENT_DATA.Build(), Billing.APPLICATION_PRIMARY_ACCOUNT_NUMBER_PAN_SEQUENCE_NUMBER.Build(), Billing.APPLICATION_EFFECTIVE_DATE.Build(), Billing.APPLICATION_VERSION_NUMBER_CARD.Build(), Billing.PAYMENT_ACCOUNT_REFERENCE.Build()});

    @Override
    public final Object provide(FlowContext context) {
        ICCInfo iccInfo = context.getProcessingData().accessories;
        TlvData tlvData;
        List<Tlv> list;
        // A null anywhere in this chain gives an empty result inside FilteredTlvData, never a null
        // return.
        if (iccInfo == null || (tlvData = iccInfo.getTlvData()) == null || (list = tlvData.tlvs) == null) {
            list = CollectionsKt.emptyList();
        }
        List<Tlv> filterByTags = filterByTags(list, this.tags);
        ProcessingData processingData = context.getProcessingData();
        return new FilteredTlvData(processingData, filterByTags);
    }

    private static List<Tlv> filterByTags(List<Tlv> list, List<String> tagsToKeep) {
        List<Tlv> filtered = new ArrayList<>();
        for (Tlv tlv : list) {
            // contains compares with equals. Several records with the same kept tag all pass
            // through.
            if (tagsToKeep.contains(tlv.getTag())) {
                filtered.add(tlv);
            }
        }
        return filtered;
    }
}
