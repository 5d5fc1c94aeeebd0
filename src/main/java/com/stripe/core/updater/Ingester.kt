/*
 * Declares a suspending step that turns coordinates into an image.
 */
package com.stripe.core.updater

interface Ingester<in Coordinates, out Image> {
    suspend fun ingest(coordinates: Coordinates): Image
}
