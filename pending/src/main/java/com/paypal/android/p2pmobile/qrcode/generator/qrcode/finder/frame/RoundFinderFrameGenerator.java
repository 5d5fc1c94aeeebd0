/*
 * Redraws the three finder patterns of a QR code with a rounded outer corner and a round center.
 * For each finder it paints a one-cell frame in backgroundColor, built from four strips plus a
 * 90-degree wedge of a five-cell oval at the corner. It then paints a disc three cells across in
 * finderColor over the middle. The top-right and bottom-left finders are placed from the
 * ByteMatrix width and height. Within each finder the frame must be drawn before its disc, because
 * the filled wedge reaches the finder's center and the disc has to land on top of it.
 */
package com.paypal.android.p2pmobile.qrcode.generator.qrcode.finder.frame;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.QrcFinderGenerator;

/**
 * A [[QrcFinderGenerator]] to render default rounded finder for QR Codes.
 */

public final class RoundFinderFrameGenerator implements QrcFinderGenerator {

    /**
     * qrcCellHeight is never used as a height; it is an offset added to every coordinate on both
     * axes. With qrcCellWidth 10 and qrcCellHeight 20, for example, cell 6 starts at 6 * 10 + 20 =
     * 80 pixels.
     */
    @Override
    public void draw(final ByteMatrix byteMatrix, final float qrcCellWidth,
                     final float qrcCellHeight, final int finderColor, final int backgroundColor,
                     Canvas canvas) {

        // One Paint is reused and recolored, so each setColor must come right before the pieces it
        // colors. The top-left finder comes first. Its inner strips at row 6 and column 6 span all
        // 7 cells. Its outer strips start 2.3 cells in, overlapping by 0.2 cell the point 2.5
        // cells in where the wedge meets the edge, so no seam shows. The wedge starts at 180
        // degrees and sweeps 90, covering the top-left quarter of the oval in cells 0 to 5 and
        // rounding the corner.
        Paint borderPaint = new Paint();
        borderPaint.setColor(backgroundColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setAntiAlias(true);

        // top left finder
        // bottom
        canvas.drawRect(new RectF(0.0f + qrcCellHeight, 6.0f * qrcCellWidth + qrcCellHeight, 7.0f * qrcCellWidth + qrcCellHeight,
                7.0f * qrcCellWidth + qrcCellHeight), borderPaint);

        //right
        canvas.drawRect(new RectF(6.0f * qrcCellWidth + qrcCellHeight, 0.0f + qrcCellHeight, 7.0f * qrcCellWidth + qrcCellHeight,
                7.0f * qrcCellWidth + qrcCellHeight), borderPaint);

        //corner

        // left cover
        canvas.drawRect(new RectF(0.0f + qrcCellHeight, 2.0f * qrcCellWidth + (0.3f * qrcCellWidth) + qrcCellHeight, qrcCellWidth + qrcCellHeight,
                6.3f * qrcCellWidth + qrcCellHeight), borderPaint);
        //upper cover
        canvas.drawRect(new RectF(2.0f * qrcCellWidth + (0.3f * qrcCellWidth) + qrcCellHeight, 0.0f + qrcCellHeight,
                7.0f * qrcCellWidth + qrcCellHeight, 1.0f * qrcCellWidth + qrcCellHeight), borderPaint);

        //circle
        canvas.drawArc(new RectF(0.0f + qrcCellHeight, 0.0f + qrcCellHeight, 5.0f * qrcCellWidth + qrcCellHeight,
                5.0f * qrcCellWidth + qrcCellHeight), 180.f, 90.f, true, borderPaint); //Outside Circle

        // Switching to finderColor after the frame: the disc in cells 1 to 4 is centered at 2.5
        // cells, the same center as the wedge, and covers the wedge's inner part.
        borderPaint.setColor(finderColor);
        canvas.drawArc(new RectF(1.0f * qrcCellWidth + qrcCellHeight, 1.0f * qrcCellWidth + qrcCellHeight,
                4.0f * qrcCellWidth + qrcCellHeight,
                4.0f * qrcCellWidth + qrcCellHeight), (float) 0, (float) 360, true, borderPaint); //center circle

        // top right finder
        // bottom
        borderPaint.setColor(backgroundColor);
        // The top-right finder mirrors the top-left from the matrix width. With width 25 its frame
        // spans cells 18 to 25: the inner column is 18 to 19, and the outer column drawn next but
        // one is 24 to 25.
        canvas.drawRect(new RectF(((float) (byteMatrix.getWidth() - 7)) * qrcCellWidth + qrcCellHeight, 6.0f * qrcCellWidth + qrcCellHeight,
                ((float) byteMatrix.getWidth()) * qrcCellWidth + qrcCellHeight, 7.0f * qrcCellWidth + qrcCellHeight), borderPaint);
        //left
        canvas.drawRect(new RectF(((float) (byteMatrix.getWidth() - 7)) * qrcCellWidth + qrcCellHeight, 0.0f + qrcCellHeight,
                ((float) (byteMatrix.getWidth() - 6)) * qrcCellWidth + qrcCellHeight, 7.0f * qrcCellWidth + qrcCellHeight), borderPaint);

        //corner

        //right cover
        canvas.drawRect(new RectF(((float) (byteMatrix.getWidth() - 1)) * qrcCellWidth + qrcCellHeight, 2.3f * qrcCellWidth + qrcCellHeight,
                ((float) byteMatrix.getWidth()) * qrcCellWidth + qrcCellHeight, 6.0f * qrcCellWidth + (0.3f * qrcCellWidth) + qrcCellHeight), borderPaint);
        //upper cover
        canvas.drawRect(new RectF(((float) (byteMatrix.getWidth() - 7)) * qrcCellWidth + qrcCellHeight, 0.0f + qrcCellHeight,
                (((float) byteMatrix.getWidth()) - 2.3f) * qrcCellWidth + qrcCellHeight, 1.0f * qrcCellWidth + qrcCellHeight), borderPaint);

        //Circle
        canvas.drawArc(new RectF(((float) (byteMatrix.getWidth() - 5)) * qrcCellWidth + qrcCellHeight, 0.0f + qrcCellHeight,
                ((float) byteMatrix.getWidth()) * qrcCellWidth + qrcCellHeight, 5.0f * qrcCellWidth + qrcCellHeight), (float) 0, (float) -90, true, borderPaint); //Outside Circle

        // The top-right disc lies in cells width - 4 to width - 1, for example 21 to 24 at width
        // 25, so it sits 2.5 cells in from the right edge.
        borderPaint.setColor(finderColor);
        canvas.drawArc(new RectF(((float) (byteMatrix.getWidth() - 4)) * qrcCellWidth + qrcCellHeight, 1.0f * qrcCellWidth + qrcCellHeight,
                ((float) (byteMatrix.getWidth() - 1)) * qrcCellWidth + qrcCellHeight,
                4.0f * qrcCellWidth + qrcCellHeight), (float) 0, (float) 360, true, borderPaint); //center circle

        //Bottom Left
        borderPaint.setColor(backgroundColor);
        // The bottom-left finder mirrors the top-left vertically from the matrix height; this
        // strip is its inner row, height - 7 to height - 6.
        canvas.drawRect(new RectF(0.0f + qrcCellHeight, ((float) (byteMatrix.getHeight() - 7)) * qrcCellWidth + qrcCellHeight, 7.0f * qrcCellWidth + qrcCellHeight,
                ((float) (byteMatrix.getHeight() - 6)) * qrcCellWidth + qrcCellHeight), borderPaint);
        // The inner column, cells 6 to 7, runs down to the bottom edge.
        canvas.drawRect(new RectF(6.0f * qrcCellWidth + qrcCellHeight, ((float) (byteMatrix.getHeight() - 7)) * qrcCellWidth + qrcCellHeight,
                7.0f * qrcCellWidth + qrcCellHeight, ((float) byteMatrix.getHeight()) * qrcCellWidth + qrcCellHeight), borderPaint);
        // The outer left strip starts 0.3 cell below the frame top and stops 2.3 cells above the
        // bottom edge, so it overlaps the wedge near the corner.
        canvas.drawRect(new RectF(0.0f + qrcCellHeight, ((float) (byteMatrix.getHeight() - 7)) * qrcCellWidth + (0.3f * qrcCellWidth) + qrcCellHeight,
                (1.f * qrcCellWidth) + qrcCellHeight, ((float) (byteMatrix.getHeight()) - 2.3f) * qrcCellWidth + qrcCellHeight), borderPaint);
        // The outer bottom strip spans cells 2.3 to 6.3, overlapping the wedge at one end and the
        // inner column at the other.
        canvas.drawRect(new RectF(2.3f * qrcCellWidth + qrcCellHeight, ((float) (byteMatrix.getHeight() - 1)) * qrcCellWidth + qrcCellHeight,
                6.3f * qrcCellWidth + qrcCellHeight, ((float) byteMatrix.getHeight()) * qrcCellWidth + qrcCellHeight), borderPaint);
        //Circle
        canvas.drawArc(new RectF(0.0f + qrcCellHeight, ((float) (byteMatrix.getHeight() - 5)) * qrcCellWidth + qrcCellHeight,
                5.0f * qrcCellWidth + qrcCellHeight, ((float) byteMatrix.getHeight()) * qrcCellWidth + qrcCellHeight), (float) 180, (float) -90, true, borderPaint); //Outside Circle

        // The bottom-left disc lies in cells 1 to 4 horizontally and height - 4 to height - 1
        // vertically.
        borderPaint.setColor(finderColor);
        canvas.drawArc(new RectF(1.f * qrcCellWidth + qrcCellHeight, ((float) (byteMatrix.getHeight() - 4)) * qrcCellWidth + qrcCellHeight,
                4.0f * qrcCellWidth + qrcCellHeight, ((float) byteMatrix.getHeight() - 1.f)
                        * qrcCellWidth + qrcCellHeight), (float) 0, (float) 360, true, borderPaint); //center circle
    }
}
