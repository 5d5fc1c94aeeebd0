/*
 * Failure branch of Result, holding the exception that caused it.
 */
package de.renletix.connector.android.api

data class Failure<out E : Exception>(val exception: E) : Result<Nothing>()
