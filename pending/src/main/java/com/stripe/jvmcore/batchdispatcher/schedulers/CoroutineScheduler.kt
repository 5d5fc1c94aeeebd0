package com.stripe.jvmcore.batchdispatcher.schedulers

/**
 * File-private log tag, taken from the class's simple name.
 */
private val TAG: String = CoroutineScheduler::class.java.simpleName
