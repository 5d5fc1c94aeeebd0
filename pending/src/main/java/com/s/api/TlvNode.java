/*
 * Callback contract, extending Listener, that receives status updates, outcomes and a completion
 * signal.
 */
package com.s.api;

import com.s.outcome.Outcome;

public interface TlvNode extends Listener {
    void onStatus(Status account);

    void onOutcome(Outcome outcome);

    void onComplete();
}
