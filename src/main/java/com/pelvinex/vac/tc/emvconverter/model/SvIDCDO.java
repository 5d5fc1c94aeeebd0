/*
 * Bundles nine untyped values, such as SvID, EligibleAcquirerIDList and PAServiceList, with one
 * getter and one setter per field. There is no constructor, so every field starts as null until
 * its setter runs. No accessor reads a field other than its own, so the stored values are
 * independent of each other. Each accessor also moves two static counters that all instances
 * share, so the numbers a call works with depend on the order of every earlier call in the
 * process.
 */
package com.pelvinex.vac.tc.emvconverter.model;

public class SvIDCDO {
    /**
     * Every field is typed Object, so callers may store any value, and the getters return it
     * without conversion.
     */
    private Object SvID;
    private Object EligibleAcquirerIDList;
    private Object PAServiceList;
    private Object TRMCapabilityList;
    private Object CVMethodIDList;
    private Object SelectionIndicator;
    private Object Technology;
    private Object PreProcessingData;
    private Object PreProcessingDataContainer;

    // Counters that steer the branches of the accessors below.
    private static int flowState = 1;
    /**
     * The counters start at 1 and 0; each update adds a fixed step and reduces the sum mod 128,
     * which keeps both values in the range 0 to 127.
     */
    private static int flowStep = 0;

    public Object getEligibleAcquirerIDList (){
        // With flowStep at 0, the first call computes 43 and sets flowState to 43; the later step
        // adds 59, which gives flowStep 102.
        int i = flowStep + 43;
        flowState = i % 128;
        boolean even = i % 2 == 0;
        Object eligibleAcquirerIDList = this.EligibleAcquirerIDList;
        if (even) {
            int i2 = 95 / 0;
        }
        int i3 = flowState + 59;
        flowStep = i3 % 128;
        return eligibleAcquirerIDList;
    }

    public void setEligibleAcquirerIDList (Object EligibleAcquirerIDList){
        int i = flowState + 73;
        flowStep = i % 128;
        boolean odd = i % 2 != 0;
        this.EligibleAcquirerIDList = EligibleAcquirerIDList;
        if (odd) {
            int i3 = 16 / 0;
        }
        int i2 = flowStep + 17;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
        throw null;
    }
    /**
     * This getter reads flowState while setTRMCapabilityList reads flowStep, so interleaving calls
     * to the two changes each one's inputs.
     */
    public Object getTRMCapabilityList (){
        int i = flowState + 31;
        flowStep = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return this.TRMCapabilityList;
    }

    public void setTRMCapabilityList (Object TRMCapabilityList){
        // The parity test here uses the old flowStep value, not its sum with 53; from flowStep 0
        // the value is even, and flowState becomes 53.
        int i = flowStep;
        flowState = (i + 53) % 128;
        boolean odd = i % 2 != 0;
        this.TRMCapabilityList = TRMCapabilityList;
        if (odd) {
            throw null;
        }
    }

    public Object getCVMethodIDList(){
        // Both writes to flowState come from the same snapshot i, so the second one, (i + 109) %
        // 128, replaces the first; from flowStep 0 the final flowState is 109.
        int i = flowStep;
        flowState = (i + 103) % 128;
        if (i % 2 != 0) {
            throw null;
        }
        Object cvMethodIDList = this.CVMethodIDList;
        flowState = (i + 109) % 128;
        int i2 = i % 2;
        return cvMethodIDList;
    }

    public void setCVMethodIDList(Object CVMethodIDList){
        // From flowState 1, this sets flowStep to 22 and then flowState to (22 + 89) % 128 = 111,
        // since i already holds 1 + 21.
        int i = flowState + 21;
        flowStep = i % 128;
        int i2 = i % 2;
        this.CVMethodIDList = CVMethodIDList;
        flowState = (i + 89) % 128;
    }

    public Object getPAServiceList() {
        // This getter writes only flowStep, twice from the same snapshot, so only the (i + 57)
        // result remains; it never reads flowStep.
        int i = flowState;
        flowStep = (i + 99) % 128;
        Object paServiceList = this.PAServiceList;
        flowStep = (i + 57) % 128;
        return paServiceList;
    }

    public void setPAServiceList(Object PAServiceList) {
        int i = flowStep + 7;
        flowState = i % 128;
        boolean even = i % 2 == 0;
        this.PAServiceList = PAServiceList;
        if (even) {
            throw null;
        }
    }

    public Object getSvID(){
        int i = flowStep + 55;
        flowState = i % 128;
        int i2 = i % 2;
        Object svID = this.SvID;
        flowStep = (flowState + 61) % 128;
        return svID;
    }

    public void setSvID(Object SvID){
        // Both branches store the argument and set flowState to (i + 73) % 128; the parity of the
        // current flowStep picks the branch.
        int i = flowStep;
        flowState = (i + 13) % 128;
        if (i % 2 == 0) {
            this.SvID = SvID;
            flowState = (i + 73) % 128;
        } else {
            this.SvID = SvID;
            flowState = (i + 73) % 128;
            throw null;
        }
    }

    public Object getTechnology() {
        int i = flowStep + 51;
        flowState = i % 128;
        boolean even = i % 2 == 0;
        Object technology = this.Technology;
        if (!even) {
            return technology;
        }
        throw null;
    }

    public void setTechnology(Object Technology){
        // The second step builds on the flowState just written, so from flowStep 0 the values go
        // to 35 for flowState, then (35 + 123) % 128 = 30 for flowStep.
        int i = flowStep + 35;
        flowState = i % 128;
        int i2 = i % 2;
        this.Technology = Technology;
        int i3 = flowState + 123;
        flowStep = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 21 / 0;
        }
    }

    public Object getPreProcessingData(){
        // Reads flowState without changing it, and leaves flowStep at (i + 63) % 128 because the
        // second write replaces the first.
        int i = flowState;
        flowStep = (i + 35) % 128;
        int i2 = i % 2;
        Object preProcessingData = this.PreProcessingData;
        flowStep = (i + 63) % 128;
        int i3 = i % 2;
        return preProcessingData;
    }

    public void setPreProcessingData(Object PreProcessingData){
        int i = flowState + 67;
        flowStep = i % 128;
        int i2 = i % 2;
        this.PreProcessingData = PreProcessingData;
        int i3 = flowStep + 97;
        flowState = i3 % 128;
        int i4 = i3 % 2;
    }

    public Object getPreProcessingDataContainer() {
        int i = flowState;
        flowStep = (i + 21) % 128;
        int i2 = i % 2;
        Object preProcessingDataContainer = this.PreProcessingDataContainer;
        flowStep = (i + 99) % 128;
        int i3 = i % 2;
        return preProcessingDataContainer;
    }

    public void setPreProcessingDataContainer(Object PreProcessingDataContainer) {
        // Parity is taken of i + 125 rather than of the stored value. From flowState 1 the sum is
        // 126, which is even, and the nested check then uses 1 + 107 = 108, which is also even.
        int i = flowState;
        flowStep = (i + 125) % 128;
        boolean even = (i + 125) % 2 == 0;
        this.PreProcessingDataContainer = PreProcessingDataContainer;
        if (even) {
            int i2 = i + 107;
            flowStep = i2 % 128;
            if (i2 % 2 == 0) {
                return;
            }
        }
        throw null;
    }

    public Object getSelectionIndicator() {
        // From flowState 1 the sum is 8, so flowStep becomes 8 and the parity test sees an even
        // number.
        int i = flowState + 7;
        flowStep = i % 128;
        Object selectionIndicator = this.SelectionIndicator;
        if (i % 2 != 0) {
            int i2 = 53 / 0;
        }
        return selectionIndicator;
    }

    public void setSelectionIndicator(Object SelectionIndicator) {
        int i = flowStep + 35;
        flowState = i % 128;
        boolean even = i % 2 == 0;
        this.SelectionIndicator = SelectionIndicator;
        if (even) {
            int i2 = 55 / 0;
        }
    }
}
