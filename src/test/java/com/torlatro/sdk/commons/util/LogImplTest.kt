/*
 * Tests that a child log from root["net"] follows the root's enabled flag and uses its strategy,
 * tagged "core:net", until it sets its own enabled value.
 */
package com.torlatro.sdk.commons.util

import org.junit.Assert.assertEquals
import org.junit.Test

class LogImplTest {

    @Test
    fun childFollowsParentUntilItSetsItsOwnValue() {
        val lines = mutableListOf<String>()
        // Factory LogImpl uses to make children when indexed.
        fun child(tag: String, parent: Log): Log = LogImpl(tag, parent, ::child)
        val root = LogImpl("core", null, ::child)
        root.strategy = Log.Strategy { priority, tag, message, _ -> lines += "$priority $tag $message" }
        val net = root["net"]

        net.d("dropped while the root is not enabled")
        root.enabled = true
        net.w("sent")
        // An error with neither message nor throwable writes no line.
        net.e(null, null)
        net.enabled = false
        net.i("dropped by the child's own value")
        root.i("root still logs")

        assertEquals(listOf("WARN core:net sent", "INFO core root still logs"), lines)
    }
}
