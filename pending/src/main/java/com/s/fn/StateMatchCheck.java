/*
 * Reports whether a state source and a state record currently return the same state(). The
 * comparison uses ==.
 */
package com.s.fn;

import com.s.assessment.Assessment;
import com.s.emv.StateRecord;
import com.s.sdk.SdkLink;
import com.s.state.StateSource;

public final class StateMatchCheck implements Assessment {
    private SdkLink sdkLink;
    private StateSource first;
    private StateRecord second;


    public StateMatchCheck(StateSource first, StateRecord second) {
        sdkLink = SdkLink.create("ContactlessReaderSdk::core",
                this.getClass().getSimpleName(), "3.0.4");
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object performAssessment() {
        // Each side's state() is called twice; only the results of the second calls, on the next
        // line, are compared.
        first.state();
        second.state();
        return first.state() == second.state();
    }
}
