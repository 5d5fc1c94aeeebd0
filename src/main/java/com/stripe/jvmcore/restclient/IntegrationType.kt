package com.stripe.jvmcore.restclient

// The integration type stands in com.stripe.core.transaction.Transaction.
typealias IntegrationType = com.stripe.core.transaction.Transaction.IntegrationType
