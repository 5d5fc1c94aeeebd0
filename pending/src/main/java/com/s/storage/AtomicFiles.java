/*
 * Replaces a store's file contents by writing the bytes to a temporary file in the same directory,
 * syncing it to disk, and renaming it over the target. If any step fails, the temporary file is
 * removed and the error is rethrown. openParcel opens the same file as a ParcelFileDescriptor.
 */
package com.s.storage;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.io.CloseableKt;

import org.jetbrains.annotations.NotNull;

public final class AtomicFiles {

    // Writes to a temporary file next to the target, then renames it over the target
    public static final void write(@NotNull FileStore store, @NotNull byte[] bytes) throws IOException {
        File dst = store.getFile();
        // The temporary file is placed in the target's own directory so the rename stays inside
        // one directory.
        File tmp = File.createTempFile(dst.getName(), ".tmp", dst.getParentFile());

        try {
            FileOutputStream out = new FileOutputStream(tmp);
            Throwable cause = null;
            try {
                out.write(bytes);
                // Forces the bytes to storage before the rename, so the target is never replaced
                // by a file whose data is still only buffered.
                out.getFD().sync();
            } catch (Throwable t) {
                cause = t;
                throw t;
            } finally {
                // Closes the stream; if close fails while an earlier error is pending, that close
                // failure is added to cause as suppressed.
                CloseableKt.closeFinally(out, cause);
            }

            // renameTo signals failure by returning false, so it is turned into an IOException
            // here.
            if (!tmp.renameTo(dst)) {
                throw new IOException("Failed to rename " + tmp.getName() + "" + dst.getName());
            }
        } catch (Throwable t) {
            // Runs for any failure, including a failed write, sync or rename, so no .tmp file is
            // left behind. The original error is then rethrown.
            tmp.delete();
            throw t;
        }

    }

    @NotNull
    public static final ParcelFileDescriptor openParcel(@NotNull FileStore store) throws FileNotFoundException {
        // 268435456 is 0x10000000, the value of ParcelFileDescriptor.MODE_READ_ONLY.
        return ParcelFileDescriptor.open(store.getFile(), 268435456);
    }
}
