/*
 * Internal reporter of configured features; its empty companion lets extension factories such as
 * create attach to it.
 */
package com.torlatro.sdk

internal interface TorlatroSDkReporter {

    fun reportConfiguredFeatures(config: Configuration)

    companion object
}
