package com.torlatro.sdk.feature.cardreader.readers.pairing

/**
 * How a reader was chosen for direct pairing: by a scanned QR code or over USB (the app link's
 * "pair-type" parameter).
 */
enum class DirectPairType {
    QRC,
    USB,
}
