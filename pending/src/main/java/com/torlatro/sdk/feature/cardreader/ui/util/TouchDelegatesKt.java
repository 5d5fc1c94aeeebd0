/*
 * Builds a TouchDelegate that grows a view's hit rectangle to at least 48dp in each direction,
 * centred on the view. Dimensions that already meet the minimum are left unchanged.
 */
package com.torlatro.sdk.feature.cardreader.ui.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.zalsavel.ui.extentions.ViewExtKt;

public abstract class TouchDelegatesKt {
    public static final TouchDelegate accessibleTouchDelegate(final View receiver) {
        Rect touchRect = new Rect();
        // getHitRect gives the bounds in the parent's coordinates, so the returned delegate
        // belongs on the parent view.
        receiver.getHitRect(touchRect);

        // Minimum accessible touch target of 48dp in both directions
        float minSizePx = ViewExtKt.dpToPx(receiver.getContext(), 48);
        int viewHeightPx = touchRect.bottom - touchRect.top;

        if (minSizePx > ((float) viewHeightPx)) {
            // Example: if dpToPx gives 96px, a 40px-tall view gets (96-40)/2 = 28. Each side then
            // moves by 29, so the height becomes 98px; the extra 1 covers truncation when the
            // difference is odd.
            int deltaHeight = (int) ((minSizePx - ((float) viewHeightPx)) / (float) 2);

            touchRect.top -= deltaHeight + 1;
            touchRect.bottom += deltaHeight + 1;
        }

        int viewWidthPx = touchRect.right - touchRect.left;
        // Width is checked separately from height, so a view may be enlarged in one direction
        // only.
        if (minSizePx > ((float) viewWidthPx)) {
            int deltaWidth = (int) ((minSizePx - ((float) viewWidthPx)) / (float) 2);

            touchRect.left -= deltaWidth + 1;
            touchRect.right += deltaWidth + 1;
        }

        return new TouchDelegate(touchRect, receiver);
    }
}
