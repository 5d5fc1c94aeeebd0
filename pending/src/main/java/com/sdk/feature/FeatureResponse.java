/*
 * Parses a response byte array once, in the constructor, into flags and lengths held in final
 * fields. The first byte feeds a ByteInfo whose bits give valid, hasSecond and hasThird. Two more
 * bytes, found through indexOf, give firstLength and secondLength, and the bytes from the FOURTH
 * index onward become tail. The raw array is kept as is, returned by toByteArray and wiped by
 * clear.
 */
package com.sdk.feature;

import com.sdk.buffer.ClearableData;
import com.s.dm.ByteInfo;
import com.sdk.memory.SecureMemory;
import com.sdk.util.ByteUtils;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class FeatureResponse implements ClearableData {
    private static final byte[] ENCODED = {};
    private static final int DECODE_KEY = 119;
    private final byte[] data;
    private final int headerSize;
    private final int footerSize;
    private final ByteInfo info;

    private final int secondLength;

    public final boolean hasPayload;

    public final int firstLength;

    @NotNull
    public final byte[] tail;

    public final boolean valid;

    public final boolean hasThird;

    public final boolean hasSecond;

    public FeatureResponse(@NotNull byte[] data) {
        this.data = data;
        headerSize = 3;
        footerSize = 3;
        // Only arrays longer than three bytes are parsed; shorter ones get zero lengths and a
        // one-byte zero tail, so valid is false because firstLength is 0.
        hasPayload = data.length > 3;
        info = hasPayload ? new ByteInfo(ArraysKt.first(data)) : new ByteInfo(null, 1, null);
        // Keeps the upper five bits of the unsigned byte: 0xA8 (168) shifted right by 3 gives 21.
        firstLength = hasPayload ? ByteUtils.toUnsigned(data[indexOf(ByteInfo.Bit.SECOND)]) >> 3 : 0;
        secondLength = hasPayload ? ByteUtils.toUnsigned(data[indexOf(ByteInfo.Bit.THIRD)]) : 0;
        tail = hasPayload ? ArraysKt.copyOfRange(data, indexOf(ByteInfo.Bit.FOURTH), data.length) : new byte[]{0};
        // valid needs the FIRST bit set and both lengths above zero; if any one fails, it is
        // false.
        valid = !info.isSet(ByteInfo.Bit.FIRST) || firstLength <= 0 || secondLength <= 0 ? false : true;
        hasThird = info.isSet(ByteInfo.Bit.THIRD);
        hasSecond = info.isSet(ByteInfo.Bit.SECOND);
    }

    // Looks up the bit's index reflectively, through a method name decoded at runtime
    private static int indexOf(ByteInfo.Bit bit) {
        byte lengthKey = (byte) 0;
        byte startKey = (byte) lengthKey;
        byte indexKey = (byte) (startKey - 1);
        try {
            Object[] name = new Object[1];
            decodeString(lengthKey, startKey, indexKey, name);
            return (Integer) ByteInfo.Bit.class.getMethod((String) name[0], null).invoke(bit, null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
    }

    @NotNull
    public final String toHex() {
        return ClearableData.DefaultImpls.toHex(this);
    }

    @Override
    public final void clear() {
        // Only the backing array is wiped; flags, lengths and the separately copied tail keep
        // their values.
        SecureMemory.wipe(data);
    }

    @Override
    @NotNull
    public final byte[] toByteArray() {
        // Returns the internal array itself, so a caller's changes, or clear(), affect this
        // instance.
        return this.data;
    }

    @Override
    @NotNull
    public final String toString() {
        return toHex();
    }

    @NotNull
    public final FeatureResponse copy() {
        // Parses a fresh copy of the bytes, so clearing the copy leaves this instance's array
        // untouched.
        return new FeatureResponse(Arrays.copyOf(data, data.length));
    }

    private static void decodeString(int lengthKey, byte startKey, int indexKey, Object[] out) {
        int index = indexKey + 4;
        int current = 111 - startKey * 4;
        byte[] encoded = ENCODED;
        int scaled = lengthKey * 4;
        byte[] chars = new byte[scaled + 7];
        int last = scaled + 6;
        int position;
        if (encoded == null) {
            current = last + index - 1;
            position = -1;
        } else {
            position = -1;
        }
        while (true) {
            position++;
            index++;
            chars[position] = (byte) current;
            if (position == last) {
                out[0] = new String(chars, 0);
                return;
            }
            current = current + encoded[index] - 1;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
