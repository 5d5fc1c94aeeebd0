/*
 * Supplies the current UserAgent, and lets it be used as a by-delegated property.
 */
package com.stripe.jvmcore.environment

import com.stripe.proto.model.rest.UserAgent
import kotlin.reflect.KProperty

interface UserAgentProvider {
    fun get(): UserAgent
    operator fun <T> getValue(thisRef: T, property: KProperty<*>): UserAgent = get()
}
