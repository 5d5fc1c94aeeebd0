package com.stripe.stripeterminal.internal.common.terminalsession

import kotlin.reflect.KProperty

/**
 * A confirmable operation exposing its intent.
 */
internal interface Confirmable<T> {
    /**
     * A unique identifier for this operation.
     */
    val uniqueId: String

    val intent: T

    /**
     * Lets a Confirmable serve as a property delegate, so "val x by op" yields intent.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = intent
}
