package com.stripe.jvmcore.batchdispatcher

/**
 * Sends one batch of collected records and tells the batch dispatcher what to do with it.
 */
interface Dispatcher<T> {
    fun dispatch(batch: List<T>): Result

    sealed class Result {
        /** The batch was sent; it is removed from the collector. */
        object Success : Result()

        /** The batch can never be sent; it is removed from the collector. */
        object Drop : Result()

        /** The batch stays in the collector for the next dispatch. */
        data class Retry(val reason: RetryReason) : Result()

        enum class RetryReason {
            NO_NETWORK,
        }
    }
}
