/*
 * Gson adapter that writes TerminalCapabilitiesQualifiers as an object with one
 * "terminalCapabilities" key holding its hex string. An empty string is written when the value or
 * its hex is null. Reading returns qualifiers built from an empty list.
 */
package com.s.emv;

import com.talrolio.mpos.sdk.cardreader.config.TerminalCapabilitiesQualifiers;

import kotlin.collections.CollectionsKt;

public final class TerminalCapabilitiesAdapter extends com.google.gson.TypeAdapter {
    
    @java.lang.Override()
    public final void write(@org.jetbrains.annotations.NotNull()
    com.google.gson.stream.JsonWriter out,
    java.lang.Object value) throws java.io.IOException {
        // The cast throws ClassCastException for other types; a null value passes through and is
        // written as "".
        com.s.encoding.HexEncodable encodable = (TerminalCapabilitiesQualifiers) value;
        out.beginObject();
        out.name("terminalCapabilities");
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
        return new TerminalCapabilitiesQualifiers(CollectionsKt.emptyList());
    }
    
    public TerminalCapabilitiesAdapter() {
        super();
    }
}
