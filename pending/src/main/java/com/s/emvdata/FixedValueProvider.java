/*
 * Returns the value given to the constructor for any process without reading the process, so a
 * null value comes back as null.
 */
package com.s.emvdata;

import org.jetbrains.annotations.NotNull;

/**
 * Provides the same value for every process.
 */
public final class FixedValueProvider<Data> implements ValueProvider<Data> {

    private final Data value;

    public FixedValueProvider(Data value) {
        this.value = value;
    }

    @Override
    public final Data provide(@NotNull FlowProcess<Data> process) {
        return value;
    }

}
