/*
 * Lets a candidate item through only when its name has at least minLength characters, handing it
 * on with chain.proceed; shorter names stop the chain.
 */
package com.s.aidcheck;

import com.s.candidatedata.CandidateItem;
import com.s.chain.Chain;
import com.s.chain.ChainStep;

public final class AidLengthCheck implements ChainStep {
    private final int minLength = 5;

    @Override
    public final void process(Chain chain, Object message) {
        CandidateItem item = (CandidateItem) message;
        // Example: a 4-character name stops the chain here, while a name of exactly 5 characters
        // passes.
        if (item.getName().length() < this.minLength) {
            item.cardData.getApplicationIdentifier();
            chain.stop();
            return;
        }
        chain.proceed(item);
    }
}
