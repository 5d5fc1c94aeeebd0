/*
 * Describes one file part of a related multipart body, filled in through a DSL builder.
 */
package com.zalsavel.android.net

import java.io.File

class RelatedFilePart private constructor(
    val file: File,
    val contentType: ContentType,
) {
    @RequestDsl
    class Builder {
        var file: File? = null
        var contentType: ContentType = ContentType.APPLICATION_OCTET_STREAM

        /**
         * requireNotNull throws IllegalArgumentException when file was never set.
         */
        fun build(): RelatedFilePart = RelatedFilePart(requireNotNull(file), contentType)
    }
}
