/*
 * Creates fragments from injected providers so that fragments the FragmentManager recreates also
 * receive their dependencies. When no provider matches, it falls back to default reflective
 * construction.
 */
package com.fenvevo.base.common.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import javax.inject.Inject
import javax.inject.Provider

class InjectFragmentFactory @Inject constructor(
    private val providerMap: Map<Class<out Fragment>, @JvmSuppressWildcards Provider<Fragment>>
) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val fragmentClass = loadFragmentClass(classLoader, className)
        // Fall back to a provider registered for a subclass of the requested fragment
        val fragmentProvider = providerMap[fragmentClass] ?: providerMap.entries.firstOrNull {
            fragmentClass.isAssignableFrom(it.key)
        }?.value
        return fragmentProvider?.get() ?: super.instantiate(classLoader, className)
    }
}
