/*
 * Holds a request header's name and value; the DSL builder's build throws when either is unset.
 */
package com.zalsavel.android.net

/**
 * One request header.
 */
class Header(val name: String, val value: String) {
    @RequestDsl
    class Builder {
        var name: String? = null
        var value: String? = null

        fun build() = Header(requireNotNull(name) { "header name" }, requireNotNull(value) { "header value" })
    }
}
