package de.renletix.connector.android.api

/**
 * As a fun interface, a lambda can be passed wherever a callback is expected.
 */
fun interface ResultCallback<in T> {

    /**
     * Delivers the result.
     */
    fun call(result: T)
}
