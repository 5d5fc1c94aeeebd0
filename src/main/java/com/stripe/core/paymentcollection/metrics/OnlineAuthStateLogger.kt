package com.stripe.core.paymentcollection.metrics

/**
 * Logs the states of online authorization as stages; [stageEventLogger] times them.
 */
internal class OnlineAuthStateLogger(
    private val stageEventLogger: StageEventLogger,
)
