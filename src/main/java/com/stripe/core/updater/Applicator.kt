/*
 * Declares a suspending step that consumes an image and produces a result.
 */
package com.stripe.core.updater

interface Applicator<in Image, out Result> {
    suspend fun apply(image: Image): Result
}
