/*
 * Finds presentation-category displays and manages a single CustomerDisplay on them. replace swaps
 * in a new presentation, stop dismisses the current one, and isRunning and receiptDisplay inspect
 * whichever is held.
 */
package eu.dalmedex.pretixpos.ui.presentation

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display

class CustomerDisplayManager {

    private var currentPresentation: CustomerDisplay? = null

    companion object {
        fun getDisplays(context: Context): List<Display> {
            val manager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val displays: Array<out Display> = manager
                .getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)
            // Any display whose name is exactly "screencap" is dropped from the result.
            return displays.asList().filter { d: Display ->
                d.name != "screencap"
            }
        }
    }

    fun getDisplay(context: Context): Display? {
        val displays = getDisplays(context)
        if (displays.isEmpty()) {
            return null
        }
        // Returns the first remaining display, or null when the filtered list is empty.
        return displays.get(0)
    }

    /**
     * The current presentation is dismissed before the new one is shown, so at most one is held and
     * visible at a time.
     */
    fun replace(p: CustomerDisplay) {
        currentPresentation?.let { cp ->
            cp.dismiss()
            this.currentPresentation = null
        }
        this.currentPresentation = p
        p.show()
    }

    fun stop() {
        currentPresentation?.let { cp ->
            cp.dismiss()
            this.currentPresentation = null
        }
    }

    fun isRunning(): Boolean {
        // True only when a presentation is held and its onStart has run without a later onStop.
        return currentPresentation != null && currentPresentation!!.running
    }

    /**
     * Null when nothing is held or when the held presentation is another subclass, such as
     * EmptyCustomerDisplay.
     */
    val receiptDisplay: ReceiptCustomerDisplay?
        get() = currentPresentation as? ReceiptCustomerDisplay
}
