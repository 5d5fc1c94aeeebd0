/*
 * Holds candidates sorted by ascending priority, plus public iterator and current fields that
 * clear and reset set to null. containsPrefix scans the sorted list for the first aid that starts
 * with the given prefix.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.model

import android.os.Process

class CandidateList(list: List<Candidate> = emptyList()) {
    @JvmField
    var iterator: Iterator<*>? = null
    @JvmField
    var current: Candidate? = null
    @JvmField
    val candidates: MutableList<Candidate> = list.sortedWith(CandidateComparator()).toMutableList()

    private class CandidateComparator: Comparator<Candidate> {
        override fun compare(o1: Candidate, o2: Candidate) = compareValues(o1.priority, o2.priority)
    }

    fun clear() {
        // The cursor fields are cleared before the list is emptied, so current does not keep
        // pointing at a removed candidate.
        reset()
        candidates.clear()
    }

    fun containsPrefix(prefix: String): Boolean {
        var result: Candidate? = null
        for (candidate in candidates) {
            // Stops at the first match; an empty list or an unmatched prefix returns false.
            if (candidate.aid.startsWith(prefix)) {
                result = candidate
                break
            }
        }
        return result != null
    }

    private fun reset() {
        iterator = null
        current = null
    }

    override fun toString(): String {
        return "CandidateList(candidates=$candidates)"
    }

    companion object {
        @JvmField
        var uidCounter = 0
        @JvmField
        var cachedUid = 0

        // Refreshes the cached process uid once every 5337457 calls
        @JvmStatic
        fun readUid(): Int {
            // The first call (count 0) reads Process.myUid, counts 1 to 5337456 return the cached
            // uid, and count 5337457 reads it again.
            val count = uidCounter
            uidCounter = count + 1
            if (count % 5337457 != 0) return cachedUid
            cachedUid = Process.myUid()
            return cachedUid
        }
    }
}
