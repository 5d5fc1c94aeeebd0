package com.torlatro.sdk.core

import com.torlatro.sdk.core.user.UserModule

/**
 * The SDK's [Register]: modules start in the order they were added and stop in reverse.
 */
class ModuleStore : Register {
    private val values = LinkedHashMap<Class<*>, Any>()

    @Synchronized
    override fun <T : Any> add(type: Class<T>, value: T) {
        values[type] = value
    }

    @Synchronized
    override fun fetch(type: Class<*>): Any? = values[type]

    fun start() = snapshot().forEach {
        when (it) {
            is Module -> it.start()
            is UserModule -> it.start()
        }
    }

    fun stop() = snapshot().asReversed().forEach {
        when (it) {
            is Module -> it.stop()
            is UserModule -> it.stop()
        }
    }

    @Synchronized
    private fun snapshot() = values.values.toList()
}
