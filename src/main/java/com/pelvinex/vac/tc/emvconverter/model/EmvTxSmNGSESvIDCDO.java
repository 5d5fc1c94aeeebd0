/*
 * Pairs an SvID string with one EligibleInterfaceCDO and with a list of them; nothing in the class
 * relates the single object to the list. Each getter and setter stores or returns its field
 * directly. Each also steps two static counters shared by all instances, adding odd constants so
 * the even/odd rule holds and each parity test picks the returning branch.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import java.util.ArrayList;

public class EmvTxSmNGSESvIDCDO {

    // Control-flow state: oddCounter always stays odd, evenCounter always stays even.
    private static int evenCounter = 0;
    private static int oddCounter = 1;
    EligibleInterfaceCDO EligibleInterfaceCDO;
    ArrayList<EligibleInterfaceCDO> EligibleInterfaceList;
    String SvID;

    public EmvTxSmNGSESvIDCDO() {
    }

    /**
     * oddCounter + 95 is even, so the field is returned. From oddCounter 1, evenCounter ends at
     * 96.
     */
    public EligibleInterfaceCDO getEligibleInterfaceCDO() {
        int i = oddCounter;
        int i2 = i + 123;
        evenCounter = i2 % 128;
        int i3 = i2 % 2;
        EligibleInterfaceCDO eligibleInterfaceCDO = this.EligibleInterfaceCDO;
        int i4 = i + 95;
        evenCounter = i4 % 128;
        if (i4 % 2 == 0) {
            return eligibleInterfaceCDO;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * evenCounter + 83 is odd, so even is false and the nested path runs. Adding 49 then gives an
     * even evenCounter, and the method returns.
     */
    public void setEligibleInterfaceCDO(EligibleInterfaceCDO eligibleInterfaceCDO) {
        int i = evenCounter + 83;
        int i2 = i % 128;
        oddCounter = i2;
        boolean even = i % 2 == 0;
        this.EligibleInterfaceCDO = eligibleInterfaceCDO;
        if (!even) {
            i2 += 49;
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
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * From oddCounter 1, evenCounter becomes 108 and oddCounter becomes (108 + 125) % 128 = 105.
     * That value is odd, so SvID is returned.
     */
    public String getSvID() {
        int i = oddCounter + 107;
        int i2 = evenCounter = i % 128;
        int i3 = i % 2;
        String svID = this.SvID;
        int i4 = i2 + 125;
        oddCounter = i4 % 128;
        if (i4 % 2 != 0) {
            return svID;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public void setSvID(String svID) {
        int i = oddCounter;
        int i2 = i + 41;
        evenCounter = i2 % 128;
        int i3 = i2 % 2;
        this.SvID = svID;
        int i4 = i + 15;
        evenCounter = i4 % 128;
        if (i4 % 2 == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * There is no branch here, so the stored list reference is returned as is, null until it has
     * been set.
     */
    public ArrayList<EligibleInterfaceCDO> getEligibleInterfaceList() {
        int i = evenCounter;
        int i2 = i + 77;
        oddCounter = i2 % 128;
        int i3 = i2 % 2;
        ArrayList<EligibleInterfaceCDO> eligibleInterfaceList = this.EligibleInterfaceList;
        int i4 = i + 53;
        oddCounter = i4 % 128;
        int i5 = i4 % 2;
        return eligibleInterfaceList;
    }

    /**
     * The list is stored as given, so later changes made through the caller's reference show
     * through the getter. evenCounter + 29 is odd, so the method returns after setting oddCounter
     * to evenCounter + 5 mod 128.
     */
    public void setEligibleInterfaceList(ArrayList<EligibleInterfaceCDO> eligibleInterfaceList) {
        int i = evenCounter;
        int i2 = i + 29;
        oddCounter = i2 % 128;
        boolean even = i2 % 2 == 0;
        this.EligibleInterfaceList = eligibleInterfaceList;
        if (!even) {
            i += 5;
            oddCounter = i % 128;
            int i3 = i % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }
}
