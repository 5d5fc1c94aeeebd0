package com.stripe.logging.terminal.log

// The logger stands in com.stripe.jvmcore.logging.terminal.log.
typealias Log = com.stripe.jvmcore.logging.terminal.log.Log
