/*
 * Describes an error reply made of a numeric status, a reason, a message, and a list of
 * ErrorResponseDetail entries that each pair a location with a message. The reason is written by
 * setResponse and read by getReason. Each accessor also steps two static counters shared by all
 * instances, adding odd constants so their parity holds. Each parity test then picks the store or
 * return path.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import java.util.List;

public class ErrorResponse {

    // Control-flow state: oddCounter always stays odd, evenCounter always stays even.
    private static int oddCounter = 1;
    private static int evenCounter = 0;
    private List<ErrorResponseDetail> details;
    private String message;
    private String reason;
    private int status;

    /**
     * As a non-static inner class, each instance is bound to an enclosing ErrorResponse and is
     * created through one, e.g. response.new ErrorResponseDetail().
     */
    public class ErrorResponseDetail {
        public String location;
        public String message;

        public ErrorResponseDetail() {
        }
    }

    public ErrorResponse() {
    }

    /**
     * status is a primitive int and reads 0 until set. There is no branch, so it is always
     * returned, and evenCounter ends at oddCounter + 77 mod 128.
     */
    public int getStatus() {
        int i = oddCounter;
        int i2 = i + 75;
        evenCounter = i2 % 128;
        int i3 = i2 % 2;
        int status = this.status;
        int i4 = i + 77;
        evenCounter = i4 % 128;
        int i5 = i4 % 2;
        return status;
    }

    /**
     * From oddCounter 1, evenCounter becomes 110 and oddCounter becomes (110 + 71) % 128 = 53.
     * That value is odd, so the method returns.
     */
    public void setStatus(int status) {
        int i2 = oddCounter + 109;
        int i3 = evenCounter = i2 % 128;
        int i4 = i2 % 2;
        this.status = status;
        int i5 = i3 + 71;
        oddCounter = i5 % 128;
        if (i5 % 2 != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public String getReason() {
        int i = evenCounter + 89;
        int i2 = oddCounter = i % 128;
        int i3 = i % 2;
        String reason = this.reason;
        int i4 = i2 + 11;
        evenCounter = i4 % 128;
        int i5 = i4 % 2;
        return reason;
    }

    /**
     * Stores its argument in reason, the field that getReason returns; no other method writes it.
     */
    public void setResponse(String reason) {
        int i = oddCounter;
        int i2 = i + 125;
        evenCounter = i2 % 128;
        int i3 = i2 % 2;
        this.reason = reason;
        int i4 = i + 9;
        evenCounter = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * oddCounter + 39 is even, so the message is returned. oddCounter then moves to that value +
     * 79 mod 128.
     */
    public String getMessage() {
        int i = oddCounter + 39;
        int i2 = i % 128;
        evenCounter = i2;
        if (i % 2 == 0) {
            String message = this.message;
            i2 += 79;
            oddCounter = i2 % 128;
            int i3 = i2 % 2;
            return message;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * evenCounter + 109 is odd, so even is false and the division is skipped. Adding 115 then
     * gives an even evenCounter, and the method returns.
     */
    public void setMessage(String message) {
        int i = evenCounter + 109;
        int i2 = i % 128;
        oddCounter = i2;
        boolean even = i % 2 == 0;
        this.message = message;
        if (even) {
            try {
                int i3 = 70 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        i2 += 115;
        evenCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * oddCounter + 81 is even, which selects the return of the list; it is null until setDetails
     * runs.
     */
    public List<ErrorResponseDetail> getDetails() {
        int i = oddCounter + 81;
        evenCounter = i % 128;
        if (i % 2 == 0) {
            return this.details;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * From evenCounter 0, oddCounter becomes 5 and evenCounter becomes 100.
     */
    public void setDetails(List<ErrorResponseDetail> details) {
        int i = evenCounter + 5;
        int i2 = oddCounter = i % 128;
        int i3 = i % 2;
        this.details = details;
        int i4 = i2 + 95;
        evenCounter = i4 % 128;
        int i5 = i4 % 2;
    }
}
