/*
 * Reads a whole text asset into one string. The AssetManager given at construction is passed, with
 * the file name, to a static method looked up at runtime through ClassResolver, and the stream it
 * returns is read line by line. Line breaks are dropped, so lines are joined with nothing between
 * them.
 */
package com.pelvinex.vac.tc.utils;

import android.content.res.AssetManager;

import com.protection.runtime.ClassResolver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {

    private AssetManager am;

    public AssetReader(AssetManager am) {
        this.am = am;
    }

    public String getContentsOfFile(String filename) throws IOException {
        try {
            InputStream stream;
            try {
                // The stream is opened through a reflectively resolved helper
                Object[] args = new Object[2];
                args[1] = filename;
                args[0] = am;
                stream = (InputStream) ((Class<?>) ClassResolver.resolve('\u11e7', 10, 0))
                        .getMethod("\u02cf", AssetManager.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                // Reflection wraps a failure inside the invoked method in an exception whose cause
                // is the real error, so that cause is rethrown when present; otherwise the
                // reflection error itself is rethrown.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line = reader.readLine();
            StringBuilder contents = new StringBuilder();

            // readLine strips line terminators, so an asset holding "a\nb" yields "ab", and an
            // empty asset yields an empty string.
            while (line != null) {
                contents.append(line);
                line = reader.readLine();
            }

            return contents.toString();
        } catch (Throwable t) {
            // Any throwable, checked or not, leaves the method unchanged through sneakyThrow
            // rather than being wrapped.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
