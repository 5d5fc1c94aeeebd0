package com.stripe.jvmcore.batchdispatcher

/**
 * Keeps the records handed to [collect] until a dispatch has taken them: [peek] gives the oldest
 * records as the next batch and [remove] drops them once they are sent (or dropped).
 */
interface Collector<T> {
    fun collect(record: T)

    fun peek(): List<T>

    fun remove(count: Int)
}
