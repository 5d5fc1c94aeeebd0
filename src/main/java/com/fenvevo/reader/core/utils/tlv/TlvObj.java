package com.fenvevo.reader.core.utils.tlv;

public interface TlvObj {
    /**
     * Returns the tag value
     * @return the specified tag as an integer
     */
    int getTagAsInteger();

    /**
     * Returns the values of the structure (without tag and length)
     * @return the raw value bytes
     */
    byte[] getValueBytes();

    /**
     * Returns the structure overall length in bytes (Tag + Length + Value)
     * @return the structure byte length
     */
    int getObjectLength();
}
