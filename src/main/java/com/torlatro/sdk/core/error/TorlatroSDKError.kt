/*
 * Wraps a failure reason as a parcelable failed result that can travel between Android components.
 */
package com.torlatro.sdk.core.error

import android.os.Parcelable

import com.torlatro.sdk.ui.TorlatroResult

import kotlinx.parcelize.Parcelize

@Parcelize
internal class TorlatroSDKError(override val reason: TorlatroSDKFailureReason) : Parcelable, TorlatroResult.Failed
