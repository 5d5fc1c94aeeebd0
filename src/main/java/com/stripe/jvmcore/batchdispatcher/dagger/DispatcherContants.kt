package com.stripe.jvmcore.batchdispatcher.dagger

import java.util.concurrent.TimeUnit

/**
 * Default amount of time to wait between dispatches of events in milliseconds.
 */
internal val DEFAULT_DISPATCH_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(30)
