/*
 * Parcelable value holding two result strings, a trigger flag and a list of filenames.
 */
package de.renletix.connector.android.api.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class UploadDataResponse(
    val removeAcknowledgedDataResult: String,
    val uploadResult: String,
    val uploadTriggered: Boolean,
    val uploadFilenames: List<String>,
) : Parcelable
