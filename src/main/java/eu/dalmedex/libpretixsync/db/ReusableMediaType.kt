package eu.dalmedex.libpretixsync.db

/**
 * Kinds of reusable media (wristbands, cards) that a medium can be; serverName is the name the
 * server uses for the type.
 */
enum class ReusableMediaType(val serverName: String?) {
    NONE(null),
    BARCODE("barcode"),
    NFC_UID("nfc_uid"),
    NFC_MF0AES("nfc_mf0aes"),
}
