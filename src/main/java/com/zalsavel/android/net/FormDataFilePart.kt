/*
 * Describes a file entry for a multipart form, made through a builder that requires a name and a
 * file.
 */
package com.zalsavel.android.net

import java.io.File

class FormDataFilePart private constructor(
    val name: String,
    val file: File,
    val fileName: String,
    val contentType: ContentType
) {

    @RequestDsl
    class Builder {
        var file: File? = null
        var fileName: String? = null
        var name: String? = null
        var contentType: ContentType = ContentType.APPLICATION_OCTET_STREAM

        /**
         * fileName falls back to the file's own name and contentType defaults to octet-stream; a
         * missing name or file makes build throw IllegalArgumentException.
         */
        fun build() = FormDataFilePart(
            name = requireNotNull(name),
            file = requireNotNull(file),
            fileName = fileName ?: requireNotNull(file).name,
            contentType = contentType
        )
    }
}
