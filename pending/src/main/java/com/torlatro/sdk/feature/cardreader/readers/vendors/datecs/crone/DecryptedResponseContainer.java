/*
 * Response container that can be turned into a CroneCommand; decrypt produces containers of this
 * type.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone;

public interface DecryptedResponseContainer extends ResponseContainer {
    CroneCommand toCommand();
}
