/*
 * Shared holder of one Gson setup. It combines a static builder with HTML escaping off and pretty
 * printing, adapters for ByteInfo, Tlv and byte arrays, and a lazily created Gson. registerAdapter
 * changes the builder, but getGson builds only on its first call and then returns the cached
 * instance. Adapters therefore take effect only if registered before that first call.
 */
package com.s.dq;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonProvider {
    @org.jetbrains.annotations.NotNull()
    public static final com.s.dq.GsonProvider instance = new GsonProvider();
    private static final com.google.gson.GsonBuilder gsonBuilder;
    private static com.google.gson.Gson gson;
    
    static {
        GsonBuilder builder = new GsonBuilder().disableHtmlEscaping()
                .registerTypeAdapter(com.s.dm.ByteInfo.class, new ByteInfoAdapter())
                .registerTypeAdapter(Tlv.class, new TlvAdapter());
        HexBytesAdapter hexAdapter = new HexBytesAdapter();
        // Registering byte[] makes every byte array serialize as one hex string through
        // HexBytesAdapter.
        gsonBuilder = builder.registerTypeAdapter(byte[].class, hexAdapter).setPrettyPrinting();
    }
    
    public final <T extends java.lang.Object>void registerAdapter(@org.jetbrains.annotations.NotNull()
    java.lang.reflect.Type type, @org.jetbrains.annotations.NotNull()
    com.google.gson.TypeAdapter<T> adapter) {
        gsonBuilder.registerTypeAdapter(type, adapter);
    }
    
    /**
     * Creates the Gson instance on first use and caches it.
     */
    @org.jetbrains.annotations.NotNull()
    public final com.google.gson.Gson getGson() {
        Gson current = gson;
        if (current != null) {
            return current;
        }
        return gson = gsonBuilder.create();
    }
    
    private GsonProvider() {
        super();
    }
}
