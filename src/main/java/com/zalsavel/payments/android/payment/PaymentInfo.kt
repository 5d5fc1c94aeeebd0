/*
 * Carries the currency of a payment as a java.util.Currency.
 */
package com.zalsavel.payments.android.payment

import java.util.Currency

class PaymentInfo(val currency: Currency)
