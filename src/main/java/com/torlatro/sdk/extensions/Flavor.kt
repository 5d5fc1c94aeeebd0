/*
 * Keeps a debug flag and picks a name from isPublic, which defaults to false.
 */
package com.torlatro.sdk.extensions

class Flavor(
    debug: Boolean,
    private val isPublic: Boolean = false,
) {

    private val name = if (isPublic) "External" else "Internal"
    private val isDebug: Boolean = debug

}
