/*
 * Immutable pairing of a KeyPadType with an int value. The int-only constructor tags the value as
 * RAW, and the type-only constructor fixes the value at zero, so callers can omit whichever part
 * does not apply.
 */
package com.torlatro.sdk.feature.tipping.ui.keypad;

import androidx.annotation.NonNull;

import com.torlatro.sdk.feature.tipping.core.KeyPadType;

public final class KeyPad {

    private final KeyPadType type;
    private final int value;

    public KeyPad(@NonNull final KeyPadType type) {
        this(type, 0);
    }

    public KeyPad(final int value) {
        this(KeyPadType.RAW, value);
    }

    public KeyPad(@NonNull final KeyPadType type, final int value) {
        this.type = type;
        this.value = value;
    }

    @NonNull
    public KeyPadType getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
