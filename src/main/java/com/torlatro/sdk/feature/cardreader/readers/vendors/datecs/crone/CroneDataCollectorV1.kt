/*
 * Wraps the gathered frame bytes as a command once isReady.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

internal class CroneDataCollectorV1 : CroneDataCollector() {
    fun build() = CroneCommand.wrap(command)
}
