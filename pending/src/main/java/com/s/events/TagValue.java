/*
 * Event carrying a single int value; clear does nothing.
 */
package com.s.events;

public final class TagValue extends Event {
    public int value;

    public TagValue(int i) {
        this.value = i;
    }

    @Override
    public final void clear() {
    }
}
