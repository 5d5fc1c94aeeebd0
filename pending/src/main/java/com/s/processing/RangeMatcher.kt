/*
 * Matches an int when it lies in the inclusive range and passes the predicate, which accepts every
 * value by default.
 */
package com.s.processing

import com.s.text.ObjectFormatter

class RangeMatcher @JvmOverloads constructor(
    @JvmField val name: String,
    @JvmField val range: IntRange,
    @JvmField val label: String,
    private val predicate: (Int) -> Boolean = { true }
) {
    fun matches(value: Int): Boolean = value in range && predicate(value)

    override fun toString(): String = ObjectFormatter.format(this)
}
