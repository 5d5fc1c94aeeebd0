/*
 * Gson adapter that writes TransactionStatusInformation as an object with one "TSI" key holding
 * its hex string, or "" when either is null. Reading returns a newly constructed instance.
 */
package com.s.emv;

public final class TsiAdapter extends com.google.gson.TypeAdapter {
    
    @java.lang.Override()
    public final void write(@org.jetbrains.annotations.NotNull()
    com.google.gson.stream.JsonWriter out,
    java.lang.Object value) throws java.io.IOException {
        // The cast throws ClassCastException for other types; null passes through and becomes "".
        com.s.encoding.HexEncodable encodable = (com.s.tsi.TransactionStatusInformation) value;
        out.beginObject();
        out.name("TSI");
        String hex;
        if (encodable == null || (hex = encodable.toHexString()) == null) {
            hex = "";
        }
        out.value(hex);
        out.endObject();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final Object read(@org.jetbrains.annotations.NotNull()
    com.google.gson.stream.JsonReader in) {
        return new com.s.tsi.TransactionStatusInformation();
    }
    
    public TsiAdapter() {
        super();
    }
}
