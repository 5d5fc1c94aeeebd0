/*
 * Draws one data module of the QR body as an anti-aliased filled circle in circleColor, one call
 * for each module at the given row and column.
 */
package com.paypal.android.p2pmobile.qrcode.generator.qrcode.body;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.QrcBodyGenerator;

/**
 * A [[QrcBodyGenerator]] which renders circles as data dots.
 */

public final class CircleBodyGenerator extends QrcBodyGenerator {
    @Override
    public void drawPattern(final int row, final int left, final float cellWidth,
                            final float cellHeight, final int color, final int circleColor,
                            final float circleScale, final Canvas canvas) {

        Paint dotPaint = new Paint();
        dotPaint.setColor(circleColor);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        // The center is the module's midpoint in cells times cellWidth, plus cellHeight as a fixed
        // offset on both axes; for example, left 3, cellWidth 10 and cellHeight 20 give x = 3.5 *
        // 10 + 20 = 55. The radius is half a cell times circleScale, so a scale of 1 fills the
        // cell.
        canvas.drawCircle(((float) left + 0.5f) * cellWidth + cellHeight, ((float) row + 0.5f) * cellWidth + cellHeight, circleScale * cellWidth * 0.5f, dotPaint);
    }
}
