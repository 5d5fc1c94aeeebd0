package com.fenvevo.designlib.circuitui.components

import android.view.View

/**
 * Listener for the click on the icon
 */
public interface IconClickedListener {
    /**
     * Callback to be invoked when the icon is clicked
     * @param view the clicked view
     */
    public fun onIconClicked(view: View)
}
