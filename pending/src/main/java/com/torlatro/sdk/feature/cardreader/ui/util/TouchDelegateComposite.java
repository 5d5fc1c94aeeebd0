/*
 * Lets one view forward touches to several TouchDelegates, since a view holds only one delegate.
 * Each event is passed to every delegate in array order.
 */
package com.torlatro.sdk.feature.cardreader.ui.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchDelegateComposite extends TouchDelegate {
    private final TouchDelegate[] delegates;

    public TouchDelegateComposite(View view, TouchDelegate... touchDelegates) {
        // The empty Rect leaves the base class's own bounds unused, so all hit testing is done by
        // the delegates.
        super(new Rect(), view);
        this.delegates = touchDelegates;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchDelegate[] touchDelegateArr = this.delegates;
        float x = event.getX();
        float y = event.getY();
        boolean handled = false;
        for (TouchDelegate delegate : touchDelegateArr) {
            // Restores the original coordinates before each delegate, because a delegate may move
            // the event's location when it forwards the event.
            event.setLocation(x, y);
            // Every delegate still receives the event after an earlier one handles it. The result
            // is true if any delegate handled it.
            if (delegate.onTouchEvent(event) || handled) {
                handled = true;
            }
        }
        return handled;
    }
}
