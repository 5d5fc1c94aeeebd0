/*
 * Describes a payment method in one of two ways: by on-device resource ids, or by a name, icon
 * bytes and colour int supplied as an asset pack. Each variant turns its name into a
 * PaymentMethodLabel.
 */
package com.s.kp

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.garvatro.resources.StringResource
import okio.ByteString

sealed interface PaymentMethodDisplay {
    fun toStringResource(): StringResource

    data class OnDeviceResources(
        val nameRes: Int,
        val descriptionRes: Int?,
        @param:DrawableRes val iconRes: Int,
        @param:ColorRes val colorRes: Int,
    ) : PaymentMethodDisplay {
        /**
         * Only the name reaches the label; the description, icon and colour are left out.
         */
        override fun toStringResource(): StringResource = PaymentMethodLabel.OnDeviceName(nameRes)
    }

    data class LuxePaymentMethodAssetPack(
        val name: String,
        val description: String?,
        val icon: ByteString,
        @param:ColorInt val color: Int
    ) : PaymentMethodDisplay {
        override fun toStringResource(): StringResource = PaymentMethodLabel.LuxePayWithMessage(name)
    }
}
