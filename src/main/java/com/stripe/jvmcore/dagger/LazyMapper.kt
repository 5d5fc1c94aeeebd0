/*
 * Wraps a dagger Lazy, applying mapper once on first get and caching it.
 */
package com.stripe.jvmcore.dagger

import dagger.Lazy

internal class LazyMapper<T : Any, U : Any>(
    source: Lazy<T>,
    mapper: (T) -> U,
) : Lazy<U> {
    val value: U by lazy { mapper(source.get()) }

    override fun get(): U = value
}
