/*
 * Describes a text field for a multipart form; build requires name and value, throwing
 * IllegalArgumentException if either is unset, and defaults to UTF-8 plain text.
 */
package com.zalsavel.android.net

class FormDataFieldPart private constructor(
    val name: String,
    val value: String,
    val contentType: ContentType
) {

    @RequestDsl
    class Builder {
        var name: String? = null
        var value: String? = null
        var contentType: ContentType = ContentType.TEXT_PLAIN_UTF_8

        fun build() = FormDataFieldPart(requireNotNull(name), requireNotNull(value), contentType)
    }
}
