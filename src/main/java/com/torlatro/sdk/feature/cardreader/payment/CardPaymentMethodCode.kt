package com.torlatro.sdk.feature.cardreader.payment

/** Marks an Int that holds the card payment method code the backend reports (MX_PAYMENT_METHOD). */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class CardPaymentMethodCode
