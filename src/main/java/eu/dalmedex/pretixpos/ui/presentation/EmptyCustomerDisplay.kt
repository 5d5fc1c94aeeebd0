/*
 * A CustomerDisplay whose content is just the activity_customerdisplay_empty layout; it adds
 * nothing beyond the base running flag.
 */
package eu.dalmedex.pretixpos.ui.presentation

import android.content.Context
import android.os.Bundle
import android.view.Display

import eu.dalmedex.pretixpos.R

class EmptyCustomerDisplay(
    outerContext: Context?, display: Display?
) : CustomerDisplay(outerContext, display) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customerdisplay_empty)
    }
}
