/*
 * Splits a byte array into consecutive copies of at most chunkSize bytes.
 */
package com.fenvevo.reader.core.pinplus.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChunkUtil {

    public static List<byte[]> chunk(byte[] byteArray, int chunkSize) {
        int start = 0;
        List<byte[]> returnByteArray = new ArrayList<byte[]>();
        while( start < byteArray.length ){
            // The last chunk is shortened to what remains: 10 bytes with size 4 give 4, 4 and 2;
            // empty input gives an empty list.
            int end = Math.min(byteArray.length, start + chunkSize);
            returnByteArray.add(Arrays.copyOfRange(byteArray, start, end));
            start += chunkSize;
        }
        return returnByteArray;
    }
}
