package com.fenvevo.base.common.util

import androidx.fragment.app.Fragment

/**
 * Interface to be implemented by Activities and Fragments to provide insets.
 */
interface InsetProvider {
    val insets: NavigationInsets?
}

/**
 * The activity wins over the fragment, then parents are searched upwards; null when none provides
 * insets.
 */
fun Fragment.findInsetProvider(): InsetProvider? {
    // first check if the activity itself is an inset provider
    return when {
        requireActivity() is InsetProvider -> requireActivity() as InsetProvider
        // then check if this fragment is one
        this is InsetProvider -> this
        // go deeper and ask parent's parents
        parentFragment != null -> parentFragment?.findInsetProvider()
        else -> null
    }
}
