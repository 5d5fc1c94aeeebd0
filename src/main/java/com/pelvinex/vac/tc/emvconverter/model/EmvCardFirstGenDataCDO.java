/*
 * Holds one first-generation EMV card data object in loosely typed Object fields and renders it as
 * JSON. The constructor pulls seven values (AID, AIP, ATC, CardBlob, CARD, CID, IAD) from
 * TagDataList by dotted key, while TransactionType, Status and ResponseRequirementCDO stay null
 * until set. Every accessor passes its field through unchanged but also rewrites static counters
 * shared by all instances. toString serialises with Gson, so annotated fields appear under short
 * keys.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.vac.tc.emvconverter.TagDataList;

public class EmvCardFirstGenDataCDO {

    // Control-flow counters: evenState stays even and oddState stays odd, so the throwing branches are never taken.
    private static int evenState = 0;
    /**
     * Each counter write is a sum reduced modulo 128, so values stay in 0..127; the largest sum is
     * 127 + 125 = 252, so no overflow occurs, and since 128 is even the reduction keeps the sum's
     * parity.
     */
    private static int oddState = 1;
    ResponseRequirementCDO ResponseRequirementCDO;
    Object Status;
    /**
     * Gson writes and reads this field under the key AID instead of the Java name; each annotated
     * field below maps the same way to its short key.
     */
    @SerializedName("AID")
    Object emv_card_FirstGenDataCDO_AID;
    @SerializedName("AIP")
    Object emv_card_FirstGenDataCDO_AIP;
    @SerializedName("ATC")
    Object emv_card_FirstGenDataCDO_ATC;
    @SerializedName("CARD")
    Object emv_card_FirstGenDataCDO_CARD;
    @SerializedName("CID")
    Object emv_card_FirstGenDataCDO_CID;
    @SerializedName("CardBlob")
    Object emv_card_FirstGenDataCDO_CardBlob;
    @SerializedName("IAD")
    Object emv_card_FirstGenDataCDO_IAD;
    /**
     * The constructor does not fill this field, and its setter takes only a String although the
     * field and getter are typed Object.
     */
    @SerializedName("TransactionType")
    Object emv_card_FirstGenDataCDO_TransactionType;

    /**
     * Each value is fetched with the key emv.card.FirstGenDataCDO.<name> and stored through its
     * setter exactly as TagDataList returns it, with no check or conversion.
     */
    public EmvCardFirstGenDataCDO() {
        setEmv_card_FirstGenDataCDO_AID(TagDataList.getSecGenData("emv.card.FirstGenDataCDO.AID"));
        setEmv_card_FirstGenDataCDO_AIP(TagDataList.getSecGenData("emv.card.FirstGenDataCDO.AIP"));
        setEmv_card_FirstGenDataCDO_ATC(TagDataList.getSecGenData("emv.card.FirstGenDataCDO.ATC"));
        setEmv_card_FirstGenDataCDO_CardBlob(TagDataList.getSecGenData("emv.card.FirstGenDataCDO.CardBlob"));
        setEmv_card_FirstGenDataCDO_CARD(TagDataList.getSecGenData("emv.card.FirstGenDataCDO.CARD"));
        setEmv_card_FirstGenDataCDO_CID(TagDataList.getSecGenData("emv.card.FirstGenDataCDO.CID"));
        setEmv_card_FirstGenDataCDO_IAD(TagDataList.getSecGenData("emv.card.FirstGenDataCDO.IAD"));
    }

    public Object getStatus() {
        // Example with evenState 0: step 27 makes oddState 27, then 27 + 39 = 66 goes to
        // evenState, and the field is returned with no branch.
        int step = evenState + 27;
        int state = oddState = step % 128;
        int parity = step % 2;
        Object status = this.Status;
        int nextStep = state + 39;
        evenState = nextStep % 128;
        int nextParity = nextStep % 2;
        return status;
    }

    public void setStatus(Object status) {
        int step = oddState + 45;
        evenState = step % 128;
        // step is oddState plus an odd number, hence even, so branch is 0 and the setter returns
        // after storing the value.
        int branch = step % 2 != 0 ? 1 : 0;
        this.Status = status;
        if (branch == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public ResponseRequirementCDO getResponseRequirementCDO() {
        int state = evenState;
        int step = state + 97;
        oddState = step % 128;
        int parity = step % 2;
        ResponseRequirementCDO responseRequirementCDO = this.ResponseRequirementCDO;
        // nextStep is built from the even value read at the start, not from the oddState just
        // written, so it is odd and the return above the throw is taken.
        int nextStep = state + 83;
        oddState = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 0) {
            return responseRequirementCDO;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setResponseRequirementCDO(ResponseRequirementCDO responseRequirementCDO) {
        int step = evenState + 81;
        int state = step % 128;
        oddState = state;
        // step is even plus 81, hence odd, so branch is 52 and control enters the block below
        // rather than the throw after it.
        int branch = step % 2 == 0 ? 93 : 52;
        this.ResponseRequirementCDO = responseRequirementCDO;
        if (branch != 93) {
            // Adding 81 to the odd state gives an even evenState, e.g. 81 + 81 = 162 stored as 34,
            // whose parity test yields 0, so the method returns.
            state += 81;
            evenState = state % 128;
            if ((state % 2 != 0 ? 1 : 0) != 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public Object getEmv_card_FirstGenDataCDO_AID() {
        int state = evenState;
        int step = state + 37;
        oddState = step % 128;
        if ((step % 2 == 0 ? 75 : 73) != 75) {
            Object aid = this.emv_card_FirstGenDataCDO_AID;
            state += 81;
            oddState = state % 128;
            if ((state % 2 == 0 ? 0 : 1) != 0) {
                return aid;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setEmv_card_FirstGenDataCDO_AID(Object aid) {
        int step = evenState + 123;
        int state = oddState = step % 128;
        int parity = step % 2;
        this.emv_card_FirstGenDataCDO_AID = aid;
        // nextStep is the odd state plus 15, e.g. 123 + 15 = 138 stored as 10, so the ternary
        // yields 86 and the division by zero below is not reached.
        int nextStep = state + 15;
        evenState = nextStep % 128;
        if ((nextStep % 2 != 0 ? 23 : 86) != 23) {
            return;
        }
        try {
            int trap = 83 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public Object getEmv_card_FirstGenDataCDO_AIP() {
        int step = evenState + 43;
        int state = oddState = step % 128;
        int parity = step % 2;
        Object aip = this.emv_card_FirstGenDataCDO_AIP;
        int nextStep = state + 35;
        evenState = nextStep % 128;
        int nextParity = nextStep % 2;
        return aip;
    }

    public void setEmv_card_FirstGenDataCDO_AIP(Object aip) {
        // Unlike the AID setter this one starts from oddState: 1 + 3 = 4 goes to evenState, parity
        // 0 picks the first block, and 4 + 37 = 41 goes to oddState before returning.
        int step = oddState + 3;
        int state = step % 128;
        evenState = state;
        int parity = step % 2;
        int zero = 0;
        int branch = parity != 0 ? 1 : 0;
        this.emv_card_FirstGenDataCDO_AIP = aip;
        if (branch == 0) {
            state += 37;
            oddState = state % 128;
            if ((state % 2 != 0 ? 1 : zero) == 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public Object getEmv_card_FirstGenDataCDO_ATC() {
        int step = evenState + 37;
        oddState = step % 128;
        Object atc;
        // Both branches read the same field; with evenState 0, step is 37, the ternary yields 77
        // and the plain else branch supplies the result.
        if ((step % 2 == 0 ? 10 : 77) != 77) {
            atc = this.emv_card_FirstGenDataCDO_ATC;
            try {
                int trap = 94 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            atc = this.emv_card_FirstGenDataCDO_ATC;
        }
        return atc;
    }

    public void setEmv_card_FirstGenDataCDO_ATC(Object atc) {
        int step = evenState + 33;
        int state = oddState = step % 128;
        int parity = step % 2;
        this.emv_card_FirstGenDataCDO_ATC = atc;
        int nextStep = state + 57;
        evenState = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public Object getEmv_card_FirstGenDataCDO_CardBlob() {
        int state = oddState;
        // With oddState 1, step is 110, so the ternary yields 41; state becomes 20, its test
        // yields 1, and control reaches the plain return rather than the division.
        int step = state + 109;
        evenState = step % 128;
        if ((step % 2 != 0 ? 4 : 41) == 41) {
            Object cardBlob = this.emv_card_FirstGenDataCDO_CardBlob;
            state += 19;
            evenState = state % 128;
            if ((state % 2 != 0 ? 0 : 1) != 1) {
                try {
                    int trap = 91 / 0;
                    return cardBlob;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return cardBlob;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setEmv_card_FirstGenDataCDO_CardBlob(Object cardBlob) {
        // Straight-line update with offsets 125 and 23, e.g. evenState 0 leads to oddState 125 and
        // then evenState 20.
        int step = evenState + 125;
        int state = oddState = step % 128;
        int parity = step % 2;
        this.emv_card_FirstGenDataCDO_CardBlob = cardBlob;
        int nextStep = state + 23;
        evenState = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public Object getEmv_card_FirstGenDataCDO_CARD() {
        int step = evenState + 19;
        oddState = step % 128;
        Object card;
        // With evenState 0, step is 19 and the ternary yields 65, so the first branch returns the
        // field without the division.
        if ((step % 2 == 0 ? 5 : 65) != 5) {
            card = this.emv_card_FirstGenDataCDO_CARD;
        } else {
            card = this.emv_card_FirstGenDataCDO_CARD;
            try {
                int trap = 58 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return card;
    }

    public void setEmv_card_FirstGenDataCDO_CARD(Object card) {
        int state = oddState;
        // Both writes to evenState start from the same odd oddState: 1 + 37 = 38 sets branch 77,
        // skipping the division, and then 1 + 17 = 18 overwrites evenState.
        int step = state + 37;
        evenState = step % 128;
        int branch = step % 2 != 0 ? 17 : 77;
        this.emv_card_FirstGenDataCDO_CARD = card;
        if (branch != 77) {
            try {
                int trap = 3 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = state + 17;
        evenState = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public Object getEmv_card_FirstGenDataCDO_CID() {
        int state = evenState;
        int step = state + 71;
        oddState = step % 128;
        int parity = step % 2;
        Object cid = this.emv_card_FirstGenDataCDO_CID;
        int nextStep = state + 119;
        oddState = nextStep % 128;
        if ((nextStep % 2 != 0 ? 28 : 2) == 28) {
            return cid;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setEmv_card_FirstGenDataCDO_CID(Object cid) {
        int step = oddState + 81;
        evenState = step % 128;
        int branch = step % 2 != 0 ? 49 : 30;
        this.emv_card_FirstGenDataCDO_CID = cid;
        if (branch != 49) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public Object getEmv_card_FirstGenDataCDO_IAD() {
        int state = oddState;
        int step = state + 115;
        evenState = step % 128;
        int parity = step % 2;
        Object iad = this.emv_card_FirstGenDataCDO_IAD;
        // evenState is written twice from the odd value read first; the second write, state + 9,
        // is even, so the ternary yields 1 and the field returns at once.
        int nextStep = state + 9;
        evenState = nextStep % 128;
        if ((nextStep % 2 != 0 ? 46 : 1) != 46) {
            return iad;
        }
        try {
            int trap = 79 / 0;
            return iad;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setEmv_card_FirstGenDataCDO_IAD(Object iad) {
        int step = oddState + 33;
        // Roles are swapped here: evenState comes from oddState and oddState from that, e.g. 1 +
        // 33 = 34 and 34 + 17 = 51.
        int state = evenState = step % 128;
        int parity = step % 2;
        this.emv_card_FirstGenDataCDO_IAD = iad;
        int nextStep = state + 17;
        oddState = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public Object getEmv_card_FirstGenDataCDO_TransactionType() {
        int state = evenState;
        int step = state + 75;
        oddState = step % 128;
        int parity = step % 2;
        Object transactionType = this.emv_card_FirstGenDataCDO_TransactionType;
        int nextStep = state + 103;
        oddState = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 0) {
            return transactionType;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setEmv_card_FirstGenDataCDO_TransactionType(String transactionType) {
        int state = oddState;
        int step = state + 107;
        evenState = step % 128;
        int parity = step % 2;
        this.emv_card_FirstGenDataCDO_TransactionType = transactionType;
        // An odd oddState plus 99 gives an even nextStep for evenState, so the test yields 0 and
        // the setter returns.
        int nextStep = state + 99;
        evenState = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) == 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public String toString() {
        // Gson by default skips static fields and null fields, so an instance whose
        // TransactionType was never set yields JSON without that key; reparsing prints it
        // compactly.
        String json = new JsonParser().parse(new Gson().toJson(this)).toString();
        // The JSON is built before the counter check, and evenState plus 99 is odd, so the ternary
        // yields 66 and that string is returned.
        int step = evenState + 99;
        oddState = step % 128;
        if ((step % 2 == 0 ? 71 : 66) == 66) {
            return json;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
