/*
 * Identifies a state by an int; the optional name plays no part in equality or hashing.
 */
package com.s.ids;

import java.util.Objects;

public final class StateId {

    private final Integer id;
    public final String name;

    public StateId(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public StateId(int id) {
        this.id = id;
        this.name = null;
    }

    @Override
    public final boolean equals(Object o) {
        // new StateId(3, "a") equals new StateId(3), because only the numeric ids are compared,
        // and hashCode likewise uses only id.
        return (o instanceof StateId) && id.intValue() == ((StateId) o).id.intValue();
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(id);
    }

}
