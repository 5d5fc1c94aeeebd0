/*
 * Declares a response container that can also be turned into a CroneCommand.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

internal interface PlainResponseContainer : ResponseContainer {
    fun toCommand(): CroneCommand
}
