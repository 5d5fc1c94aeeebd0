package com.stripe.stripeterminal.external

/**
 * Marks the surcharging members of the SDK's public API (surcharge configuration and consent).
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class Surcharging
