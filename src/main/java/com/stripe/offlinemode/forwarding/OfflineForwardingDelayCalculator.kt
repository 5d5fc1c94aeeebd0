/*
 * Declares forwarding delays: random jitter, jitter by consecutive successes, and exponential
 * delay by attempt count.
 */
package com.stripe.offlinemode.forwarding

internal interface OfflineForwardingDelayCalculator {
    val maxConsecutiveSuccesses: Int
    val randomForwardingJitter: Long
    fun getConsecutiveForwardingJitter(numConsecutiveSuccesses: Int): Long
    fun calculateExponentialDelay(numAttempts: Int): Long
}
