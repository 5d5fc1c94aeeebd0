package com.torlatro.sdk.feature.qrc.transaction

import android.os.Parcelable

import java.util.Currency

import kotlinx.parcelize.Parcelize

/**
 * @property currency used to initiate the payment
 * @property organization the current organization
 */
@Parcelize
public class PaymentInfo(
    public val currency: Currency,
    public val organization: String
) : Parcelable
