/*
 * Fragment helpers for a parent FragmentManager lookup that tolerates detachment, and for building
 * a view-binding delegate.
 */
package com.fenvevo.core.ui.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.fenvevo.core.ui.binding.FragmentViewBindingDelegate

/**
 * parentFragmentManager throws IllegalStateException when the fragment has no manager; that case
 * returns null here.
 */
val Fragment.safeParentFragmentManager: FragmentManager? get() = try {
        parentFragmentManager
    } catch (e: IllegalStateException) { null }


fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(viewBindingFactory)
