package com.fenvevo.reader.core.utils;

/**
 * The CRC-16 of the reader protocol's frames (CCITT polynomial 0x1021, start value 0xFFFF), over
 * the bytes given to update; the two CRC bytes are sent high byte first.
 */
public class CRC16 {
    private int mCrc = 0xFFFF;

    public void update(byte[] bytes, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            mCrc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                mCrc = (mCrc & 0x8000) != 0 ? ((mCrc << 1) ^ 0x1021) & 0xFFFF : (mCrc << 1) & 0xFFFF;
            }
        }
    }

    public long getValue() {
        return mCrc;
    }

    public byte[] toByteArray() {
        return new byte[]{(byte) (mCrc >> 8), (byte) mCrc};
    }

    public void reset() {
        mCrc = 0xFFFF;
    }
}
