/*
 * Header names and the JSON media type shared within this module.
 */
package com.fenvevo.base.network.interceptor

internal const val HEADER_CONTENT_TYPE = "Content-Type"

internal const val HEADER_ACCEPT = "Accept"

internal const val CONTENT_TYPE_JSON = "application/json"
