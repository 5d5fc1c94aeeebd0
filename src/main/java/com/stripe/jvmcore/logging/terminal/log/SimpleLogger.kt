package com.stripe.jvmcore.logging.terminal.log

// The logger and its factory stand in com.stripe.logging.terminal.log.
typealias SimpleLogger<T, R> = com.stripe.logging.terminal.log.SimpleLogger<T, R>
typealias LoggerFactory = com.stripe.logging.terminal.log.LoggerFactory
