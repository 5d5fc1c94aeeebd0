/*
 * Sends chunks to a DataWriter, split by a fixed MTU, until the writer is closed. Closing drops
 * the writer and runs the release action.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter;
import com.torlatro.sdk.feature.cardreader.bluetooth.DataWriter;
import com.torlatro.sdk.io.DataChunk;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CharacteristicValueWriterImpl implements CharacteristicValueWriter {
    @Nullable
    public DataWriter writer;
    public final int mtu;
    @NonNull
    public final Function0<Unit> releaseUsage;
    public final AtomicBoolean isClosed = new AtomicBoolean(false);

    public CharacteristicValueWriterImpl(
            @Nullable DataWriter writer,
            int mtu,
            @NonNull Function0<Unit> releaseUsage
    ) {
        this.writer = writer;
        this.mtu = mtu;
        this.releaseUsage = releaseUsage;
    }

    @Override
    public void close() {
        // compareAndSet makes sure releaseUsage runs only once, even when close is called again or
        // from two threads at once.
        if (isClosed.compareAndSet(false, true)) {
            writer = null;
            releaseUsage.invoke();
        }
    }

    @Override
    public void write(@NonNull DataChunk value) {
        DataWriter writer = this.writer;
        // Writes after close, or with a null writer, are ignored without any error.
        if (writer != null) writer.write(value, mtu);
    }
}
