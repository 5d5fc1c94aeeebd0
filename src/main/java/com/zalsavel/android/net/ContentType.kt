/*
 * Wraps a Content-Type header value as text and offers shared constants for the common media
 * types; two instances are equal when their texts match.
 */
package com.zalsavel.android.net

/**
 * The media type of a request body, as sent in the Content-Type header.
 */
class ContentType(val value: String) {
    override fun toString() = value
    /**
     * The whole text is compared, so "application/json" is not equal to APPLICATION_JSON, which
     * carries a charset.
     */
    override fun equals(other: Any?) = other is ContentType && other.value == value
    override fun hashCode() = value.hashCode()

    companion object {
        val APPLICATION_JSON = ContentType("application/json; charset=utf-8")
        val APPLICATION_OCTET_STREAM = ContentType("application/octet-stream")
        val TEXT_PLAIN_UTF_8 = ContentType("text/plain; charset=utf-8")
        val FORM_URL_ENCODED = ContentType("application/x-www-form-urlencoded")
        val MULTIPART_FORM_DATA = ContentType("multipart/form-data")
        val MULTIPART_RELATED = ContentType("multipart/related")
    }
}
