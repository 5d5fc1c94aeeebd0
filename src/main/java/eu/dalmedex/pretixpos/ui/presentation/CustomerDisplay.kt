/*
 * Base for secondary-screen presentations; running is true only between onStart and onStop, and
 * CustomerDisplayManager.isRunning reads it.
 */
package eu.dalmedex.pretixpos.ui.presentation

import android.app.Presentation
import android.content.Context
import android.view.Display

abstract class CustomerDisplay(
    outerContext: Context?,
    display: Display?
) : Presentation(outerContext, display) {
    var running = false
    override fun onStart() {
        super.onStart()
        running = true
    }

    override fun onStop() {
        super.onStop()
        running = false
    }
}
