/*
 * Flattens nested JSON error structures into plain message strings, with the array and object
 * overloads recursing into each other depth-first.
 */
package eu.dalmedex.pretixpos.pos

import org.json.JSONArray
import org.json.JSONObject

fun flatJsonErrorList(err: JSONArray): List<String> {
    val flat: MutableList<String> = mutableListOf()
    for (i in 0 until err.length()) {
        // Only string leaves are kept; numbers, booleans and JSON nulls are dropped.
        val v = err.get(i)
        if (v is JSONObject) {
            flat.addAll(flatJsonErrorList(v))
        } else if (v is JSONArray) {
            flat.addAll(flatJsonErrorList(v))
        } else if (v is String) {
            flat.add(v)
        }
    }
    return flat
}

fun flatJsonErrorList(err: JSONObject): List<String> {
    val flat: MutableList<String> = mutableListOf()
    // Key names are discarded, and messages follow the object's key iteration order.
    for (key in err.keys()) {
        val v = err.get(key)
        if (v is JSONObject) {
            flat.addAll(flatJsonErrorList(v))
        } else if (v is JSONArray) {
            flat.addAll(flatJsonErrorList(v))
        } else if (v is String) {
            flat.add(v)
        }
    }
    return flat
}

/**
 * Joins all collected messages with newlines; an error with no string leaves yields an empty
 * string.
 */
fun flatJsonError(err: JSONObject): String {
    return flatJsonErrorList(err).joinToString("\n")
}
