package com.torlatro.sdk.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so a reason can be carried inside a parcelled TorlatroResult.Failed.
 */
interface FailureReason : Parcelable {

    /**
     * Fallback for any unknown error types.
     */
    @Parcelize
    object Unknown : FailureReason
}
