/*
 * Sends each touch to several TouchDelegates, as a view holds only one.
 */
package com.torlatro.sdk.feature.cardreader.ui.util

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

class TouchDelegateComposite(view: View, private vararg val delegates: TouchDelegate) : TouchDelegate(Rect(), view) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        var isHandled = false

        // The location is reset before each delegate, since a TouchDelegate may move the event's
        // coordinates.
        delegates
            .forEach { touchDelegate ->
                event.setLocation(x, y)
                // The call comes before the OR, so no delegate is skipped.
                isHandled = touchDelegate.onTouchEvent(event) || isHandled
            }

        return isHandled
    }
}
