/*
 * Creates data buffers and writers: a round buffer that is ordered or not, a shared buffer driven
 * by a function, and a shared writer driven by a write function.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import com.torlatro.sdk.io.DataChunk;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public interface BuffersFactory {
    public DataBuffer roundBuffer(boolean ordered);

    public DataBuffer sharedBuffer(Function1<? super DataBuffer, Integer> function);

    public DataWriter sharedWriter(Function4<? super DataWriter, ? super DataChunk, ? super Integer, ? super Integer, Boolean> write);
}
