/*
 * Names the two transaction outcome sounds: complete and cancelled.
 */
package com.torlatro.sdk.feature.cardreader.ui.util

internal enum class Sound {
    TRANSACTION_COMPLETE,
    TRANSACTION_CANCELLED
}
