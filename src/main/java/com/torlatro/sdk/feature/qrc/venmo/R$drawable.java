package com.torlatro.sdk.feature.qrc.venmo;

/**
 * Drawable resource IDs for the venmo module. The values must match the IDs in the packaged
 * resources.
 */
public abstract class R$drawable {

	public static int venmo_qrc_qr_code_inner_icon = 2131238359;
}
