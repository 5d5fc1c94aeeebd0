/*
 * Adds conversion of a decrypted response container into a CroneCommand.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

internal interface DecryptedResponseContainer : ResponseContainer {

    fun toCommand(): CroneCommand
}
