package com.zalsavel.android.qrc.refund

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Partial is a plain class, so equal amounts don't make equal instances.
 */
sealed class RefundType : Parcelable {

    /**
     * Full Refund
     */
    @Parcelize
    object Full : RefundType()

    /**
     * Partial Refund
     * @param amount In minor units
     */
    @Parcelize
    class Partial(val amount: Long) : RefundType()
}
