package com.stripe.logging.terminal.log

// The trace manager stands in com.stripe.jvmcore.logging.terminal.log.
typealias TraceManager = com.stripe.jvmcore.logging.terminal.log.TraceManager
