/*
 * Runs the inherited steps in order and returns the first result whose Optional is present, so
 * later steps are skipped; with no steps, or none present, it returns an empty Optional.
 */
package com.s.assessment;

import com.s.tlv.Outcome;

import java.util.Iterator;

import java.util.Optional;

public final class FirstPresentChain extends Assessment {
    @Override
    public final Object performAssessment() {
        Iterator iterator = steps.iterator();

        Optional optional;
        //Iterate over all steps
        do {
            if(!iterator.hasNext()) {
                return Optional.empty();
            }

            AssessmentStep<Optional<Outcome>> step = (AssessmentStep) iterator.next();
            //Return the first result that has non-empty content
            optional = step.performAssessment();
        } while(!optional.isPresent());

        return optional;
    }
}
