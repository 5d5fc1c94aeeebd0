/*
 * Maps the reader's PIN-bypass support to and from an integer code, where -1 stands for Unknown.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.configuration

enum class PinByPassSupported(private val value: Int) {

    Unknown(-1),
    Supported(0),
    NotSupported(1);

    fun serialize(): Int = value

    companion object {
        @JvmStatic
        fun deserialize(value: Int): PinByPassSupported {
            // Any number with no matching constant, such as 5, throws AssertionError instead of
            // falling back to Unknown.
            return values().find { it.value == value } ?: throw AssertionError("Unknown PinByPassSupported value $value")
        }
    }
}
