package com.stripe.core.time

/**
 * The core modules' name for the time source; its readings are those of [com.stripe.jvmcore.time.Clock],
 * so one clock serves callers of either name.
 */
interface Clock : com.stripe.jvmcore.time.Clock
