package com.stripe.currency

/** ISO 4217 currency codes, with their numeric codes and java.util.Currency. */
typealias CurrencyCode = com.neovisionaries.i18n.CurrencyCode
