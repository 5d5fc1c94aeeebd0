package com.torlatro.sdk.feature.cardreader.readers.core;

/**
 * Android resource ID of the dynamic_translations XML resource.
 */
public abstract class R$xml {
    public static int dynamic_translations = 2132279299;
}
