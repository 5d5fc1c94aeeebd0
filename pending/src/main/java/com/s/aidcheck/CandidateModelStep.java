/*
 * Turns a candidate item that reached this step into a Connect built from its name, card data,
 * configuration and directory entry, adds it to item.candidates, and then stops the chain.
 */
package com.s.aidcheck;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Connect;
import com.s.candidatedata.CandidateItem;
import com.s.chain.Chain;
import com.s.chain.ChainStep;
import com.s.r.DirectoryEntry;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CandidateModelStep implements ChainStep {
    @Override
    public final void process(Chain chain, Object message) {
        CandidateItem item = (CandidateItem) message;
        DirectoryEntry directoryEntry = item.directoryEntry;
        byte[] content = directoryEntry.fciData.getContent();
        // Eligible only when the entry's FCI content is non-null and non-empty and
        // item.isEligible() holds; null or zero-length content forces false.
        boolean isEligible = content != null && content.length != 0 && item.isEligible();
        List dataContainerReadList = item.cardData.getDataContainerReadList();
        // A null read list is replaced with an empty one so Connect never receives null for it.
        if (dataContainerReadList == null) {
            dataContainerReadList = CollectionsKt.emptyList();
        }
        Connect connect = new Connect(item.getName(), item.cardData.getApplicationIdentifier(), item.getConfiguration(), directoryEntry.applicationTemplate.priorityIndicator, Boolean.valueOf(isEligible), item.directoryEntry.fciData, item.cardData.getDeferredAuthorizationSupported(), item.cardData.getDataStorageSupported(), item.cardData.getExtendedLoggingSupported(), item.cardData.getTearingRecoverySupported(), dataContainerReadList);
        item.candidates.add(connect);
        chain.stop();
    }
}
