package com.zalsavel.android.net

import java.io.InputStream

/**
 * A request's body: its bytes, media type and length.
 */
interface RequestBody {
    val inputStream: InputStream
    val contentType: ContentType
    val contentLength: Long

    interface Builder {
        fun build(): RequestBody
    }
}
