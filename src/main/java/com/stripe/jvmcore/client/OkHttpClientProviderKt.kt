/*
 * Looks up a system property through Android's SystemProperties by reflection, falling back to JVM
 * system properties when that class is absent; empty values come back as null.
 */
@file:JvmName("OkHttpClientProviderKt")

package com.stripe.jvmcore.client

private fun getSystemProperty(key: String) : String? {
    var prop : String? = ""
    try {
        val spClazz: Class<*>? = Class.forName("android.os.SystemProperties")
        val method = spClazz!!.getMethod(
            "get",
            String::class.java,
            String::class.java
        )
        method.isAccessible = true
        prop = method.invoke(spClazz, key, null)?.toString() ?: prop
    } catch (e: ClassNotFoundException) {
        // Only ClassNotFoundException leads here; other reflection errors propagate to the caller.
        prop = System.getProperty(key, "")
    }
    return if (prop!!.isNotEmpty()) prop else null
}
