package com.fenvevo.base.common.util

/**
 * A value sent through LiveData that is to be handled once (a navigation, a message).
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /** The content the first time it is asked for; null once it has been handled. */
    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    /** The content, whether handled or not. */
    fun peekContent(): T = content
}
