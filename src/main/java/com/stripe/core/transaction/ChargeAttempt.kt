package com.stripe.core.transaction

// The charge attempt stands in com.stripe.jvmcore.transaction; some callers name it here.
typealias ChargeAttempt = com.stripe.jvmcore.transaction.ChargeAttempt
