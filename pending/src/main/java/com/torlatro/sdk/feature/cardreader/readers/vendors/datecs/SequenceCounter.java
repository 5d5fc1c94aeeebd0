/*
 * Declares an int counter that can be incremented or replaced when it holds an expected value.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

public interface SequenceCounter {
    int incrementAndGet();
    boolean compareAndSet(int expect, int update);
}
