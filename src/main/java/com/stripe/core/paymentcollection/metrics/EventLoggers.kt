package com.stripe.core.paymentcollection.metrics

/**
 * The loggers that the payment collection state machine and its handlers share.
 */
internal class EventLoggers(
    val endToEndEventLogger: EndToEndEventLogger,
    val stageEventLogger: StageEventLogger,
    val discreteEventLogger: DiscreteEventLogger,
    val onlineAuthStateLogger: OnlineAuthStateLogger,
)
