/*
 * Builds the candidate list from the session's directory entries and the transaction's
 * configurations. Entries are sorted by priority, and configurations whose pair reports Billing()
 * true are dropped. Each remaining configuration is then tried against each entry through a
 * five-step chain. On a result the list is stored on the card data and the flow advances;
 * otherwise the no-candidates message is shown.
 */
package com.s.candidates;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.As;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Connect;
import com.s.aidcheck.AidLengthCheck;
import com.s.aidcheck.AidPresenceCheck;
import com.s.aidcheck.CandidateModelStep;
import com.s.aidcheck.SelectionStep;
import com.s.aidcheck.TagValueCheck;
import com.s.candidatedata.CandidateItem;
import com.s.chain.Chain;
import com.s.chain.ChainBuilder;
import com.s.emvdata.Flags;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.MessageDisplay;
import com.s.r.DirectoryEntry;
import com.s.ppse.DirectoryTemplate;
import com.s.ppse.FciTemplate;
import com.s.r.ProprietaryTemplateDataPpse;
import com.s.state.TransactionState;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class CandidateListStep implements FlowStep {
    @Override
    public final void process(Chain chain, Object message) {
        FlowStep.DefaultImpls.process(this, chain, (FlowContext) message);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        FciTemplate ppseTerminal;
        ProprietaryTemplateDataPpse proprietaryTemplateDataPpse;
        DirectoryTemplate directoryTemplate;
        List<DirectoryEntry> directoryEntries;
        TransactionState state = (TransactionState) context.getPayload();
        // No candidate cache may exist yet and every link down to the entry list must be non-null;
        // otherwise control falls through to the no-candidates message below. The proprietary
        // template is cast, so a different type throws ClassCastException.
        if (state.getSession().candidateCache == null && (ppseTerminal = state.getSession().getDirectory().fciTemplate) != null && (proprietaryTemplateDataPpse = (ProprietaryTemplateDataPpse) ppseTerminal.proprietaryTemplate) != null && (directoryTemplate = proprietaryTemplateDataPpse.directoryTemplate) != null && (directoryEntries = directoryTemplate.directoryEntries) != null) {
            Comparator comparator = new ContentPriorityComparator<>();
            // This produces a sorted copy in ContentPriorityComparator order; for example,
            // priorities 3, none and 1 become 1, 3, none, since a missing indicator counts as 15.
            List sortedEntries = CollectionsKt.sortedWith((Iterable) directoryEntries, comparator);
            if (!sortedEntries.isEmpty()) {
                Iterable<Pair> iterable = (Iterable) state.configurations;
                ArrayList remaining = new ArrayList();
                for (Pair pair : iterable) {
                    // Only configurations whose pair returns false from Billing() stay, and the
                    // order of state.configurations is kept.
                    if (!((com.talrolio.mpos.sdk.transaction.processing.Connect) pair.getSecond()).Billing()) {
                        remaining.add(pair);
                    }
                }
                ArrayList<CombinationConfiguration> configs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(remaining, 10));
                Iterator it = remaining.iterator();
                while (it.hasNext()) {
                    configs.add((CombinationConfiguration) ((Pair) it.next()).getFirst());
                }
                List<Connect> candidates = buildCandidates(sortedEntries, configs);
                As candidateList = new As(candidates);
                // On this branch nothing is stored on the card data and the flow does not advance.
                if (candidateList.As.isEmpty()) {
                    MessageDisplay.DefaultImpls.showMessage(context, Flags.NO_CANDIDATES, null, false, 6);
                    return;
                }
                context.getCardData().candidateList = candidateList;
                context.advance();
                return;
            }
        }
        MessageDisplay.DefaultImpls.showMessage(context, Flags.NO_CANDIDATES, null, false, 6);
    }

    /**
     * Runs one chain per configuration and entry pair in configuration-major order: with 2
     * configurations and 3 entries, 6 chains run, covering all entries for the first configuration
     * before the second. Each CandidateItem receives the same result list, and CandidateModelStep
     * appends to item.candidates.
     */
    private static List<Connect> buildCandidates(List<DirectoryEntry> entries, List<CombinationConfiguration> configurations) {
        ArrayList<Connect> result = new ArrayList<>();
        for (CombinationConfiguration configuration : configurations) {
            // A null entry list leaves the result empty.
            if (entries == null) {
                continue;
            }
            for (DirectoryEntry entry : entries) {
                // The steps are added in this order, ending with CandidateModelStep, which adds
                // the candidate; a fresh chain is built for every pair.
                new ChainBuilder<>().addStep(new AidLengthCheck()).addStep(new AidPresenceCheck()).addStep(new TagValueCheck()).addStep(new SelectionStep()).addStep(new CandidateModelStep()).build().start(new CandidateItem(result, configuration, entry));
            }
        }
        return result;
    }
}
