/*
 * Declares a callable contract for uploading a local file under a given name and content type,
 * returning Unit or a Throwable.
 */
package com.zalsavel.android.auth.log

import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.net.ContentType
import java.io.File

interface UploadFile {
    operator fun invoke(accessToken: String?, file: File, uploadedFilename: String, contentType: ContentType): Result<Unit, Throwable>
}
