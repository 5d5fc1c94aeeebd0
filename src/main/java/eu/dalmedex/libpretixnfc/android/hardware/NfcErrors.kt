package eu.dalmedex.libpretixnfc.android.hardware

/** The device has no NFC reader of the configured type. */
class NfcUnsupported : Exception("NFC is not supported on this device")

/** The device has an NFC reader, but it is switched off. */
class NfcDisabled : Exception("NFC is disabled")

/** What the handler does with chips: read media (DEFAULT) or set up blank chips as media (ENCODE). */
enum class NfcHandlerMode {
    DEFAULT,
    ENCODE
}
