/*
 * Scales a configured logo bitmap, draws it centered on the QR canvas and returns the rectangle it
 * covers. draw reads the logo and sizes from QrCodeRenderOptions and asks getMaxLogoScale for the
 * largest allowed scale. getMaxLogoScale caps that scale by the error-correction limit from
 * getMaxScaleForErrorCorrectionLevel, by the code area, and by a band that keeps 8 cells clear at
 * each edge. An empty RectF comes back when there is no LogoConfig or the scaled size truncates to
 * zero pixels.
 */
package com.paypal.android.p2pmobile.qrcode.generator.qrcode.logo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.paypal.android.p2pmobile.qrcode.generator.qrcode.QrcGeneratorExtKt;
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.LogoConfig;
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.QrCodeRenderOptions;
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.QrcErrorCorrectionLevel;
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.QrcLogoGenerator;

/**
 * Default [[QrcLogoGenerator]] for logo rendering.
 */

public final class QrcLogoGeneratorImpl implements QrcLogoGenerator {

    /**
     * Returns the largest scale at which the logo, centered in the code area, stays within the
     * error-correction limit and inside the band from 8 cells to qrcSize - 8 cells on both axes.
     * qrcWidth and qrcHeight exclude the margins, which are added back to every bound.
     */
    private float getMaxLogoScale(final Bitmap logoBitmap, final float qrcCellWidth,
                                  final int qrcSize, final float scaleFactor,
                                  final QrcErrorCorrectionLevel errorCorrectionLevel,
                                  final float qrcWidth, final float qrcHeight,
                                  final float margin) {

        float maxScaleError = getMaxScaleForErrorCorrectionLevel(logoBitmap, qrcCellWidth,
                qrcSize, scaleFactor, errorCorrectionLevel);

        // The scaled size is capped at the area size on each axis and then turned into a centered
        // box shifted by margin.
        float maxScale = Math.min(logoBitmap.getWidth() * maxScaleError, qrcWidth);
        float maxScaleHeight = Math.min(logoBitmap.getHeight() * maxScaleError, qrcHeight);
        RectF logoBounds = new RectF((float) ((qrcWidth - maxScale) * 0.5) + margin,
                (float) ((qrcHeight - maxScaleHeight) * 0.5) + margin,
                (float) ((qrcWidth + maxScale) * 0.5) + margin,
                (float) ((qrcHeight + maxScaleHeight) * 0.5) + margin);


        // For example, qrcSize 25, qrcCellWidth 10 and margin 0 give a band from 80 to 170 pixels.
        float farDeadZone = ((float) (qrcSize - 8)) * qrcCellWidth + margin;
        float deadZone = 8.0f * qrcCellWidth + margin;

        // These four lines reduce to taking bottom and right as their minimum with farDeadZone,
        // and top and left as their maximum with deadZone, so a box wider than the band is
        // trimmed; in the example the result is at most 90 by 90 pixels. With qrcSize 16 or less
        // the band has zero or negative size, the scale comes out zero or below, and draw returns
        // an empty rectangle.
        logoBounds.bottom = Math.min(Math.max(deadZone, logoBounds.bottom), Math.min(logoBounds.bottom, farDeadZone));
        logoBounds.right = Math.min(Math.max(deadZone, logoBounds.right), Math.min(logoBounds.right, farDeadZone));
        logoBounds.top = Math.max(Math.max(deadZone, logoBounds.top), Math.min(logoBounds.top, farDeadZone));
        logoBounds.left = Math.max(Math.max(deadZone, logoBounds.left), Math.min(logoBounds.left, farDeadZone));

        // Taking the smaller ratio keeps the logo's aspect ratio within the trimmed box.
        return Math.min(logoBounds.width() / ((float) logoBitmap.getWidth()), logoBounds.height() / ((float) logoBitmap.getHeight()));
    }

    /**
     * Turns the share of modules that the error-correction level allows to be covered into a scale
     * limit, capped at scaleFactor.
     */
    private float getMaxScaleForErrorCorrectionLevel(final Bitmap logoBitmap,
                                                     final float qrcCellWidth, final int qrcSize,
                                                     final float scaleFactor,
                                                     final QrcErrorCorrectionLevel errorCorrectionLevel) {

        // For example, qrcSize 25 gives 625 - 192 = 433 modules.
        int qrcSizeMinusEncoding = qrcSize * qrcSize - 192;
        // If percentDataRemoveAllowed gave 30, then 30 * 433 / 100 = 129.9, whose square root of
        // about 11.4 truncates to a side of 11 modules.
        int maxQrcLogoSize = (int) (float) Math.sqrt(QrcGeneratorExtKt.percentDataRemoveAllowed(errorCorrectionLevel) * qrcSizeMinusEncoding / 100.0f);
        // Two modules come off the side before converting to pixels: (11 - 2) * 10 = 90, so the
        // area is 8100.
        float maxLogoArea = (float) Math.pow((maxQrcLogoSize - 2) * qrcCellWidth, 2);
        int logoArea = logoBitmap.getHeight() * logoBitmap.getWidth();
        // A 60 by 60 logo has an area of 3600, so the limit is sqrt(8100 / 3600) = 1.5, unless
        // scaleFactor is smaller.
        return Math.min(scaleFactor, (float) Math.sqrt(maxLogoArea / logoArea));
    }

    /**
     * Draws nothing and returns an empty RectF when the options carry no LogoConfig.
     */
    @Override
    public RectF draw(final QrCodeRenderOptions qrCodeRenderOptions, final float qrcCellWidth,
                      final int qrcSize, final float margin, final Canvas canvas) {
        /* No logo config, no logo to the QR Code */

        Paint paint = new Paint();

        paint.setAntiAlias(true);

        LogoConfig logoConfig = qrCodeRenderOptions.getLogoConfig();
        if (logoConfig != null) {
            float scaleFactor = logoConfig.getScaleFactor();
            Bitmap logoBitmap = logoConfig.getBitmap();
            float options = logoConfig.getScaleFactor();
            QrcErrorCorrectionLevel qrcError = qrCodeRenderOptions.getErrorCorrectionLevel();
            float qrcWidth = qrCodeRenderOptions.getWidth();
            // Twice the margin comes off the width and height, so the limit is computed for the
            // code area alone.
            float maxScaleFactor = 2 * margin;

            float errorCorrectionLevelMaxLogoScale = getMaxLogoScale(logoBitmap, qrcCellWidth,
                    qrcSize, options, qrcError, qrcWidth - maxScaleFactor,
                    qrCodeRenderOptions.getHeight() - maxScaleFactor, margin);


            float logoActualScale = Math.min(scaleFactor, errorCorrectionLevelMaxLogoScale);

            // Truncating to int can give zero for a very small scale or bitmap, which skips the
            // drawing.
            int logoActualWidth = (int) (logoConfig.getBitmap().getWidth() * logoActualScale);
            int logoActualHeight = (int) (logoConfig.getBitmap().getHeight() * logoActualScale);
            if (logoActualHeight > 0 && logoActualWidth > 0) {
                Bitmap scaledLogoBitmap = Bitmap.createScaledBitmap(logoConfig.getBitmap(),
                        logoActualWidth,
                        logoActualHeight,
                        true);

                // The bitmap is centered on the full canvas width and height, without the margin
                // offset.
                canvas.drawBitmap(scaledLogoBitmap,
                        (float) ((qrCodeRenderOptions.getWidth() - scaledLogoBitmap.getWidth()) * 0.5),
                        (float) ((qrCodeRenderOptions.getHeight() - scaledLogoBitmap.getHeight()) * 0.5),
                        paint);

                // The returned rectangle repeats the drawing position, so it matches the painted
                // bitmap.
                float left = (float) ((qrCodeRenderOptions.getWidth() - scaledLogoBitmap.getWidth()) * 0.5);
                float top = (float) ((qrCodeRenderOptions.getHeight() - scaledLogoBitmap.getHeight()) * 0.5);
                float right = (float) ((qrCodeRenderOptions.getWidth() + scaledLogoBitmap.getWidth()) * 0.5);
                float bottom = (float) ((qrCodeRenderOptions.getHeight() + scaledLogoBitmap.getHeight()) * 0.5);
                return new RectF(left, top, right, bottom);

            } else {
                return new RectF();
            }

        } else {
            return new RectF();
        }
    }
}
