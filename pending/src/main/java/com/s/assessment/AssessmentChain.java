package com.s.assessment;

import java.util.Optional;

/**
 * Runs every step in order and always yields an empty result, so a step's outcome never stops the
 * chain.
 */
public final class AssessmentChain extends Assessment {
    @Override
    public final Object performAssessment() {
        //Run every step; the results are ignored
        steps.forEach((s) -> {
            ((AssessmentStep) s).performAssessment();
        });
        return Optional.empty();
    }
}
