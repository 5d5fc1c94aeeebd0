/*
 * Wraps an ApiException as a Parcelable so the AIDL error callbacks can carry it.
 */
package de.renletix.connector.android.client.library.aidl

import android.os.Parcelable
import de.renletix.connector.android.api.exception.ApiException
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParceledApiException(val apiException: ApiException) : Parcelable
