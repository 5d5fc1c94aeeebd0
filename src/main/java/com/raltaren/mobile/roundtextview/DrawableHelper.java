package com.raltaren.mobile.roundtextview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

public class DrawableHelper {

    /**
     * Sets the given drawable as the view's background
     *
     * @param view  the view to set the background on
     * @param layer layer to be put on the background
     */
    public static void setRoundBackground(View view, Drawable layer) {
        // This replaces any existing background of the view.
        view.setBackground(layer);
    }

    public static Drawable getCornerDrawable(float topLeftCorner, float topRightCorner, float bottomLeftCorner, float bottomRightCorner, int bgColor) {
        // RoundRectShape takes eight radii as x/y pairs clockwise from the top-left, so
        // bottom-right comes before bottom-left. Each corner uses one value for both radii, e.g.
        // 8f gives a circular arc.
        float r[] = {topLeftCorner, topLeftCorner, topRightCorner, topRightCorner, bottomRightCorner, bottomRightCorner,
                bottomLeftCorner, bottomLeftCorner};

        ShapeDrawable drawable = new ShapeDrawable();
        // Null inset and inner radii give a filled shape with no hole.
        drawable.setShape(new RoundRectShape(r, null, null));
        drawable.getPaint().setColor(bgColor);
        return drawable;
    }
}
