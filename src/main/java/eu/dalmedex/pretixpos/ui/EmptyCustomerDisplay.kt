/*
 * Presentation for a secondary display that shows a fixed layout with no receipt data. running
 * turns true in onStart and false in onStop, so callers can check whether it is currently showing.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Presentation
import android.content.Context
import android.os.Bundle
import android.view.Display

import eu.dalmedex.pretixpos.R

class EmptyCustomerDisplay(outerContext: Context, display: Display) : Presentation(outerContext, display) {
    var running = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout.
        setContentView(R.layout.activity_customerdisplay_empty)
    }

    override fun onStart() {
        super.onStart()
        running = true
    }

    override fun onStop() {
        super.onStop()
        running = false
    }
}
