/*
 * Paints the solid inner square of each of the three finder patterns (top-left, top-right and
 * bottom-left) in finderColor, placing the far squares from the ByteMatrix dimensions. Each square
 * spans cells 2 to 5 inside its 7-cell finder. Every coordinate is a cell count times cellWidth
 * plus cellHeight, which acts as a fixed offset on both axes.
 */
package com.paypal.android.p2pmobile.qrcode.generator.qrcode.finder.body;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.QrcFinderGenerator;

/**
 * A [[QrcFinderGenerator]] to render default built-in square as finder body.
 */

public final class SquareFinderBodyGenerator implements QrcFinderGenerator {


    @Override
    public void draw(final ByteMatrix byteMatrix, final float cellWidth, final float cellHeight,
                     final int backgroundColor, final int finderColor, final Canvas canvas) {
        Paint dotPaint = new Paint();
        dotPaint.setColor(finderColor);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        // Top-left square, cells 2 to 5 on both axes.
        canvas.drawRect(new RectF(2.f * cellWidth + cellHeight, 2.f * cellWidth + cellHeight, 5.f * cellWidth + cellHeight, 5.f * cellWidth + cellHeight), dotPaint);
        // The top-right square is mirrored from the matrix width; a width of 25 gives cells 20 to
        // 23 horizontally.
        canvas.drawRect(new RectF(((float) (byteMatrix.getWidth() - 5)) * cellWidth + cellHeight, 2.f * cellWidth + cellHeight, ((float) (byteMatrix.getWidth() - 2)) * cellWidth + cellHeight, 5.f * cellWidth + cellHeight), dotPaint);
        // The bottom-left square mirrors the same span from the matrix height.
        canvas.drawRect(new RectF(2.f * cellWidth + cellHeight, ((float) (byteMatrix.getHeight() - 5)) * cellWidth + cellHeight, 5.f * cellWidth + cellHeight, ((float) (byteMatrix.getHeight() - 2)) * cellWidth + cellHeight), dotPaint);
    }
}
