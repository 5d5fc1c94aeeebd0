package com.stripe.logwriter

// The log writer is the jvmcore one.
typealias LogWriter = com.stripe.jvmcore.logwriter.LogWriter
