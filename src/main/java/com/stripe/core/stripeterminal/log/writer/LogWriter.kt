package com.stripe.core.stripeterminal.log.writer

// The SDK core's log writer is the jvmcore one.
typealias LogWriter = com.stripe.jvmcore.logwriter.LogWriter
