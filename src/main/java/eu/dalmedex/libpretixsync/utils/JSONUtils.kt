/*
 * Compares parsed JSON values structurally, recursing through objects and arrays so nested values
 * follow the same rules.
 */
package eu.dalmedex.libpretixsync.utils

import org.json.JSONArray
import org.json.JSONObject

object JSONUtils {
    /**
     * Deep comparison: same keys with similar values, arrays element by element, numbers by value.
     */
    @JvmStatic
    fun similar(a: Any?, b: Any?): Boolean {
        // Kotlin null and JSONObject.NULL count as the same, so any pairing of them is similar.
        if ((a == null || a == JSONObject.NULL) && (b == null || b == JSONObject.NULL)) return true
        if (a == null || b == null || a == JSONObject.NULL || b == JSONObject.NULL) return false
        if (a is JSONObject && b is JSONObject) {
            // Equal key counts plus every key of a being found in b means both hold the same key
            // set.
            if (a.length() != b.length()) return false
            for (k in a.keys()) {
                if (!b.has(k) || !similar(a.get(k), b.get(k))) return false
            }
            return true
        }
        if (a is JSONArray && b is JSONArray) {
            if (a.length() != b.length()) return false
            for (i in 0 until a.length()) {
                if (!similar(a.get(i), b.get(i))) return false
            }
            return true
        }
        if (a is Number && b is Number) {
            // Compared as doubles, so Integer 1 and Double 1.0 are similar.
            return a.toDouble() == b.toDouble()
        }
        return a == b
    }
}
