package com.stripe.stripeterminal.external

/**
 * This annotation marks APIs which are meant for Stripe internal use only.
 *
 * These APIs may be changed in the future without any notice.
 */
@RequiresOptIn(message = "This API is for Stripe internal use only. It may be changed in the future without notice.")
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.BINARY)
annotation class InternalApi
