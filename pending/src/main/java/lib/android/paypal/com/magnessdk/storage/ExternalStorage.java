/*
 * Reads and writes named files in one directory on shared external storage, gated by flags derived
 * from the media state. The constructor snapshots that state once and points at the external
 * storage root; setDirectory moves the target, and updateState must be called again to see later
 * mount changes.
 */
package lib.android.paypal.com.magnessdk.storage;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import lib.android.paypal.com.magnessdk.MagnesUtils;

public class ExternalStorage {
    public File directory;
    public boolean readable = false;
    public boolean writable = false;

    public ExternalStorage() {
        updateState();
        directory = Environment.getExternalStorageDirectory();
    }

    public final void updateState() {
        String externalStorageState = Environment.getExternalStorageState();
        switch (externalStorageState) {
            // A full mount allows read and write, a read-only mount allows reading only, and any
            // other state allows neither.
            case "mounted":
                this.readable = true;
                this.writable = true;
                return;
            case "mounted_ro":
                this.readable = true;
                this.writable = false;
                return;
            default:
                this.writable = false;
                this.readable = false;
                return;
        }
    }

    public void setDirectory(String str) {
        this.directory = new File(str);
    }

    public void write(String str, byte[] bArr) throws IOException {
        FileOutputStream fileOutputStream = null;
        // Returns silently when the flags forbid writing, so callers cannot tell a skipped write
        // from a successful one.
        if (!this.readable || !this.writable) {
            return;
        }
        // mkdirs returns false when the directory already exists, hence the isDirectory check; if
        // neither holds, the write is silently skipped.
        if (this.directory.mkdirs() || this.directory.isDirectory()) {
            try {
                // Truncates any existing file; an IOException propagates after the stream is
                // closed.
                fileOutputStream = new FileOutputStream(new File(this.directory, str));
                fileOutputStream.write(bArr);
            } finally {
                MagnesUtils.closeQuietly(ExternalStorage.class, fileOutputStream);
            }
        }
    }

    public String read(String str) throws IOException {
        byte[] bArr = new byte[1024];
        // Gated on the writable flag, so on read-only media this returns null without opening the
        // file.
        if (this.writable) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new File(this.directory, str));
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Copies in 1024-byte chunks and decodes the whole file as UTF-8; a missing file
                // throws FileNotFoundException.
                for (int read = fileInputStream.read(bArr, 0, 1024); read != -1; read = fileInputStream.read(bArr, 0, 1024)) {
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                return new String(byteArrayOutputStream.toByteArray(), "UTF-8");
            } finally {
                MagnesUtils.closeQuietly(ExternalStorage.class, fileInputStream);
            }
        }
        return null;
    }
}
