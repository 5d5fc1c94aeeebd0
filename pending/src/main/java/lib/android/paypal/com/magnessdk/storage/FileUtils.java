/*
 * Static helpers for small file tasks that mostly report failure through the return value and a
 * log entry rather than by throwing. Text is encoded and decoded as UTF-8 except in readLines,
 * which goes through FileReader and so the platform default charset.
 */
package lib.android.paypal.com.magnessdk.storage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

import lib.android.paypal.com.magnessdk.MagnesUtils;
import lib.android.paypal.com.magnessdk.logging.CardEventHandler;

public abstract class FileUtils {
    public static boolean writeFile(File file, String str) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Overwrites the file; true only if the whole string was written.
            fileOutputStream.write(str.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            CardEventHandler.log(FileUtils.class, 3, e);
            return false;
        } finally {
            MagnesUtils.closeQuietly(FileUtils.class, fileOutputStream);
        }
    }

    public static String readFile(File file) {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            // Sizes the buffer from the file length; the result is "" both for an empty file and
            // for any read failure.
            byte[] bArr = new byte[(int) randomAccessFile.length()];
            randomAccessFile.readFully(bArr);
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            CardEventHandler.log(FileUtils.class, 3, e);
            return "";
        } finally {
            MagnesUtils.closeQuietly(FileUtils.class, randomAccessFile);
        }
    }

    public static boolean existsAny(String[] strArr, String str) {
        if (strArr == null || str == null) {
            return false;
        }
        boolean isEmpty = str.isEmpty();
        for (String str2 : strArr) {
            // An empty name tests each path itself; otherwise it tests the name inside each path,
            // so {"/a","/b"} with "x" checks /a/x then /b/x, stopping at the first hit.
            if ((isEmpty ? new File(str2) : new File(str2, str)).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean deleteFile(File file) {
        try {
            // An absent file returns false without logging; true only if delete succeeds.
            if (file.exists()) {
                CardEventHandler.log(FileUtils.class, 0, "deleting CachedConfigDataFromDisk");
                return file.delete();
            }
            return false;
        } catch (Exception e) {
            CardEventHandler.log(FileUtils.class, 3, e);
            return false;
        }
    }

    public static String readLines(File file) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Line breaks are dropped, so lines "a" and "b" become "ab".
                sb.append(readLine);
            }
        } catch (IOException e) {
            // marks the result as a failed read
            sb.append(-403);
            CardEventHandler.log(FileUtils.class, 3, e);
        } finally {
            MagnesUtils.closeQuietly(FileUtils.class, bufferedReader);
        }
        // An empty file yields null; after an I/O error the text read so far precedes the marker,
        // as in "ab-403".
        return !sb.toString().isEmpty() ? sb.toString() : null;
    }
}
