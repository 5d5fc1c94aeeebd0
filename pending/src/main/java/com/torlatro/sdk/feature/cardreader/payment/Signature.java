/*
 * Holds a captured signature as the list of points given to the constructor.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import java.util.List;

public final class Signature {
    private final List points;

    public Signature(List list) {
        this.points = list;
    }

    public List getPoints$torlatro_payments_sdk() {
        return this.points;
    }
}
