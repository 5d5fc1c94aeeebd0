/*
 * Supplies a non-null activity name string for the PIN flow.
 */
package com.garvatro.pin;

import org.jetbrains.annotations.NotNull;

public interface PinActivityNameProvider {

    @NotNull
    String getPinActivityName();
}
