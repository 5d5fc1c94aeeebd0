/*
 * Keeps the hardware flag given by create and returns one fixed string for both name and tag.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1

internal class DatecsReaderTouchV1InfoImpl(
    override val isDatecsReaderTouchHardware: Boolean
) : DatecsReaderTouchV1Info {
    override val tag: String = "Torlatro Terminal"
    override val name: String = "Torlatro Terminal"
}
