package com.zalsavel.android.serialization

import java.lang.reflect.Type

/**
 * @param clazz Class of parent element
 * @param genericTypeArgs Generic type arguments of parent element
 * @param children Children of parent element
 */
internal data class PendingDeserialization(
        val clazz: Class<*>,
        val genericTypeArgs: Array<Type>,
        val children: List<Any>
)
