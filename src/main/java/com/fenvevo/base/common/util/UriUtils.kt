package com.fenvevo.base.common.util

import android.net.Uri

import javax.inject.Inject

/**
 * A utility class that provides wrapper methods for [Uri] static methods.
 *
 * This class serves as a utility layer to access specific static methods in the
 * [Uri] (Android URI) class, providing encapsulated functionality for decoding and
 * parsing operations.
 */
// Utility class only wrapping Uri static methods
public class UriUtils @Inject constructor() {

    /**
     * Decodes a percent-encoded URI string.
     *
     * Converts the percent-encoded characters in the input string back to their original form.
     *
     * @param encodedString The percent-encoded string to be decoded.
     * @return The decoded string, where percent-encoded characters are converted back to their original form.
     */
    public fun decode(encodedString: String): String = Uri.decode(encodedString)

    /**
     * Parses a URI string into a `Uri` object.
     *
     * This method relies on the [Uri.parse] method and converts the provided string representation
     * of a URI into a `Uri` instance.
     *
     * @param uriString The string representation of the URI to be parsed.
     * Example: "https://example.com/resource?query=param".
     * @return A `Uri` object corresponding to the provided string.
     * @throws NullPointerException if the provided string is null.
     */
    public fun parse(uriString: String): Uri = Uri.parse(uriString)
}
