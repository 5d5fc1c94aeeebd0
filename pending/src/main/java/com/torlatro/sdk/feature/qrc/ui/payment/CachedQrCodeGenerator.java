/*
 * Renders a QR code bitmap with a logo from a drawable resource and caches the first successful
 * result, so later calls return that same bitmap without rendering again. The cache ignores later
 * content and size arguments. release() recycles the cached bitmap and clears it, and only after
 * that does create render again.
 */
package com.torlatro.sdk.feature.qrc.ui.payment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.paypal.android.p2pmobile.qrcode.generator.CodeGeneratorImpl;
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.LogoConfig;
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.QrCodeRenderOptions;
import com.torlatro.sdk.feature.qrc.R$color;
import com.torlatro.sdk.feature.qrc.R$dimen;

public abstract class CachedQrCodeGenerator {

    private final CodeGeneratorImpl codeGenerator;
    private final Context context;
    private final int logoRes;
    /**
     * Holds the first successful render. It is null before that, after a failed attempt and after
     * release.
     */
    private Bitmap qrCode;

    public CachedQrCodeGenerator(Context context, int logoRes) {
        this.context = context;
        this.logoRes = logoRes;
        this.codeGenerator = new CodeGeneratorImpl();
    }

    /**
     * Once a bitmap is cached it is returned even if content or size differ from the call that
     * made it. If the logo drawable or its bitmap can't be obtained, this returns null and caches
     * nothing, so a later call tries again.
     */
    public final Bitmap create(String content, int size) {
        Bitmap qrCode = this.qrCode;
        if (qrCode != null) {
            return qrCode;
        }

        int logoSize = context.getResources().getDimensionPixelSize(R$dimen.qrc_payment_qrc_code_logo_size);
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), logoRes, null);
        if (drawable != null) {
            Bitmap logo = QrCodeGeneratorKt.toBitmap(drawable, logoSize);
            if (logo != null) {
                LogoConfig logoConfig = new LogoConfig(null, logo, 0.0f, 5, null);
                QrCodeRenderOptions options = new QrCodeRenderOptions(content, size, 0, null,
                        ContextCompat.getColor(context, R$color.black),
                        ContextCompat.getColor(context, R$color.silicon00),
                        null, null, null, logoConfig, 460, null
                );

                this.qrCode = codeGenerator.generate(options);
                return this.qrCode;
            }
        }
        return null;
    }

    /**
     * After this, any caller still holding the returned bitmap must stop drawing it. Clearing the
     * field makes the next create render from scratch.
     */
    public final void release() {
        if (qrCode != null) {
            qrCode.recycle();
        }
        qrCode = null;
    }
}
