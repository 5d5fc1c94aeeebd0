package com.fenvevo.analyticskit.events

/**
 * An analytics parameter whose name is on the allowed list; paramName is the key that is sent.
 */
interface FirebaseAllowedParameter {
    val paramName: String
}
