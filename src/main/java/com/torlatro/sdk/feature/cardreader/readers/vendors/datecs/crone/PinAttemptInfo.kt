/*
 * Lists the PIN entry attempt states: none, first attempt, retry or last attempt.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

enum class PinAttemptInfo {
    None, FirstAttempt, Retry, LastAttempt
}
