/*
 * Hands out one process-wide GsonHelper, created when the class initializes, so all callers share
 * the same Gson configuration.
 */
package com.fenvevo.merchant.reader.network.parser;

@kotlin.Deprecated(message = "Use proper Construction Injection, from `HiltBaseSerializationModule` and customize with `newBuilder` if needed")
public class JsonHelperFactory {

    private final static JsonHelper JSON_HELPER = new GsonHelper();

    public static JsonHelper getParser() {
        return JSON_HELPER;
    }
}
