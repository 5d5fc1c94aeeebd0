/*
 * Holds request headers as a map from name to a list of values, where header appends values for a
 * repeated name and lookups through containsKey and get ignore case.
 */
package com.zalsavel.android.net

import java.util.Locale

@RequestDsl
class Headers : HashMap<String, MutableList<String>>() {

    fun header(block: Header.Builder.() -> Unit) {
        Header.Builder().apply(block).build().let { header ->
            if (containsKey(header.name)) {
                this[header.name]?.add(header.value)
            } else {
                this[header.name] = mutableListOf(header.value)
            }
        }
    }

    override fun putAll(from: Map<out String, MutableList<String>>) {
        // Entries with null keys, which Java callers can pass, are dropped before copying.
        super.putAll(from.filterKeys { it != null })
    }

    // Header names are matched case-insensitively
    override fun containsKey(key: String): Boolean = entries
        .associate { it.key.lowercase(Locale.ENGLISH) to it.value }
        .containsKey(key.lowercase(Locale.ENGLISH))

    /**
     * Builds a lowercased copy of all entries on each call; if two keys differ only in case, the
     * later one in iteration order wins.
     */
    override operator fun get(key: String): MutableList<String>? = entries
        .associate { it.key.lowercase(Locale.ENGLISH) to it.value }
        .get(key.lowercase(Locale.ENGLISH))
}
