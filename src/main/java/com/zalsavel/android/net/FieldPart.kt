/*
 * Holds one named text field for a multipart request. A DSL builder creates it, and name and value
 * must be set before build.
 */
package com.zalsavel.android.net

class FieldPart(val name: String,
                val value: String,
                val contentType: ContentType) {

    @RequestDsl
    class Builder {
        var name: String? = null
        var value: String? = null
        var contentType: ContentType = ContentType.TEXT_PLAIN_UTF_8

        fun build(): FieldPart {
            // A missing name or value makes requireNotNull throw IllegalArgumentException. Content
            // type defaults to plain UTF-8 text.
            return FieldPart(requireNotNull(name), requireNotNull(value), contentType)
        }
    }
}
