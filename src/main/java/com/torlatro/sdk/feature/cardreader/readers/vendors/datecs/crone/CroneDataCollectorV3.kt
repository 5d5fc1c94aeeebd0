/*
 * Wraps the completed frame as a response container; check isReady first.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

internal class CroneDataCollectorV3 : CroneDataCollector() {
    fun build() = ResponseContainer.wrap(command)
}
