/*
 * Describes a call as a method name plus its arguments turned into strings with toString.
 */
package com.stripe.core.bbpos.emulator.core

import java.lang.reflect.Method

data class Input<I>(
    val method: String,
    val params: List<String>,
) {
    constructor(method: Method, params: Array<out Any>) : this(method.name, params.map { it.toString() })
}
