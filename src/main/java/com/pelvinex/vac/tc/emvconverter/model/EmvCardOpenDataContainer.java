/*
 * Builds the card data record in the constructor by reading a key list from TagDataList's
 * secondary generation data and passing each listed entry to the matching setter. Four fields
 * carry Gson @SerializedName keys of the form emv.card.X; the other four serialize under their own
 * field names. Every getter and setter also advances two static counters that all instances share,
 * adding odd constants so that the parity each name states is kept. With that parity intact, every
 * test in an accessor picks the plain store or return path.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.annotations.SerializedName;
import com.pelvinex.vac.tc.emvconverter.CAL;
import com.pelvinex.vac.tc.emvconverter.TagDataList;

import java.util.ArrayList;

public class EmvCardOpenDataContainer {

    // Control-flow state: oddCounter always stays odd, evenCounter always stays even.
    private static int oddCounter = 1;
    /**
     * Gson leaves static fields out by default, so these counters never appear in the JSON.
     */
    private static int evenCounter = 0;
    @SerializedName("emv.card.DataEncoding")
    Object DataEncoding;
    @SerializedName("emv.card.InteropVersionList")
    ArrayList<String> InteropVersionList;
    Object RRPCardMaxTime;
    Object SCAlgorithmSuiteList;
    @SerializedName("emv.card.SignallingRequirementList")
    ArrayList<String> SignallingRequirementList;
    @SerializedName("emv.card.SvID")
    Object SvID;
    Object UNL1;
    Object UNc;

    /**
     * If the CALDIL entry is not a String, no setter runs and every field stays null.
     */
    public EmvCardOpenDataContainer() {
        // CALDIL lists the card data keys to copy from the secondary generation data.
        Object object = TagDataList.getSecGenData("emv.mod.cal.CALDIL");
        if (object instanceof String) {
            String caldil = (String) object;
            CAL.Logit("\n\n\nCALDILS\n\n\n");
            if (caldil != null) {
                // Removing the brackets and splitting on commas turns text such as
                // "[emv.card.SvID, emv.card.UNc]" into "emv.card.SvID" and " emv.card.UNc". The
                // leading space is why each lookup uses temp.trim().
                caldil = caldil.replace("[", "");
                caldil = caldil.replace("]", "");
                String[] s = caldil.split(",");
                for (String temp : s) {
                    CAL.Logit(temp);
                    // Unknown keys are logged and skipped. A key listed twice is looked up and set
                    // twice, and the later value is the one kept.
                    switch (temp.trim()) {
                        case "emv.card.InteropVersionList":
                            setInteropVersionList(TagDataList.getSecGenData(temp.trim()));
                            break;
                        case "emv.card.SvID":
                            setSvID(TagDataList.getSecGenData(temp.trim()));
                            break;
                        case "emv.card.UNL1":
                            setUNL1(TagDataList.getSecGenData(temp.trim()));
                            break;
                        case "emv.card.UNc":
                            setUNc(TagDataList.getSecGenData(temp.trim()));
                            break;
                        case "emv.card.DataEncoding":
                            setDataEncoding(TagDataList.getSecGenData(temp.trim()));
                            break;
                        case "emv.card.SignallingRequirementList":
                            setSignallingRequirementList(TagDataList.getSecGenData(temp.trim()));
                            break;
                        case "emv.card.SCAlgorithmSuiteList":
                            setSCAlgorithmSuiteList(TagDataList.getSecGenData(temp.trim()));
                            break;
                        case "emv.card.RRPCardMaxTime":
                            setRRPCardMaxTime(TagDataList.getSecGenData(temp.trim()));
                            break;
                    }
                    caldil = caldil.replace(temp, "");
                }
            }
        }
    }

    /**
     * Starting from oddCounter 1, this sets evenCounter to 20 and oddCounter to 87, then returns
     * the field.
     */
    public Object getSvID() {
        int i = oddCounter + 19;
        int i2 = evenCounter = i % 128;
        int i3 = i % 2;
        Object svID = this.SvID;
        int i4 = i2 + 67;
        oddCounter = i4 % 128;
        int i5 = i4 % 2;
        return svID;
    }

    /**
     * While oddCounter is odd, oddCounter + 59 is even, so odd is false. The method stores svID,
     * adds 23 to keep oddCounter odd and returns before the throwing block.
     */
    public void setSvID(Object svID) {
        int i = oddCounter + 59;
        int i2 = i % 128;
        evenCounter = i2;
        boolean odd = i % 2 != 0;
        this.SvID = svID;
        if (!odd) {
            i2 += 23;
            oddCounter = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * oddCounter + 121 is even and adding 3 makes it odd, so the i4 % 2 != 0 test passes and the
     * field is returned.
     */
    public Object getDataEncoding() {
        int i = oddCounter + 121;
        int i2 = evenCounter = i % 128;
        int i3 = i % 2;
        Object dataEncoding = this.DataEncoding;
        int i4 = i2 + 3;
        oddCounter = i4 % 128;
        if (i4 % 2 != 0) {
            return dataEncoding;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * oddCounter ends at evenCounter + 71 mod 128; from evenCounter 20 that is 91.
     */
    public void setDataEncoding(Object dataEncoding) {
        int i = evenCounter;
        int i2 = i + 79;
        oddCounter = i2 % 128;
        int i3 = i2 % 2;
        this.DataEncoding = dataEncoding;
        int i4 = i + 71;
        oddCounter = i4 % 128;
        int i5 = i4 % 2;
    }

    public ArrayList<String> getSignallingRequirementList() {
        int i = evenCounter;
        int i2 = i + 87;
        oddCounter = i2 % 128;
        int i3 = i2 % 2;
        ArrayList<String> signallingRequirementList = this.SignallingRequirementList;
        int i4 = i + 75;
        oddCounter = i4 % 128;
        int i5 = i4 % 2;
        return signallingRequirementList;
    }

    /**
     * Only a String is kept, wrapped as a one-element list. A null, a list or any other type
     * leaves an empty list and does not touch the counters.
     */
    public void setSignallingRequirementList(Object value) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (value != null && value instanceof String) {
            int i = oddCounter + 103;
            evenCounter = i % 128;
            boolean odd = i % 2 != 0;
            arrayList.add((String) value);
            if (odd) {
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
            int i2 = oddCounter + 111;
            evenCounter = i2 % 128;
            int i3 = i2 % 2;
        }
        this.SignallingRequirementList = arrayList;
    }

    /**
     * While oddCounter is odd, both oddCounter + 89 and oddCounter + 59 are even, so both tests
     * pass and UNL1 is returned. From oddCounter 1, evenCounter ends at 60.
     */
    public Object getUNL1() {
        int i = oddCounter;
        int i2 = i + 89;
        evenCounter = i2 % 128;
        if (i2 % 2 == 0) {
            Object unl1 = this.UNL1;
            i += 59;
            evenCounter = i % 128;
            if (i % 2 == 0) {
                return unl1;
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

    public void setUNL1(Object unl1) {
        int i = evenCounter + 17;
        oddCounter = i % 128;
        boolean even = i % 2 == 0;
        this.UNL1 = unl1;
        if (!even) {
            return;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public Object getSCAlgorithmSuiteList() {
        int i = oddCounter;
        int i2 = i + 57;
        evenCounter = i2 % 128;
        int i3 = i2 % 2;
        Object scAlgorithmSuiteList = this.SCAlgorithmSuiteList;
        int i4 = i + 33;
        evenCounter = i4 % 128;
        int i5 = i4 % 2;
        return scAlgorithmSuiteList;
    }

    public void setSCAlgorithmSuiteList(Object scAlgorithmSuiteList) {
        int i = evenCounter;
        int i2 = i + 105;
        oddCounter = i2 % 128;
        int i3 = i2 % 2;
        this.SCAlgorithmSuiteList = scAlgorithmSuiteList;
        int i4 = i + 123;
        oddCounter = i4 % 128;
        int i5 = i4 % 2;
    }

    public Object getRRPCardMaxTime() {
        int i = evenCounter + 61;
        oddCounter = i % 128;
        if (i % 2 != 0) {
            return this.RRPCardMaxTime;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * From oddCounter 1, evenCounter becomes 114 and oddCounter becomes (114 + 45) % 128 = 31.
     */
    public void setRRPCardMaxTime(Object rrpCardMaxTime) {
        int i = oddCounter + 113;
        int i2 = evenCounter = i % 128;
        int i3 = i % 2;
        this.RRPCardMaxTime = rrpCardMaxTime;
        int i4 = i2 + 45;
        oddCounter = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * oddCounter + 3 is even, so the stored list is returned; it is null until it has been set.
     */
    public ArrayList<String> getInteropVersionList() {
        int i = oddCounter;
        int i2 = i + 41;
        evenCounter = i2 % 128;
        int i3 = i2 % 2;
        ArrayList<String> interopVersionList = this.InteropVersionList;
        int i4 = i + 3;
        evenCounter = i4 % 128;
        if (i4 % 2 == 0) {
            return interopVersionList;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Normalizes the value to a list. A String such as "2" becomes ["2"], an ArrayList is stored
     * as that same reference, and null or any other type gives a new empty list. The parity tests,
     * evenCounter + 17 (odd) and oddCounter + 97 (even), fall through to these steps.
     */
    public void setInteropVersionList(Object value) {
        if (value != null) {
            int i = evenCounter + 17;
            oddCounter = i % 128;
            if (i % 2 == 0) {
                try {
                    int i2 = 27 / 0;
                } catch (Throwable th) {
                    throw th;
                }
            }
            if (value instanceof String) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add((String) value);
                this.InteropVersionList = arrayList;
                return;
            }
        }
        if (value != null) {
            int i = oddCounter;
            int i2 = i + 97;
            evenCounter = i2 % 128;
            if (i2 % 2 != 0) {
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
            if (value instanceof ArrayList) {
                i += 67;
                evenCounter = i % 128;
                int i3 = i % 2;
                this.InteropVersionList = (ArrayList) value;
                return;
            }
        }
        this.InteropVersionList = new ArrayList<>();
        int i = oddCounter + 13;
        evenCounter = i % 128;
        int i2 = i % 2;
    }

    public Object getUNc() {
        int i = evenCounter;
        int i2 = i + 31;
        oddCounter = i2 % 128;
        int i3 = i2 % 2;
        Object unc = this.UNc;
        int i4 = i + 1;
        oddCounter = i4 % 128;
        // evenCounter + 1 is odd, so the division is skipped and unc is returned below.
        if (i4 % 2 == 0) {
            try {
                int i5 = 3 / 0;
                return unc;
            } catch (Throwable th) {
                throw th;
            }
        }
        return unc;
    }

    /**
     * From evenCounter 0, oddCounter becomes 69 and then evenCounter becomes (69 + 95) % 128 = 36.
     * That result is even, so the method returns.
     */
    public void setUNc(Object unc) {
        int i = evenCounter + 69;
        int i2 = oddCounter = i % 128;
        int i3 = i % 2;
        this.UNc = unc;
        int i4 = i2 + 95;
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
}
