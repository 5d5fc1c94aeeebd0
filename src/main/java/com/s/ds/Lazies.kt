/*
 * Creates a lazy value without thread synchronization, for single-threaded use.
 */
package com.s.ds

internal fun <T> lazyNone(initializer: () -> T) = lazy(LazyThreadSafetyMode.NONE) { initializer() }
