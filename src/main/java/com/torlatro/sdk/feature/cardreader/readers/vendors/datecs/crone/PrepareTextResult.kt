/*
 * Carries a text string together with its line count.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

internal data class PrepareTextResult(
    val text: String,
    val lineCount: Int
)
