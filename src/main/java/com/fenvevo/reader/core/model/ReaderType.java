/*
 * Maps each reader type to a string name; the one constant maps to pax-stone.
 */
package com.fenvevo.reader.core.model;

public enum ReaderType {
    PAX_STONE_READER("pax-stone");

    public String mName;

    ReaderType(String name) {
        mName = name;
    }
}
