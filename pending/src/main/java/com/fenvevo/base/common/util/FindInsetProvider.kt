/*
 * Finds an InsetProvider for a fragment: its activity first, then the fragment itself, then
 * recursively up parent fragments; null if none.
 */
@file:JvmName("InsetProviderKt")

package com.fenvevo.base.common.util

import androidx.fragment.app.Fragment

fun Fragment.findInsetProvider(): InsetProvider? {
    val activity = requireActivity()
    return when {
        activity is InsetProvider -> activity
        this is InsetProvider -> this
        parentFragment != null -> parentFragment?.findInsetProvider()
        else -> null
    }
}
