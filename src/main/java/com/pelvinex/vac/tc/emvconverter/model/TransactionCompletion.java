/*
 * Models a transaction-completion message with a sender, a recipient, an encrypted parameter
 * string and a nested ParameterContainer. That container carries a status string, a Receipt and an
 * untyped additional-data value. The outer class and the inner ParameterContainer each keep their
 * own pair of static counters, and every accessor advances the pair of its own class. Only
 * ParameterContainer turns itself into JSON, through Gson in toString; the outer class has no such
 * method.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.vac.tc.emvconverter.Receipt;

public class TransactionCompletion {
    /**
     * These three fields have no SerializedName, so Gson reads and writes them under the field
     * names To, From and EncryptedParameter exactly, case included.
     */
    String To;
    String From;
    String EncryptedParameter;

    /**
     * The Java field name is lower-case, but its JSON key is ParameterContainer, which matches the
     * capitalised style of the sibling fields.
     */
    @SerializedName("ParameterContainer")
    ParameterContainer parameterContainer;

    // Counters that steer the branches of the accessors below.
    private static int flowStep = 0;
    /**
     * These are declared in the opposite order to the other model classes but start the same way,
     * with flowState at 1 and flowStep at 0.
     */
    private static int flowState = 1;

    public ParameterContainer getParameterContainer() {
        // From flowStep 0 the sum is 119, so flowState becomes 119, and flowStep then becomes (119
        // + 79) % 128 = 70.
        int i = flowStep + 119;
        flowState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        ParameterContainer parameterContainer2 = this.parameterContainer;
        flowStep = (flowState + 79) % 128;
        return parameterContainer2;
    }

    public void setParameterContainer(ParameterContainer parameterContainer2) {
        // Parity comes from the flowState value before either update, and both writes to flowStep
        // come from that snapshot, leaving (i + 115) % 128.
        int i = flowState;
        flowStep = (i + 13) % 128;
        boolean even = i % 2 == 0;
        this.parameterContainer = parameterContainer2;
        flowStep = (i + 115) % 128;
        if (!even) {
            return;
        }
        throw null;
    }

    public String getTo() {
        // From flowState 1, flowStep becomes 118, and flowState becomes (118 + 97) % 128 = 87.
        int i = flowState + 117;
        flowStep = i % 128;
        String to = this.To;
        flowState = (flowStep + 97) % 128;
        return to;
    }

    public void setTo(String To2) {
        int i = flowState + 71;
        flowStep = i % 128;
        boolean odd = i % 2 != 0;
        this.To = To2;
        if (odd) {
            int i2 = 65 / 0;
        }
    }

    public String getFrom() {
        int i = flowStep + 9;
        flowState = i % 128;
        if (i % 2 != 0) {
            return this.From;
        }
        throw null;
    }

    public void setFrom(String From2) {
        int i = flowState + 53;
        flowStep = i % 128;
        this.From = From2;
        int i2 = flowStep + 111;
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 34 / 0;
        }
    }

    public String getEncryptedParameter() {
        int i = flowStep + 39;
        flowState = i % 128;
        if (i % 2 != 0) {
            return this.EncryptedParameter;
        }
        throw null;
    }

    public void setEncryptedParameter(String EncryptedParameter2) {
        int i = flowState + 35;
        flowStep = i % 128;
        this.EncryptedParameter = EncryptedParameter2;
        flowState = (flowStep + 67) % 128;
    }


    /**
     * As a non-static inner class, each instance belongs to an enclosing TransactionCompletion.
     * Its counters are separate from the outer class's counters of the same names and shadow them
     * inside this body.
     */
    public class ParameterContainer {
        @SerializedName("emv.txp.tm.AdditionalPOIDataSecondGenContainer")
        Object additionalPOIDataSecondGenContainer;

        @SerializedName("emv.txp.tm.TransactionCompletionSecondGenContainer")
        Receipt receipt;

        @SerializedName("emv.tx.tm.TransactionStatus")
        String transactionStatus;

        // Counters that steer the branches of the accessors below.
        private static int flowState = 1;
        private static int flowStep = 0;

        public String getTransactionStatus() {
            int i = flowState + 111;
            flowStep = i % 128;
            if (i % 2 == 0) {
                return this.transactionStatus;
            }
            throw null;
        }

        public void setTransactionStatus(String transactionStatus2) {
            int i = flowState + 21;
            flowStep = i % 128;
            this.transactionStatus = transactionStatus2;
            int i2 = flowStep + 85;
            flowState = i2 % 128;
            if (i2 % 2 != 0) {
                return;
            }
            int i3 = 9 / 0;
        }

        public Object getAdditionalPOIDataSecondGenContainer() {
            int i = flowState + 61;
            flowStep = i % 128;
            Object additionalPOIDataSecondGenContainer = this.additionalPOIDataSecondGenContainer;
            flowState = (flowStep + 71) % 128;
            return additionalPOIDataSecondGenContainer;
        }

        public void setAdditionalPOIDataSecondGenContainer(Object additionalPOIDataSecondGenContainer2) {
            // Parity is computed on i + 9 rather than on i; from flowStep 0 the sum is 9, which is
            // odd, and flowState ends at 55.
            int i = flowStep;
            flowState = (i + 9) % 128;
            boolean even = (i + 9) % 2 == 0;
            this.additionalPOIDataSecondGenContainer = additionalPOIDataSecondGenContainer2;
            if (even) {
                throw null;
            }
            flowState = (i + 55) % 128;
        }

        public Receipt getReceipt() {
            // From flowStep 0, flowState becomes 121, and flowStep then becomes (121 + 107) % 128
            // = 100.
            int i = flowStep + 121;
            flowState = i % 128;
            Receipt receipt2 = this.receipt;
            flowStep = (flowState + 107) % 128;
            return receipt2;
        }

        public void setReceipt(Receipt receipt2) {
            int i = flowStep + 49;
            flowState = i % 128;
            boolean odd = i % 2 != 0;
            this.receipt = receipt2;
            if (odd) {
                return;
            }
            throw null;
        }

        @Override
        public String toString() {
            // Gson writes the three container fields under their dotted keys. The ternary that
            // compares 'K' with 18 below only tests whether i is odd, and the JSON is returned in
            // that case.
            String json = new Gson().toJson(this);
            int i = flowStep + 95;
            flowState = i % 128;
            if ((i % 2 != 0 ? 'K' : 18) != 18) {
                return json;
            }
            throw null;
        }
    }
}
