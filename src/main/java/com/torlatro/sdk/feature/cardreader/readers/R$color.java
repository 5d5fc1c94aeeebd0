package com.torlatro.sdk.feature.cardreader.readers;

/**
 * Android resource id holder; reference the field rather than copying its number.
 */
public abstract class R$color {
    public static int borderAction = 2131099835;
}
