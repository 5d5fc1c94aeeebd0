/*
 * Adapts a MultiPart builder into a RequestBody builder. The FormData and Related variants forward
 * their DSL part blocks to the wrapped builder. build finishes the multipart stream and repackages
 * its stream, length and media type as a MultiPartBody.
 */
package com.zalsavel.android.net

import java.io.FileNotFoundException
import java.io.InputStream

class MultiPartBody private constructor(
    override val inputStream: InputStream,
    override val contentType: ContentType,
    override val contentLength: Long,
) : RequestBody {

    @RequestDsl
    sealed class Builder<TBuilder : MultiPart.Builder>(
        val multiPartBuilder: TBuilder,
    ) : RequestBody.Builder {
        /**
         * The media type string, boundary included, becomes the ContentType, so the header carries
         * the boundary the parts use.
         */
        override fun build(): MultiPartBody = multiPartBuilder.build().run {
            MultiPartBody(inputStream, ContentType(mediaType), contentLength)
        }

        class FormData : Builder<MultiPart.Builder.FormData>(MultiPart.Builder.FormData()) {
            fun field(block: FormDataFieldPart.Builder.() -> Unit) = apply {
                multiPartBuilder.field(block)
            }

            fun file(block: FormDataFilePart.Builder.() -> Unit) = apply {
                multiPartBuilder.file(block)
            }
        }

        class Related : Builder<MultiPart.Builder.Related>(MultiPart.Builder.Related()) {
            @Throws(FileNotFoundException::class)
            fun file(block: RelatedFilePart.Builder.() -> Unit) = apply {
                multiPartBuilder.file(block)
            }

            fun part(block: RelatedPart.Builder.() -> Unit) = apply {
                multiPartBuilder.part(block)
            }
        }
    }
}
