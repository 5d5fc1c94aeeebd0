/*
 * Declares a suspending start step that yields coordinates.
 */
package com.stripe.core.updater

interface Monitor<out Coordinates> {
    suspend fun start(): Coordinates
}
