package com.stripe.core.transaction

// The collectible payment stands in com.stripe.jvmcore.transaction; some callers name it here.
typealias CollectiblePayment = com.stripe.jvmcore.transaction.CollectiblePayment
