package com.stripe.jvmcore.batchdispatcher.collectors

/**
 * File-private log tag, taken from the class's simple name.
 */
private val TAG: String = QueueFileCollector::class.java.simpleName
