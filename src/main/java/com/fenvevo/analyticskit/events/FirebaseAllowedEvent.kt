package com.fenvevo.analyticskit.events

/**
 * An analytics event whose name is on the allowed list; eventName is the name that is sent.
 */
interface FirebaseAllowedEvent {
    val eventName: String
}
