/*
 * Treats a slice of a shared byte buffer as a plain response, which can then be converted into a
 * CroneCommand.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

internal class PlainResponseContainerImpl(buffer: ByteArray, offset: Int, bufferSize: Int) :
    ResponseContainerBase(buffer, offset, bufferSize),
    PlainResponseContainer {

    /**
     * The command starts six bytes past the container's offset, takes size as its length argument,
     * and is then passed through fixReaderResponse.
     */
    override fun toCommand(): CroneCommand =
        CroneCommand.wrap(buffer, offset + 6, size).fixReaderResponse()
}
