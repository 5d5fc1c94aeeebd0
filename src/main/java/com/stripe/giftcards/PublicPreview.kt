package com.stripe.giftcards

/**
 * Marks the gift card API, which is in public preview.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class PublicPreview
