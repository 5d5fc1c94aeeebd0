package com.zalsavel.android.net

/**
 * The request method; [value] is what goes on the wire.
 */
enum class HttpMethod(val value: String) {
    GET("GET"), POST("POST"), PUT("PUT"), DELETE("DELETE"), PATCH("PATCH"), HEAD("HEAD")
}
