/*
 * Exposes the colour and power state parsed from a reader's advertisement. Companion.wrap picks
 * the byte array to parse from a SparseArray keyed by integer id.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs;

import android.util.SparseArray;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor;

public interface AdvertData
{
    // Qualified access: a plain "Companion" here would name this field itself
    public static final Companion Companion = AdvertData.Companion.INSTANCE;
    
    ReaderColor getColor();
    ReaderPowerState getPowerState();
    
    public static final class Companion
    {
        static final Companion INSTANCE;
        
        static {
            INSTANCE = new Companion();
        }
        
        private Companion() {
        }
        
        public final AdvertData wrap(final SparseArray sparseArray) {
            AdvertData advertData = null;
            byte[] array = null;
            // Key 89 is chosen over key 1271 when both exist.
            if (sparseArray.indexOfKey(89) >= 0) {
                array = (byte[])sparseArray.get(89);
            }
            else if (sparseArray.indexOfKey(1271) >= 0) {
                array = (byte[])sparseArray.get(1271);
            }
            // When neither key is present, wrap returns null instead of an AdvertData.
            if (array != null) {
                advertData = new AdvertDataImpl(array);
            }
            return advertData;
        }
    }
}
