package com.torlatro.sdk.ui

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * SDK returns result once the session is ended.
 * It might be either a success, failure or cancelled session.
 */
interface TorlatroResult : Parcelable {

    /**
     * Action failed for a specific reason.
     */
    interface Failed : TorlatroResult {
        val reason: FailureReason
    }

    /**
     * Action was cancelled by the user (for example by pressing the Esc key or tapping in the X button).
     */
    interface Cancelled : TorlatroResult {
        /**
         * The companion itself is Cancelled, so TorlatroResult.Cancelled serves as the result value.
         */
        @Parcelize
        companion object : Cancelled
    }

    interface Completed<T : Parcelable> : TorlatroResult {

        /**
         * The action finished and returned data.
         */
        val payload: T
    }
}

/**
 * Returns null when the intent holds no extra under this key.
 */
fun Intent.torlatroResult(): TorlatroResult? = getParcelableExtra("TorlatroSDKActivity::Result")
