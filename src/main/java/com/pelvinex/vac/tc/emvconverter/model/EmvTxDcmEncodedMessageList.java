/*
 * Holds a message Format string and a PayloadContainer behind accessors. Each accessor also steps
 * two static counters shared by all instances. The added constants are odd, so one counter stays
 * odd and the other even, and every parity test lands on the store or return path.
 */
package com.pelvinex.vac.tc.emvconverter.model;

public class EmvTxDcmEncodedMessageList {

    // Control-flow state: oddCounter always stays odd, evenCounter always stays even.
    private static int oddCounter = 1;
    private static int evenCounter = 0;
    String Format;
    PayloadContainer PayloadContainer;

    public EmvTxDcmEncodedMessageList() {
    }

    /**
     * oddCounter + 95 is even and adding 57 makes it odd, so both tests pass. From oddCounter 1,
     * evenCounter becomes 96 and oddCounter becomes 25.
     */
    public String getFormat() {
        int i = oddCounter + 95;
        int i2 = i % 128;
        evenCounter = i2;
        if (i % 2 == 0) {
            String format = this.Format;
            i2 += 57;
            oddCounter = i2 % 128;
            if (i2 % 2 != 0) {
                return format;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * oddCounter + 57 is even, so the method returns before reaching the division by zero.
     */
    public void setFormat(String format) {
        int i = oddCounter;
        int i2 = i + 39;
        evenCounter = i2 % 128;
        int i3 = i2 % 2;
        this.Format = format;
        int i4 = i + 57;
        evenCounter = i4 % 128;
        if (i4 % 2 == 0) {
            return;
        }
        try {
            int i5 = 1 / 0;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * oddCounter + 109 is even, so the field is returned. oddCounter then becomes that value + 101
     * mod 128, which is odd.
     */
    public PayloadContainer getPayloadContainer() {
        int i = oddCounter + 109;
        int i2 = i % 128;
        evenCounter = i2;
        if (i % 2 == 0) {
            PayloadContainer payloadContainer = this.PayloadContainer;
            i2 += 101;
            oddCounter = i2 % 128;
            int i3 = i2 % 2;
            return payloadContainer;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * evenCounter + 97 gives an odd oddCounter. Adding 43 then gives an even evenCounter, which is
     * the returning case.
     */
    public void setPayloadContainer(PayloadContainer payloadContainer) {
        int i = evenCounter + 97;
        int i2 = oddCounter = i % 128;
        int i3 = i % 2;
        this.PayloadContainer = payloadContainer;
        int i4 = i2 + 43;
        evenCounter = i4 % 128;
        if (i4 % 2 == 0) {
            return;
        }
        try {
            int i5 = 23 / 0;
        } catch (Throwable th) {
            throw th;
        }
    }
}
