/*
 * Locates a storage backend for a TSE and returns a WormStore for it. createWormStore chooses a
 * source by platform version and device model: a USB device reached through
 * PatchedWormStoreUsbCreator, a fixed storage path, or a hidden folder under one of the app's
 * external files directories. For a folder, doCreateWormStore checks the info file TSE_INFO.DAT
 * and, when it is absent or not 512 bytes long, plants a flag directory and throws
 * WormCardNeedsRemountException instead of returning a store. Each path that does yield a store is
 * first test-written by ensureTseIsWritable.
 */
package eu.dalmedex.pretixpos.fiscal.germany.swissbit;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.dravozo.wormapi.WormCardNeedsRemountException;
import com.dravozo.wormapi.WormException;
import com.dravozo.wormapi.WormStore;
import com.dravozo.wormapi.WormStoreAndroidCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class PatchedWormStoreAndroidCompat extends WormStoreAndroidCompat {
    public PatchedWormStoreAndroidCompat() {
    }

    /**
     * Creates a {@link WormStore}, trying a USB TSE first (Android >= 11), then the fixed storage
     * location on the Verifone Carbon-10, then the external files directories and finally a USB TSE.
     */
    public static WormStore createWormStore(Context context) {
        // Skip the scanning, if possible (Android >= 11)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Future<WormStore> wormStoreFuture = PatchedWormStoreUsbCreator.getUSBWormStore(context);
            if (wormStoreFuture != null) {
                try {
                    // Blocks until the USB permission result arrives; interruption restores the
                    // interrupt flag and aborts, while any other failure, including denied
                    // permission or cancellation, falls through to the file-based locations below.
                    return wormStoreFuture.get();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new RuntimeException(e);
                } catch (Exception e) {
                    // fall through to the other store locations
                }
            }
        }

        if (Build.MODEL.equals("Verifone Carbon-10")) {
            String teeLocation = "/storage/sdcard1";
            // On this device model the path is fixed, and the write test throws
            // IllegalStateException if TSE_INFO.DAT is missing there, or SecurityException
            // carrying the long permission hint if it cannot be opened for writing.
            ensureTseIsWritable(teeLocation, "Please make sure that your AndroidManifest.xml contains the following entries:\n<uses-permission android:name=\"android.permission.WRITE_EXTERNAL_STORAGE\" tools:remove=\"android:maxSdkVersion\" />\n<uses-permission android:name=\"android.permission.WRITE_MEDIA_STORAGE\" />\n\nAlso, please make sure that the apk is signed with the system vendor's signature key in order to be granted the WRITE_MEDIA_STORAGE permission at runtime.");
            return new WormStore(teeLocation);
        } else {
            File[] externalDirs = ContextCompat.getExternalFilesDirs(context, null);
            int count = externalDirs.length;

            // Directories are tried in the order ContextCompat returns them, skipping null entries
            // for unavailable storage; only a remount request moves on to the next directory,
            // while any other exception from doCreateWormStore propagates at once.
            for(int i = 0; i < count; ++i) {
                File path = externalDirs[i];
                if (path != null) {
                    try {
                        return doCreateWormStore(path.getAbsolutePath(), true);
                    } catch (WormCardNeedsRemountException e) {
                    }
                }
            }

            // Reached when no directory produced a store; this USB attempt runs on every platform
            // version and, with no qualifying USB device, ends in a remount request.
            Future<WormStore> result = PatchedWormStoreUsbCreator.getUSBWormStore(context);
            if (result == null) {
                throw new WormCardNeedsRemountException();
            } else {
                try {
                    return result.get();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new RuntimeException(e);
                } catch (ExecutionException e) {
                    // Unwraps the failure recorded by the USB receiver so callers see the original
                    // SecurityException or WormException rather than ExecutionException.
                    Throwable cause = e.getCause();
                    if (cause instanceof SecurityException) {
                        throw (SecurityException)cause;
                    } else if (cause instanceof WormException) {
                        throw (WormException)cause;
                    } else {
                        throw new RuntimeException(cause);
                    }
                }
            }
        }
    }

    /**
     * With the folder flag set, works inside a hidden subfolder of path, creating it if needed,
     * and removes any stale flag entry first. A missing info file, or one whose length is not
     * exactly 512 bytes, leads to a fresh flag directory and a remount exception; in the
     * wrong-size case the folder's entries are deleted first, so for example a 1024-byte
     * TSE_INFO.DAT is discarded along with the rest.
     */
    private static WormStore doCreateWormStore(String path, boolean createSwissbitWormFolder) {
        File file = new File(path);
        if (createSwissbitWormFolder) {
            file = new File(file, ".swissbit.tse");
            if (!file.exists() && !file.mkdirs()) {
                throw new RuntimeException("Failed to create subfolder in '" + path + "'");
            } else {
                File flagFile = new File(file, ".SwissbitWorm");
                flagFile.delete();
                File tseInfo = new File(file, "TSE_INFO.DAT");
                if (!tseInfo.exists()) {
                    createTriggerDir(flagFile, path);
                    throw new WormCardNeedsRemountException();
                } else if (!tseInfoHasCorrectSize(file)) {
                    File[] children = file.listFiles();
                    int count = children.length;

                    for(int i = 0; i < count; ++i) {
                        File child = children[i];
                        child.delete();
                    }

                    createTriggerDir(flagFile, path);
                    throw new WormCardNeedsRemountException();
                } else {
                    ensureTseIsWritable(file.getAbsolutePath(), "Please ensure that you have write access to this file.");
                    return new WormStore(file.getAbsolutePath());
                }
            }
        } else {
            ensureTseIsWritable(file.getAbsolutePath(), "Please ensure that you have write access to this file.");
            return new WormStore(file.getAbsolutePath());
        }
    }

    private static void createTriggerDir(File flagFile, String path) {
        // mkdirs also returns false when the entry already exists, for example a non-empty flag
        // directory that the earlier delete could not remove, so that case raises this exception
        // too.
        if (!flagFile.mkdirs()) {
            throw new RuntimeException("Could not initialize WormStore at '" + path + "'");
        }
    }

    private static boolean tseInfoHasCorrectSize(File file) {
        File tseInfo = new File(file, "TSE_INFO.DAT");
        // A missing file reports length 0, so it also fails this check.
        return tseInfo.length() == 512L;
    }

    private static void ensureTseIsWritable(String path, String permissionErrorMsg) {
        File file = new File(path, "TSE_INFO.DAT");
        if (!file.exists()) {
            throw new IllegalStateException("Tried to access '" + file.getAbsolutePath() + "', but it does not exist!");
        } else {
            RandomAccessFile raf = null;

            try {
                // Opening in read-write mode is what detects missing permission:
                // FileNotFoundException becomes SecurityException with the caller's hint appended,
                // and other I/O errors become RuntimeException.
                raf = new RandomAccessFile(file, "rw");
                raf.seek(0L);
                // Writes one zero byte at offset 0 of TSE_INFO.DAT, so a successful check leaves
                // that byte set to zero.
                raf.write(new byte[1]);
            } catch (FileNotFoundException e) {
                throw new SecurityException("Write access to '" + file.getAbsolutePath() + "' denied: " + e.getMessage() + "\n" + permissionErrorMsg, e);
            } catch (IOException e) {
                throw new RuntimeException("Failed to write to '" + file.getAbsolutePath() + "': " + e.getMessage(), e);
            } finally {
                if (raf != null) {
                    try {
                        // Close failures are ignored so they never replace an exception already
                        // thrown from the try block.
                        raf.close();
                    } catch (IOException e) {
                    }
                }

            }

        }
    }
}
