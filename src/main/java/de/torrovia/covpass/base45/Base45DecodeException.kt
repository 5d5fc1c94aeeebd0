/*
 * Raised for malformed Base45 input, as an IllegalArgumentException subtype.
 */
package de.torrovia.covpass.base45

public class Base45DecodeException(message: String) : IllegalArgumentException(message)
