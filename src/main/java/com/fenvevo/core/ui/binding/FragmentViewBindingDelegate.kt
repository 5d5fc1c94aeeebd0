/*
 * Builds a fragment's view binding on the first property read and caches it until the fragment's
 * view lifecycle is destroyed. The first read needs an existing view, registers an observer on the
 * view lifecycle, then creates the binding. Later reads return the cached value. On destroy, the
 * observer unregisters itself and clears the cache.
 */
package com.fenvevo.core.ui.binding

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<T : ViewBinding>(
    private val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {
    private val lifecycleObserver = BindingLifecycleObserver()
    private var viewBinding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        viewBinding?.let { return it }
        // Throws when read before the fragment has a view or after it is gone.
        val viewToBind = thisRef.requireView()
        val lifecycleOwner = thisRef.viewLifecycleOwner
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        val viewBindingVal = viewBindingFactory(viewToBind)
        viewBinding = viewBindingVal
        return viewBindingVal
    }

    inner class BindingLifecycleObserver : DefaultLifecycleObserver {
        private val mainHandler = Handler(Looper.getMainLooper())

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            // Clearing is posted, so code running later in the same main-thread message, such as
            // onDestroyView, can still read the binding.
            mainHandler.post { viewBinding = null }
        }
    }
}
