package eu.dalmedex.pretixpos.utils

/** Counts per key: add() sums up, get() gives the sum (null for a key never added). */
class Counter<K> : HashMap<K, Long>() {
    fun add(key: K, count: Long) {
        this[key] = (this[key] ?: 0L) + count
    }

    companion object {
        fun <K> clone(other: Counter<K>): Counter<K> = Counter<K>().also { it.putAll(other) }
    }
}
