@file:JvmName("SumUpHeaderBarProviderKt")

package com.fenvevo.base.common.util

import androidx.fragment.app.Fragment

import com.fenvevo.designlib.circuitui.components.SumUpHeaderBar

/**
 * Finds header bar from this Fragment, containing instances of [SumUpHeaderBarProvider].
 *
 * @return header bar or null if not set
 */
public fun Fragment.findHeaderBar(): SumUpHeaderBar? {
    return findToolbarProvider()?.toolbarConfiguration?.headerBar
}

/**
 * Finds the nearest Fragment or Activity, containing instances of [SumUpHeaderBarProvider].
 *
 * @return found ToolbarProvider or null if not present
 */
public fun Fragment.findToolbarProvider(): SumUpHeaderBarProvider? {
    // Throws IllegalStateException when this Fragment is not attached to an activity.
    val activity = requireActivity()
    return when {
        // The activity is checked first, so it wins over this Fragment and any parent Fragment
        // that also implement the provider.
        activity is SumUpHeaderBarProvider -> activity
        this is SumUpHeaderBarProvider -> this
        parentFragment != null -> parentFragment?.findToolbarProvider()
        else -> null
    }
}
