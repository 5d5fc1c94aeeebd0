package com.torlatro.sdk.feature.qrc;

/**
 * Style resource ID. The field is not final, so code reads it at runtime.
 */
public abstract class R$style {
    public static int TextAppearance_Otto_Regular = 0x7f15041f;
}
