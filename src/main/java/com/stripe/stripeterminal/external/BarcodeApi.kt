package com.stripe.stripeterminal.external

import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Annotation required for accessing experimental barcode scanning APIs.
 * The S700, S710, and WisePOS E are not officially supported without any guarantee on performance or quality.
 */
@RequiresOptIn(
    level = RequiresOptIn.Level.ERROR,
    message = "This API is experimental. It may be changed in the future without notice. " +
            "The S700, S710, and WisePOS E are not officially supported without any guarantee on performance or quality."
)
/**
 * Opt-in markers cannot use SOURCE retention; BINARY keeps the marker in compiled output so code
 * built against this library still needs the opt-in.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class BarcodeApi
