package com.s.emvdata;

import org.jetbrains.annotations.NotNull;

/**
 * Interface that provides a value for a process.
 *
 * @see FlowProcess
 */
public interface ValueProvider<Data> {

    /**
     * Provides the value for the given process
     *
     * @param process process the value is requested for
     */
    Data provide(@NotNull FlowProcess<Data> process);
}
