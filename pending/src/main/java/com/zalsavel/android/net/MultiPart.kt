/*
 * Builds a multipart request body as one InputStream. Each part's delimiter line, headers and text
 * go through a writer into a stream that is then handed to one shared appendable stream, in the
 * order the part methods are called. File contents are appended as their own streams along with
 * their byte length. The FormData and Related builders share the boundary and that stream. build
 * must come last, because it appends the closing delimiter and reports the length gathered so far
 * as contentLength.
 */
package com.zalsavel.android.net

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.UUID

class MultiPart private constructor(val inputStream: InputStream, val contentLength: Long, type: MultiPartType, boundary: String) {
    /**
     * The boundary is quoted in the header, for example multipart/related; boundary="===<32 hex
     * digits>===".
     */
    val mediaType: String = "multipart/${type.value}; boundary=\"$boundary\""

    @RequestDsl
    sealed class Builder(
        private val type: MultiPartType,
    ) {
        /**
         * Holds every part in call order; its length becomes the reported content length.
         */
        internal val inputStream = AppendableSequenceInputStream()
        /**
         * A random UUID without its four hyphens is 32 hex digits, so the boundary is 38
         * characters and is unlikely to appear inside part content.
         */
        val boundary: String = "===" + UUID.randomUUID().toString().replace("-", "") + "==="

        fun build(): MultiPart {

            // When no part was appended, no closing delimiter is written.
            if (inputStream.length > 0) {
                // The closing delimiter has no trailing CRLF; each earlier part already ended with
                // one, so it starts on its own line.
                useOutputStreamWithPrintWriter { (stream, writer) ->

                    // end of multipart
                    writer.append("--$boundary--")
                        .flush()

                    inputStream.readAndAppendOutputStream(stream)
                }
            }

            return MultiPart(inputStream, inputStream.length, type, boundary)
        }

        class FormData : Builder(MultiPartType.FORM_DATA) {
            /**
             * Writes the delimiter, headers, a blank line, the value and the CRLF that ends the
             * part in one pass; the value goes in verbatim.
             */
            fun field(name: String, value: String, contentType: ContentType = ContentType.TEXT_PLAIN_UTF_8) = apply {
                useOutputStreamWithPrintWriter { (stream, writer) ->

                    // field part
                    writer.append("--$boundary").append("\r\n")
                        .append("Content-Disposition: form-data; name=\"$name\"").append("\r\n")
                        .append("Content-Type: ${contentType.displayName}").append("\r\n")
                        .append("\r\n")
                        .append(value).append("\r\n")
                        .flush()

                    inputStream.readAndAppendOutputStream(stream)
                }
            }

            /**
             * Appends the part in three pieces so the file contents are added as their own stream
             * rather than through the writer; file.length() at this call is used as that stream's
             * length, and a null fileName falls back to file.name.
             */
            fun file(name: String, file: File, fileName: String? = null, contentType: ContentType = ContentType.APPLICATION_OCTET_STREAM) = apply {
                useOutputStreamWithPrintWriter { (stream, writer) ->

                    // file part header
                    writer.append("--$boundary").append("\r\n")
                        .append("Content-Disposition: form-data; name=\"$name\"; filename=\"${fileName ?: file.name}\"").append("\r\n")
                        .append("Content-Type: ${contentType.displayName}").append("\r\n")
                        .append("Content-Transfer-Encoding: binary").append("\r\n")
                        .append("\r\n")
                        .flush()

                    inputStream.readAndAppendOutputStream(stream)
                }

                // file part body
                inputStream.append(FileInputStream(file), file.length())

                // This CRLF separates the file bytes from the next delimiter or the closing one.
                useOutputStreamWithPrintWriter { (stream, writer) ->

                    // file part ending
                    writer.append("\r\n").flush()

                    inputStream.readAndAppendOutputStream(stream)
                }
            }

            /**
             * Builds the part description from the block, then delegates to the string-based
             * field.
             */
            fun field(block: FormDataFieldPart.Builder.() -> Unit) = apply {
                val fieldPart = formDataFieldPart(block)
                field(fieldPart.name, fieldPart.value, fieldPart.contentType)
            }

            fun file(block: FormDataFilePart.Builder.() -> Unit) = apply {
                val filePart = formDataFilePart(block)
                file(filePart.name, filePart.file, filePart.fileName, filePart.contentType)
            }
        }

        /**
         * Related parts have no Content-Disposition or name, only Content-Type, plus the transfer
         * encoding for files.
         */
        class Related : Builder(MultiPartType.RELATED) {
            /**
             * A missing file makes FileInputStream throw FileNotFoundException from this call.
             */
            @Throws(FileNotFoundException::class)
            fun file(file: File, contentType: ContentType) = apply {
                useOutputStreamWithPrintWriter { (stream, writer) ->
                    // file part header
                    writer.append("--$boundary").append("\r\n")
                        .append("Content-Type: ${contentType.displayName}").append("\r\n")
                        .append("Content-Transfer-Encoding: binary").append("\r\n")
                        .append("\r\n")
                        .flush()

                    inputStream.readAndAppendOutputStream(stream)
                }

                // file part body
                inputStream.append(FileInputStream(file), file.length())

                useOutputStreamWithPrintWriter { (stream, writer) ->
                    // file part ending
                    writer.append("\r\n").flush()

                    inputStream.readAndAppendOutputStream(stream)
                }
            }

            /**
             * Same layout as a form field but without Content-Disposition.
             */
            fun part(content: String, contentType: ContentType) = apply {
                useOutputStreamWithPrintWriter { (stream, writer) ->
                    writer.append("--$boundary").append("\r\n")
                        .append("Content-Type: ${contentType.displayName}").append("\r\n")
                        .append("\r\n")
                        .append(content).append("\r\n")
                        .flush()

                    inputStream.readAndAppendOutputStream(stream)
                }
            }

            fun part(block: RelatedPart.Builder.() -> Unit) = apply {
                val relatedPart = relatedPart(block)
                part(relatedPart.content, relatedPart.contentType)
            }

            @Throws(FileNotFoundException::class)
            fun file(block: RelatedFilePart.Builder.() -> Unit) = apply {
                val relatedFilePart = relatedFilePart(block)
                file(relatedFilePart.file, relatedFilePart.contentType)
            }
        }
    }
}
