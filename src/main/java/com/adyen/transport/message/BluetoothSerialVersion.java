/*
 * Maps each supported serial protocol version to its two-byte form, 0, 1 for One and 0, 2 for Two,
 * and back again.
 */
package com.adyen.transport.message;

import java.text.ParseException;
import java.util.Arrays;

public enum BluetoothSerialVersion {
    One {
        private final byte[] VERSION1 = new byte[] { 0, 1 };

        @Override
        public byte[] getBytes() {
            return VERSION1;
        }
    },
    Two {
        private final byte[] VERSION2 = new byte[] { 0, 2 };

        @Override
        public byte[] getBytes() {
            return VERSION2;
        }
    };

    public abstract byte[] getBytes();

    /**
     * Compares contents, not identity; any other array, including null or one of a different
     * length, raises a ParseException.
     */
    public static BluetoothSerialVersion fromValue( byte[] version ) throws ParseException {
        if( Arrays.equals( version, BluetoothSerialVersion.One.getBytes()) == true ) return BluetoothSerialVersion.One;
        if( Arrays.equals( version, BluetoothSerialVersion.Two.getBytes()) == true ) return BluetoothSerialVersion.Two;
        throw new ParseException( "Invalid content/version mismatch", 0   );
    }
};
