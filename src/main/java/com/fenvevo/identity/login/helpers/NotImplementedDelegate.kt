package com.fenvevo.identity.login.helpers

import kotlin.properties.ReadOnlyProperty

/**
 * A read-only property that the adapted source does not provide: every read returns the value
 * that [default] gives.
 */
internal fun <T> notImplemented(default: () -> T): ReadOnlyProperty<Any?, T> =
    ReadOnlyProperty { _, _ -> default() }
