package com.torlatro.sdk.feature.cardreader.payment

/**
 * Datecs reader values that the payment side hands to the reader.
 */
internal object Datecs {
    /**
     * Marks an Int that is the id of one of the external (payment) applications that a Datecs
     * reader offers for a card, as listed in TransactionsInitializer.State.SelectExtApp.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
    annotation class ExternalApp
}
