/*
 * Gson asks create() about every type it handles. For an enum type, it builds a map from each
 * constant's lower-cased name to the constant once. The adapter it returns writes a constant by
 * that name and reads a string back by lower-casing it and looking it up in the map.
 */
package com.fenvevo.merchant.reader.network.parser;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads and writes enum constants by their names in lower case ("unavailable" for UNAVAILABLE), as
 * the server sends them. An unknown name is read as null.
 */
public class LowercaseEnumTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Returning null tells Gson that this factory does not handle the type, so Gson uses its
        // other adapters for it.
        if (!rawType.isEnum()) {
            return null;
        }
        final Map<String, T> lowercaseToConstant = new HashMap<>();
        // If two constants differ only in case, the later one replaces the earlier one in the map,
        // since both give the same key.
        for (Object constant : rawType.getEnumConstants()) {
            lowercaseToConstant.put(toLowercase(constant), (T) constant);
        }
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(toLowercase(value));
                }
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                // A JSON null is consumed so that the reader moves past it, and it becomes a null
                // value without a map lookup.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                // The incoming text is lower-cased as well, so "UNAVAILABLE" and "Unavailable"
                // both find UNAVAILABLE.
                return lowercaseToConstant.get(reader.nextString().toLowerCase(Locale.US));
            }
        };
    }

    private static String toLowercase(Object constant) {
        return ((Enum<?>) constant).name().toLowerCase(Locale.US);
    }
}
