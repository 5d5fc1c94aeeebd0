/*
 * Error codes: NONE, plus four discovery failures such as a missing NFC reader.
 */
package com.stripe.cots.common;

public enum CotsError {
    NONE,
    DISCOVERY_MISSING_KEY_CERTIFICATES,
    DISCOVERY_UNSUPPORTED_ANDROID_VERSION,
    DISCOVERY_MISSING_NFC_READER,
    DISCOVERY_UNTRUSTED_HARDWARE
}
