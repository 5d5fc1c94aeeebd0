/*
 * Holds a setup attempt either as a full SetupAttempt or as a bare ID; both variants expose id, so
 * callers need not check which.
 */
package com.stripe.stripeterminal.external.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class SetupAttemptUnion : Parcelable {
    abstract val id: String

    @Parcelize
    data class Expanded(val setupAttempt: SetupAttempt) : SetupAttemptUnion() {
        override val id: String get() = setupAttempt.id
    }

    @Parcelize
    data class Reference(override val id: String) : SetupAttemptUnion()
}
