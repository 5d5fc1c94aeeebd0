package com.torlatro.sdk.feature.qrc;

/**
 * Dimension resource IDs. The fields are not final, so code reads the current values.
 */
public abstract class R$dimen {
    public static int qrc_activation_header_height = 0x7f07054b;
    public static int qrc_payment_loading_stroke_width = 0x7f07054c;
    public static int qrc_payment_qrc_code_logo_size = 0x7f07054d;
}
