/*
 * Finds a ToolbarProvider for a fragment by checking its activity, then itself, then recursing up
 * the parent fragments; null if none matches.
 */
@file:JvmName("ToolbarProviderKt")

package com.fenvevo.base.common.util

import androidx.fragment.app.Fragment

fun Fragment.findToolbarProvider(): ToolbarProvider? {
    val activity = requireActivity()
    return when {
        activity is ToolbarProvider -> activity
        this is ToolbarProvider -> this
        parentFragment != null -> parentFragment?.findToolbarProvider()
        else -> null
    }
}
