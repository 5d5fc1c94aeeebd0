/*
 * Holds a message with To, From, an encrypted parameter and a SendParameterContainer under the
 * JSON key ParameterContainer. The constructor's three setters always complete and keep the parity
 * of previousSequenceIndex: its first run moves it from 1 to 7, 27 and then 35. getTo, getFrom and
 * setEncryptedParameter return only when previousSequenceIndex is odd on entry.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.annotations.SerializedName;

public class Opened_And_Receive {
    // Counters advanced by every accessor; their parity decides whether an accessor throws.
    private static int sequenceIndex;
    private static int previousSequenceIndex = 1;
    String EncryptedParameter;
    String From;
    String To;
    @SerializedName("ParameterContainer")
    SendParameterContainer parameterContainer;

    public Opened_And_Receive(String in_To, String in_From) {
        setParameterContainer(new SendParameterContainer());
        setTo(in_To);
        setFrom(in_From);
    }

    @SuppressWarnings("all")
    public SendParameterContainer getParameterContainer() {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 19) % 128);
        SendParameterContainer parameterContainer = this.parameterContainer;
        sequenceIndex = ((i + 5) % 128);
        return parameterContainer;
    }

    public void setParameterContainer(SendParameterContainer parameterContainer) {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 73) % 128);
        this.parameterContainer = parameterContainer;
        previousSequenceIndex = ((sequenceIndex + 61) % 128);
    }

    /**
     * For example, previousSequenceIndex 35 gives sequenceIndex 42, which is even and skips the
     * division; previousSequenceIndex then becomes 107.
     */
    @SuppressWarnings("all")
    public String getTo() {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 7) % 128);
        String to = this.To;
        if (sequenceIndex % 2 != 0) {
            int i2 = 84 / 0;
        }
        previousSequenceIndex = ((sequenceIndex + 65) % 128);
        return to;
    }

    public void setTo(String in_To) {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 11) % 128);
        this.To = in_To;
        previousSequenceIndex = ((sequenceIndex + 9) % 128);
    }

    @SuppressWarnings("all")
    public String getFrom() {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 3) % 128);
        char c2 = (sequenceIndex % 2 == 0) ? 'B' : 31;
        String from = this.From;
        if (c2 == 31) {
            throw null;
        }
        return from;
    }

    /**
     * The second write replaces the first, so the net result is previousSequenceIndex =
     * sequenceIndex + 17.
     */
    public void setFrom(String in_From) {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 23) % 128);
        this.From = in_From;
        previousSequenceIndex = ((sequenceIndex + 17) % 128);
    }

    @SuppressWarnings("all")
    public String getEncryptedParameter() {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 29) % 128);
        String encryptedParameter = this.EncryptedParameter;
        sequenceIndex = ((i + 107) % 128);
        return encryptedParameter;
    }

    /**
     * An odd previousSequenceIndex makes sequenceIndex even and sets the marker to '7', which
     * returns. An even one gives 'R' and throws after the field is stored.
     */
    public void setEncryptedParameter(String in_EncryptedParameter) {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 117) % 128);
        char c2 = (sequenceIndex % 2 == 0) ? '7' : 'R';
        this.EncryptedParameter = in_EncryptedParameter;
        if (c2 != 'R') {
            return;
        }
        throw null;
    }
}
