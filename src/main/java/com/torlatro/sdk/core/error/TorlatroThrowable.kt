/*
 * A throwable that carries an optional feature ID alongside its optional message.
 */
package com.torlatro.sdk.core.error

public class TorlatroThrowable(
    public val featureId: String? = null,
    message: String? = null
) : Throwable(message)
