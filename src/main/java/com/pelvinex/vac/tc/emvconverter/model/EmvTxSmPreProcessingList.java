/*
 * Holds pre-processing data for one interface: an InterfaceID, a list of SvIDCDO entries, a flag
 * for whether a cardholder choice is available, and a choice order string. Each field is read and
 * written through an accessor that also advances two static counters shared by every instance. The
 * accessors add odd constants, so one counter stays odd and the other even. The parity checks rely
 * on this to pick the normal return path.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import java.util.ArrayList;

public class EmvTxSmPreProcessingList {

    // Control-flow state: oddCounter always stays odd, evenCounter always stays even.
    private static int oddCounter = 1;
    private static int evenCounter = 0;
    boolean CardholderChoiceAvailable;
    String CardholderChoiceOrder;
    String InterfaceID;
    ArrayList<SvIDCDO> SvIDList;

    public EmvTxSmPreProcessingList() {
    }

    /**
     * There is no branch, so the list is always returned. oddCounter ends at evenCounter + 105 mod
     * 128.
     */
    public ArrayList<SvIDCDO> getSvIDList() {
        int i = evenCounter;
        int i2 = i + 69;
        oddCounter = i2 % 128;
        int i3 = i2 % 2;
        ArrayList<SvIDCDO> svIDList = this.SvIDList;
        int i4 = i + 105;
        oddCounter = i4 % 128;
        int i5 = i4 % 2;
        return svIDList;
    }

    public void setSvIDList(ArrayList<SvIDCDO> svIDList) {
        int i = evenCounter;
        int i2 = i + 91;
        oddCounter = i2 % 128;
        int i3 = i2 % 2;
        this.SvIDList = svIDList;
        int i4 = i + 73;
        oddCounter = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * evenCounter + 91 is odd, which passes the test. From evenCounter 0, oddCounter ends at 91.
     */
    public String getInterfaceID() {
        int i = evenCounter;
        int i2 = i + 119;
        oddCounter = i2 % 128;
        int i3 = i2 % 2;
        String interfaceID = this.InterfaceID;
        int i4 = i + 91;
        oddCounter = i4 % 128;
        if (i4 % 2 != 0) {
            return interfaceID;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * evenCounter + 43 is odd, so even is false and the method returns right after the store.
     */
    public void setInterfaceID(String interfaceID) {
        int i = evenCounter + 43;
        oddCounter = i % 128;
        boolean even = i % 2 == 0;
        this.InterfaceID = interfaceID;
        if (!even) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The field is a primitive boolean and reads false until set. From oddCounter 1, evenCounter
     * becomes 90 and oddCounter becomes (90 + 69) % 128 = 31, which is odd, so the value is
     * returned.
     */
    public boolean getCardholderChoiceAvailable() {
        int i = oddCounter + 89;
        int i2 = evenCounter = i % 128;
        int i3 = i % 2;
        boolean cardholderChoiceAvailable = this.CardholderChoiceAvailable;
        int i4 = i2 + 69;
        oddCounter = i4 % 128;
        if (i4 % 2 != 0) {
            return cardholderChoiceAvailable;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * evenCounter + 67 is odd, so the store is followed at once by a return.
     */
    public void setCardholderChoiceAvailable(boolean cardholderChoiceAvailable) {
        int i = evenCounter + 67;
        oddCounter = i % 128;
        boolean odd = i % 2 != 0;
        this.CardholderChoiceAvailable = cardholderChoiceAvailable;
        if (odd) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * oddCounter + 13 is even and adding 63 makes it odd, so the test passes and the string is
     * returned.
     */
    public String getCardholderChoiceOrder() {
        int i = oddCounter + 13;
        int i2 = evenCounter = i % 128;
        int i3 = i % 2;
        String cardholderChoiceOrder = this.CardholderChoiceOrder;
        int i4 = i2 + 63;
        oddCounter = i4 % 128;
        if (i4 % 2 != 0) {
            return cardholderChoiceOrder;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * oddCounter + 71 is even, so odd is false and the division by zero is skipped. The last step
     * adds 99 to keep oddCounter odd: from 1, the counters go to 72 and then 43.
     */
    public void setCardholderChoiceOrder(String cardholderChoiceOrder) {
        int i = oddCounter + 71;
        int i2 = i % 128;
        evenCounter = i2;
        boolean odd = i % 2 != 0;
        this.CardholderChoiceOrder = cardholderChoiceOrder;
        if (odd) {
            try {
                int i3 = 77 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        i2 += 99;
        oddCounter = i2 % 128;
        int i3 = i2 % 2;
    }
}
