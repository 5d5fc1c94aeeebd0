package com.torlatro.sdk.feature.tipping.ui;

/**
 * Color resource ids. Refer to them by name, not by their numbers.
 */
public abstract class R$color {
    public static int iconDefault = 2131099977;
    public static int iconDisabled = 2131099978;
}
