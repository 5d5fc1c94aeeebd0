/*
 * Event wrapping a SessionState; clearing the event resets that state, and a null state is
 * skipped.
 */
package com.s.events;

import com.s.session.SessionState;

public final class SessionReset extends Event {
    public final SessionState sessionState;

    public SessionReset(SessionState sessionState) {
        this.sessionState = sessionState;
    }

    @Override
    public final void clear() {
        SessionState state = this.sessionState;
        if (state != null) {
            state.reset();
        }
    }
}
