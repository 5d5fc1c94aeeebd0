package com.stripe.jvmcore.restclient

// The REST call result stands in com.stripe.core.restclient.
typealias RestResponse<S, E> = com.stripe.core.restclient.RestResponse<S, E>
