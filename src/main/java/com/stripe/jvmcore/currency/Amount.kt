package com.stripe.jvmcore.currency

/** The same sum of money as [com.stripe.currency.Amount], under the name that this package's callers import. */
typealias Amount = com.stripe.currency.Amount
