/*
 * Holds one file entry for a multipart request. Its DSL builder needs a name and a file and fills
 * in the rest.
 */
package com.zalsavel.android.net

import java.io.File

class FilePart(val name: String,
               val file: File,
               val fileName: String,
               val contentType: ContentType) {

    @RequestDsl
    class Builder {
        var name: String? = null
        var file: File? = null
        var fileName: String? = null
        var contentType: ContentType = ContentType.APPLICATION_OCTET_STREAM

        fun build(): FilePart {
            // A missing name or file throws IllegalArgumentException. An unset fileName falls back
            // to the file's own name, so File("/tmp/a.png") gives "a.png". Content type defaults
            // to octet-stream.
            return FilePart(requireNotNull(name), requireNotNull(file), fileName ?: requireNotNull(file).name, contentType)
        }
    }
}
