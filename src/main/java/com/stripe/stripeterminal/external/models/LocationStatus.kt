package com.stripe.stripeterminal.external.models

/**
 * Indicates the status of the reader's assigned Location.
 */
enum class LocationStatus {

    /**
     * Indicates that the status of the location is unknown.
     */
    UNKNOWN,

    /**
     * Indicates that a location is assigned to the reader.
     */
    SET,

    /**
     * Indicates that a location is not assigned to the reader.
     */
    NOT_SET,
}
