/*
 * Default factory that returns a new instance on every call: RoundBuffer with the ordering flag,
 * SharedBuffer with the function, and SharedDataWriter with the write callback it invokes for each
 * slice.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import com.torlatro.sdk.io.DataChunk;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class BuffersFactoryImpl implements BuffersFactory {
    @Override
    public DataBuffer roundBuffer(boolean ordered) {
        return new RoundBuffer(ordered);
    }

    @Override
    public DataBuffer sharedBuffer(Function1<? super DataBuffer, Integer> function1) {
        return new SharedBuffer(function1);
    }

    @Override
    public DataWriter sharedWriter(Function4<? super DataWriter, ? super DataChunk, ? super Integer, ? super Integer, Boolean> write) {
        return new SharedDataWriter(write);
    }
}
