package com.stripe.jvmcore.transaction

// The charge attempt stands in com.stripe.core.transaction; some callers name it here.
typealias ChargeAttempt = com.stripe.core.transaction.ChargeAttempt
