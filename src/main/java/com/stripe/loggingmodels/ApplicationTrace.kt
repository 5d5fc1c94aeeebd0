package com.stripe.loggingmodels

// The logging models stand in com.stripe.jvmcore.loggingmodels.
typealias ApplicationTrace = com.stripe.jvmcore.loggingmodels.ApplicationTrace
typealias ApplicationTraceResult = com.stripe.jvmcore.loggingmodels.ApplicationTraceResult
