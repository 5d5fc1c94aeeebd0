/*
 * Loads app assets through an AssetManager held weakly after initialize, giving whole-file bytes,
 * a single int result, or the nearest numbered file. The stream methods the readers call are not
 * named in the source: each name comes from decodeName, which runs a StringDecoder plus two
 * reflective helpers fetched from MethodCache, and the method of that name is then invoked by
 * reflection. initialize must run before any reader, because each reader dereferences assetsRef.
 * Reflection failures are unwrapped to their cause so IOException handling still applies, and
 * anything else is rethrown unchecked through sneakyThrow.
 */
package app.assets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.c.MethodCache;
import com.s.eh.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class AssetLoader {
    /**
     * Weak, so the loader does not keep the AssetManager alive; get() may return null once it is
     * collected, and the field itself is null until initialize runs.
     */
    private static WeakReference<AssetManager> assetsRef;
    
    static {
        // Fills stringTable when the class loads, so decodeString has a table before any
        // decodeName call can reach it.
        initTables();
    }
    
    public static void initialize(Context context) {
        assetsRef = new WeakReference<>(context.getAssets());
        // assetsRef is assigned before setup and the native hook run, so code reached from either
        // finds it already set.
        AssetSetup.setup(context);
        enableNative();
    }
    
    /**
     * Read a whole asset into a byte array; null if it cannot be opened.
     * The stream method is looked up by a decoded name.
     */
    private static byte[] readAssetBytes(String path) {
        try {
            try {
                AssetManager am = assetsRef.get();
                InputStream is = am.open(path, AssetManager.ACCESS_BUFFER);
                byte[] buffer = new byte[64 * 1024];
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                
                while (true) {
                    int bytesRead;
                    try {
                        // Offset 0 and a length of 65536 cover the full 64 KiB buffer, so each
                        // call may fill it completely.
                        Object[] args = new Object[] { buffer, 0, 65536 };
                        int nameKey = 1 - View.MeasureSpec.getSize(0);
                        Object[] name = new Object[1];
                        // The key selects which name decodeName yields; the name is decoded again
                        // on every pass of the loop.
                        decodeName(nameKey, "", name);
                        // The method is resolved by the decoded name with a (byte[], int, int)
                        // signature and must return an Integer count.
                        bytesRead = (Integer) InputStream.class
                            .getMethod((String) name[0], byte[].class, int.class, int.class)
                            .invoke(is, args);
                    } catch (Throwable excep) {
                        // Reflection wraps the stream's own exceptions; rethrowing the cause lets
                        // an IOException reach the catch below and become null.
                        Throwable cause = excep.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw excep;
                    }
                    // Any result of zero or below ends the loop with the bytes gathered so far, so
                    // an empty asset gives an empty array rather than null.
                    if (bytesRead <= 0) {
                        return raw.toByteArray();
                    }
                    raw.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                return null;
            }
        } catch (Throwable thrown) {
            // Non-IO failures, including reflection errors, escape unchecked.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Open an asset and return the int result of a no-argument stream
     * method looked up by a decoded name; 0 if the asset cannot be read.
     * The stream is closed through a reflectively looked-up method as well.
     */
    private static int readAssetByte(String path) {
        try {
            InputStream is = null;
            // Breaking out of ioFailure leads to the close-and-return-0 path at the end; breaking
            // out of otherFailure leads to close-and-rethrow.
            ioFailure: {
                Throwable failure;
                otherFailure: {
                    try {
                        AssetManager am = assetsRef.get();
                        is = am.open(path, AssetManager.ACCESS_BUFFER);
                    } catch (IOException e) {
                        // A failed open leaves is null, so the fallback path skips the closing
                        // call and just returns 0.
                        break ioFailure;
                    } catch (Throwable e) {
                        failure = e;
                        break otherFailure;
                    }
                    int value;
                    try {
                        int nameKey = TextUtils.indexOf("", "", 0, 0) + 1;
                        Object[] name = new Object[1];
                        decodeName(nameKey, "", name);
                        // The Integer returned by the decoded no-argument method becomes the
                        // return value.
                        value = (Integer) InputStream.class.getMethod((String) name[0]).invoke(is);
                    } catch (Throwable e) {
                        try {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        } catch (IOException ioe) {
                            // An IOException from the invoked method, once unwrapped, is handled
                            // the same way as a failed open.
                            break ioFailure;
                        } catch (Throwable t) {
                            failure = t;
                            break otherFailure;
                        }
                    }
                    if (is != null) {
                        try {
                            int nameKey = Color.rgb(0, 0, 0) + 16777217;
                            Object[] name = new Object[1];
                            decodeName(nameKey, "", name);
                            InputStream.class.getMethod((String) name[0]).invoke(is);
                            // The value is returned only after the closing call; an IOException
                            // from that call still returns the value, while any other failure
                            // propagates.
                            return value;
                        } catch (Throwable e) {
                            try {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            } catch (IOException ioe) {
                                return value;
                            }
                        }
                    }
                    return value;
                }
                if (is != null) {
                    try {
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int nameKey = 1 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                        Object[] name = new Object[1];
                        decodeName(nameKey, "", name);
                        InputStream.class.getMethod((String) name[0]).invoke(is);
                    } catch (Throwable e) {
                        try {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        } catch (IOException ioe) {
                            // close failures are ignored
                        }
                    }
                }
                // Rethrows the stored non-IO failure only after the stream has had its closing
                // call.
                throw failure;
            }
            if (is != null) {
                try {
                    int nameKey = 1 - ExpandableListView.getPackedPositionType(0L);
                    Object[] name = new Object[1];
                    decodeName(nameKey, "", name);
                    InputStream.class.getMethod((String) name[0]).invoke(is);
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (IOException ioe) {
                        // close failures are ignored
                    }
                }
            }
            // Reached only through ioFailure: the asset could not be opened, or the call failed
            // with an IOException.
            return 0;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Find the existing file number nearest to target among assets named
     * basename + number; flag 1 allows lower numbers, flag 2 higher ones.
     */
    private static int findNearestAsset(String pattern, int target, int flags) {
        try {
            // pattern must contain a slash; its last one splits it into the directory to list and
            // the filename prefix to match.
            String prefix = pattern.substring(0, pattern.lastIndexOf('/'));
            String basename = pattern.substring(pattern.lastIndexOf('/') + 1);
            String[] files = assetsRef.get().list(prefix);
            
            int distStrict = 0;
            int distLenient = 0;
            int len = basename.length();
            
            for (int i = 0; i < files.length; i++) {
                if (files[i].startsWith(basename)) {
                    try {
                        // The text after the prefix must parse as a whole int, so a name such as
                        // img7.png throws and is skipped.
                        int num = Integer.parseInt(files[i].substring(len));
                        if (num == target) return target;
                        // distStrict keeps the largest number below target and distLenient the
                        // smallest above it; 0 means none has been seen yet.
                        if (num < target && num > distStrict) distStrict = num;
                        if (num > target && (distLenient == 0 || num < distLenient)) {
                            distLenient = num;
                        }
                    } catch (NumberFormatException e) {
                        // Skip non-numeric files
                    }
                }
            }
            
            // Each flag bit keeps one side: without bit 1 the lower candidate is dropped, without
            // bit 2 the higher one.
            if ((flags & 1) == 0) distStrict = 0;
            if ((flags & 2) == 0) distLenient = 0;
            
            if (distLenient == 0) return distStrict == 0 ? 0 : distStrict;
            if (distStrict == 0) return distLenient;
            
            // The closer candidate wins and a tie goes to the lower one; for img3, img7, img10
            // with target 8 and both flags, 8-7=1 is not greater than 10-8=2, so 7 is returned.
            return (target - distStrict) > (distLenient - target) ? 
                   distLenient : distStrict;
        } catch (IOException e) {
        }
        // Also returned when listing the directory fails with an IOException.
        return 0;
    }
    
    /**
     * Mixed with a constant before it reaches StringDecoder.decode, and passed unchanged to the
     * character helper for every char.
     */
    private static long key = -6857590137970321633L;
    private static native void enableNative();
    
    private static byte[] stringTable;
    private static int tableBase;
    
    // Builds a string from a start value and the deltas in stringTable
    private static String decodeString(short len, int idx, byte xorKey) {
        // Deltas for entry idx start at byte 4 + idx*4 of stringTable.
        int p = 4 + idx * 4;
        byte[] table = stringTable;
        int charVal = (72 - xorKey * 2);
        int doubled = len * 2;
        byte[] out = new byte[1 - doubled];
        int last = 0 - doubled;
        int outIdx = 0;
        
        if (table == null) {
            charVal = last + charVal;
            p++;
        }
        // Each output byte is the previous value plus the next table delta, so bytes are produced
        // strictly in order.
        while (true) {
            out[outIdx] = (byte)(charVal);
            if (outIdx == last) {
                // Uses the String(byte[], int hibyte) constructor with a high byte of 0, so each
                // byte becomes one char.
                return new String(out, 0);
            }
            outIdx += 1;
            charVal += table[p];
            p++;
        }
    }
    
    // Decodes an obfuscated string into result[0]; the decoder advances itself
    private static void decodeName(int offset, String cls, Object[] result) {
        try {
            char[] encodedChars = cls == null ? null : cls.toCharArray();
            StringDecoder decoder = new StringDecoder();
            
            // The first four decoded chars act as a header: each later char is combined with
            // header char pos % 4, and the header is left out of the result.
            char[] decoded = StringDecoder.decode(key ^ 0x47764c69431f76aeL, encodedChars, offset);
            decoder.position = 4;
            
            while (decoder.position < decoded.length) {
                int pos = decoder.position;
                decoder.index = pos - 4;
                
                // Character decode
                long p1 = decoded[pos] ^ decoded[pos % 4];
                long p2 = decoder.index;
                long p3 = key;
                
                char decodedChar;
                try {
                    // The helper is looked up by id first and resolved from MethodCache only when
                    // the lookup returns null.
                    Method m_charDecode = (Method) MethodCache.find(-858097819);
                    if (m_charDecode == null) {
                        Class<?>[] paramTypes = new Class<?>[] { long.class, long.class, long.class };
                        m_charDecode = (Method) MethodCache.resolve(
                            (char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            TextUtils.indexOf("", "") + 38,
                            2444 - Color.red(0),
                            -736266470, false, "", paramTypes
                        );
                    }
                    // p1 is the current char xored with a header char, p2 its index after the
                    // header, and p3 the key; the helper returns the replacement char.
                    decodedChar = (Character) m_charDecode.invoke(null, new Object[] { p1, p2, p3 });
                } catch (Throwable excep) {
                    // Unwraps the reflection wrapper so the helper's own exception surfaces, then
                    // sneakyThrow lets checked ones pass.
                    throw (excep.getCause() != null ? excep.getCause() : excep);
                }
                decoded[pos] = decodedChar;
                
                // Advance decoder state
                try {
                    Method m_exec = (Method) MethodCache.find(-1297929907);
                    if (m_exec == null) {
                        byte zero = (byte) 0;
                        Class<?>[] paramTypes = new Class<?>[] { Object.class, Object.class };
                        m_exec = (Method) MethodCache.resolve(
                            (char) (37488 - Drawable.resolveOpacity(0, 0)),
                            73 - AndroidCharacter.getMirror('0'),
                            1297 - View.resolveSize(0, 0),
                            -1436276430, false, decodeString(zero, zero, zero), paramTypes
                        );
                    }
                    // Both arguments are the decoder itself; this call must move decoder.position
                    // forward, otherwise the while loop never ends.
                    m_exec.invoke(null, new Object[] { decoder, decoder });
                } catch (Throwable excep) {
                    throw (excep.getCause() != null ? excep.getCause() : excep);
                }
            }
            // The string goes into slot 0, so callers pass a one-element array and cast that slot
            // to String.
            result[0] = new String(decoded, 4, decoded.length - 4);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    static void initTables() {
        stringTable = new byte[] { 
        };
        tableBase = (byte)8 * 10  + 4   ;
    }
    
    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T rethrows checked exceptions without a throws clause; the
        // RuntimeException return type lets callers write throw sneakyThrow(e), so their methods
        // need no return after it.
        throw (T) thrown;
    }
}
