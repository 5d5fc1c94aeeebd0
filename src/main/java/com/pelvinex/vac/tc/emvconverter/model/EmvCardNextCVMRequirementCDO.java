/*
 * Holds a card-present flag, a completion step, a NextChoiceCDO and a processed-CDO string, and
 * renders them as JSON through Gson. A new instance has CardPresent false, CompletionStep
 * "CVSuccessful" and a fresh NextChoiceCDO, while ProcessedCDO stays null and is left out of the
 * JSON until set. Every accessor also updates the static counters shared by all instances.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

public class EmvCardNextCVMRequirementCDO {

    // Control-flow counters: evenState stays even and oddState stays odd, so the throwing branches are never taken.
    private static int oddState = 1;
    private static int evenState;
    /**
     * A primitive boolean is never null, so Gson always writes this key, unlike ProcessedCDO.
     */
    boolean CardPresent;
    String CompletionStep;
    NextChoiceCDO NextChoiceCDO;
    String ProcessedCDO;

    public EmvCardNextCVMRequirementCDO() {
        setCardPresent(false);
        setCompletionStep("CVSuccessful");
        setNextChoiceCDO(new NextChoiceCDO());
    }

    public boolean isCardPresent() {
        // From evenState 0, step is 19, so the ternary yields 88 and the plain else branch reads
        // the flag; 0 + 81 = 81 is odd, which selects the return.
        int state = evenState;
        int step = state + 19;
        oddState = step % 128;
        boolean cardPresent;
        if ((step % 2 == 0 ? 96 : 88) != 88) {
            cardPresent = this.CardPresent;
            try {
                int trap = 59 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            cardPresent = this.CardPresent;
        }
        state += 81;
        oddState = state % 128;
        if ((state % 2 == 0 ? 90 : 45) == 45) {
            return cardPresent;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setCardPresent(boolean cardPresent) {
        int step = evenState + 33;
        int state = oddState = step % 128;
        int parity = step % 2;
        this.CardPresent = cardPresent;
        int nextStep = state + 105;
        evenState = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public String getProcessedCDO() {
        // oddState 1 plus 47 is 48, even, so the test yields 1 and the field is returned directly.
        int step = oddState + 47;
        evenState = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return this.ProcessedCDO;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setProcessedCDO(String processedCDO) {
        int state = evenState;
        int step = state + 27;
        oddState = step % 128;
        int parity = step % 2;
        this.ProcessedCDO = processedCDO;
        // nextStep is the even start plus 7, hence odd, so the ternary yields 69 and the method
        // ends without the division.
        int nextStep = state + 7;
        oddState = nextStep % 128;
        if ((nextStep % 2 == 0 ? 77 : 69) != 69) {
            try {
                int trap = 1 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public String getCompletionStep() {
        int step = evenState + 67;
        int state = oddState = step % 128;
        int parity = step % 2;
        String completionStep = this.CompletionStep;
        int nextStep = state + 79;
        evenState = nextStep % 128;
        int nextParity = nextStep % 2;
        return completionStep;
    }

    public void setCompletionStep(String completionStep) {
        // oddState plus 1 is even, so branch is 1 and the setter returns right after storing the
        // value.
        int step = oddState + 1;
        evenState = step % 128;
        int branch = step % 2 != 0 ? 0 : 1;
        this.CompletionStep = completionStep;
        if (branch != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public NextChoiceCDO getNextChoiceCDO() {
        int step = evenState + 105;
        oddState = step % 128;
        NextChoiceCDO nextChoiceCDO;
        if ((step % 2 == 0 ? 72 : 46) != 46) {
            nextChoiceCDO = this.NextChoiceCDO;
            try {
                int trap = 84 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            nextChoiceCDO = this.NextChoiceCDO;
        }
        return nextChoiceCDO;
    }

    public void setNextChoiceCDO(NextChoiceCDO nextChoiceCDO) {
        int state = evenState;
        int step = state + 69;
        oddState = step % 128;
        int parity = step % 2;
        this.NextChoiceCDO = nextChoiceCDO;
        // An even start plus 19 is odd, so the test yields 0 and the division is skipped.
        int nextStep = state + 19;
        oddState = nextStep % 128;
        if ((nextStep % 2 == 0 ? 1 : 0) != 0) {
            try {
                int trap = 62 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public String toString() {
        // Serialisation happens before the counter update, and the string is returned whatever the
        // parity, so toString has no throwing path.
        String json = new JsonParser().parse(new Gson().toJson(this)).toString();
        int step = oddState + 15;
        evenState = step % 128;
        int parity = step % 2;
        return json;
    }
}
