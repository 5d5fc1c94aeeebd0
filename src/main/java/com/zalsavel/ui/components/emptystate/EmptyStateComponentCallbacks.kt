/*
 * Declares the callback a host implements to receive the empty-state button's clicks.
 */
package com.zalsavel.ui.components.emptystate

import android.view.View

interface EmptyStateComponentCallbacks {

    fun onCTAClicked(view: View)
}
