/*
 * Persists one Update per serial number as a file named "<serial>.bin" under a root directory. The
 * injected functions do the real work: writerFactory opens a FileWriter for a file, serializer
 * turns an Update into bytes, and deserializer reads a file back into an Update. get and store
 * share only the naming rule, so an update stored for "A1" is read back from "A1.bin".
 */
package com.torlatro.sdk.feature.cardreader.readers.storage;

import com.torlatro.sdk.io.FileWrapper;
import com.torlatro.sdk.io.FileWriter;

import java.io.Closeable;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

public final class UpdateStorageImpl implements UpdateStorage {
    private final FileWrapper rootDir;
    private final Function1 writerFactory;
    private final Function1 serializer;
    private final Function1 deserializer;
    
    public UpdateStorageImpl(final FileWrapper rootDir, final Function1 writerFactory, final Function1 serializer, final Function1 deserializer) {
        this.rootDir = rootDir;
        this.writerFactory = writerFactory;
        this.serializer = serializer;
        this.deserializer = deserializer;
    }
    
    @Override
    public Update get(final String serialNumber) {
        final FileWrapper fileWrapper = this.rootDir.concat(serialNumber + ".bin");
        Update update = null;
        // When no file exists for the serial number, get returns null. A file that is present is
        // handed whole to the deserializer.
        if (fileWrapper.getExists()) {
            update = (Update)this.deserializer.invoke(fileWrapper.toFile());
        }
        return update;
    }
    
    @Override
    public void store(final String serialNumber, final Update update) {
        // The root directory is created before the file is opened, so the writer does not fail on
        // a missing parent.
        this.rootDir.makeDirs();
        final FileWrapper concat = this.rootDir.concat(serialNumber + ".bin");
        // Any earlier update for this serial number is removed before the new one is written.
        concat.delete();
        final Closeable closeable = (Closeable)this.writerFactory.invoke(concat.toFile());
        try {
            final FileWriter fileWriter = (FileWriter)closeable;
            final byte[] bytes = (byte[])this.serializer.invoke(update);
            // All serialized bytes are written in one call, from offset 0 for bytes.length.
            fileWriter.write(bytes, 0, bytes.length);
            Unit instance = Unit.INSTANCE;
        }
        catch (Throwable t) {
            // Close the writer while keeping the original failure as the cause
            try {
                throw t;
            }
            finally {
                CloseableKt.closeFinally(closeable, t);
            }
        }
        // On the normal path the writer is closed with no cause.
        CloseableKt.closeFinally(closeable, null);
    }
}
