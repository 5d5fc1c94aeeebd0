/*
 * Pairs a format label with a PayloadContainer; a new instance starts with Format "JSONExtended"
 * and a freshly constructed PayloadContainer, so neither is null until a setter replaces it. The
 * accessors pass the fields through while updating the shared static counters.
 */
package com.pelvinex.vac.tc.emvconverter.model;

public class EmvCardMessageChoiceCDO {

    // Control-flow counters: evenState stays even and oddState stays odd, so the throwing branches are never taken.
    private static int oddState = 1;
    /**
     * No initialiser, so this static int starts at 0, which keeps it even as the parity scheme
     * needs.
     */
    private static int evenState;
    String Format;
    PayloadContainer PayloadContainer;

    public EmvCardMessageChoiceCDO() {
        this.Format = "JSONExtended";
        this.PayloadContainer = new PayloadContainer();
    }

    public String getFormat() {
        // From evenState 0: 0 + 85 = 85 goes to oddState, 85 + 61 = 146 is stored as 18, an even
        // value, so the format is returned.
        int step = evenState + 85;
        int state = oddState = step % 128;
        int parity = step % 2;
        String format = this.Format;
        int nextStep = state + 61;
        evenState = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) == 0) {
            return format;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setFormat(String format) {
        // Starts from oddState 1: 1 + 63 = 64 goes to evenState, then 64 + 81 = 145 is stored as
        // 17, so the odd test returns.
        int step = oddState + 63;
        int state = evenState = step % 128;
        int parity = step % 2;
        this.Format = format;
        int nextStep = state + 81;
        oddState = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) == 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public PayloadContainer getPayloadContainer() {
        int state = evenState;
        int step = state + 105;
        oddState = step % 128;
        int parity = step % 2;
        PayloadContainer payloadContainer = this.PayloadContainer;
        int nextStep = state + 105;
        oddState = nextStep % 128;
        if ((nextStep % 2 == 0 ? 46 : 21) == 21) {
            return payloadContainer;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * oddState is written twice from the same even start; only the second value, state + 117,
     * remains.
     */
    public void setPayloadContainer(PayloadContainer payloadContainer) {
        int state = evenState;
        int step = state + 19;
        oddState = step % 128;
        int parity = step % 2;
        this.PayloadContainer = payloadContainer;
        int nextStep = state + 117;
        oddState = nextStep % 128;
        int nextParity = nextStep % 2;
    }
}
