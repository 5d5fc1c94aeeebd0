package com.stripe.hardware.emv

/**
 * The model that holds EMV application data.
 *
 * @param preferredName The name to display for this application in the UI.
 * @param id Application ID.
 * @param priority Application priority, parsed from hex.
 * @param languagePreferences The language preferences of the application.
 * @param requiresAccountSelection True for Interac Present.
 */
data class Application(
    val preferredName: String,
    val id: String,
    val priority: Byte?,
    val languagePreferences: List<String>?,
    val requiresAccountSelection: Boolean,
    val canAutomaticallySelectApplication: Boolean
) {
    companion object {
        /** Creates an [Application] instance from the provided TLV string. */
        fun fromApplicationTlv(tlvString: String): Application? {
            // Yields null both when the string does not parse as TLV and when building the
            // Application throws.
            return TlvMap.toTlvMap(tlvString)?.runCatching {
                // toByte(16) reads signed hex: "7F" gives 127, but "80" (128) exceeds Byte and
                // throws, so the whole result becomes null, not just priority.
                Application(
                    preferredName = applicationName,
                    id = dedicatedFileName,
                    priority = applicationPriority?.toByte(16),
                    // Only Interac Present requires account selection
                    requiresAccountSelection = sourceType == SourceType.INTERAC_PRESENT,
                    languagePreferences = this.languagePreferences,
                    canAutomaticallySelectApplication = this.automaticallySelectApplication
                )
            }?.getOrNull()
        }

        /**
         * Never returns null: unparseable input becomes the display name, with empty id, no
         * priority and no automatic selection.
         */
        fun fromApplicationTlvOrPlaintext(
            blobOrPlaintext: String
        ): Application {
            return fromApplicationTlv(blobOrPlaintext)
                ?: Application(
                    preferredName = blobOrPlaintext,
                    id = "",
                    priority = null,
                    languagePreferences = null,
                    requiresAccountSelection = false,
                    canAutomaticallySelectApplication = false
                )
        }
    }
}
