/*
 * Puts a payment method's label, colour and icon behind one interface. Callers can then draw an
 * on-device entry built from resource ids and a Luxe entry built from supplied values in the same
 * way. Every method takes a Context, though only the resource-based variant needs it for its
 * colour and icon.
 */
package com.s.kp

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Icon
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.app.common.drawableToIcon
import okio.ByteString

interface ResourceSpec {
    fun resolve(context: Context): String

    data class OnDeviceResources (
        val label: PaymentMethodLabel.OnDeviceLabel,
        @param:DrawableRes val iconRes: Int?,
        @param:ColorRes val colorRes: Int,
    ) : ResourceSpec {
        override fun resolve(context: Context): String = label.resolve(context)

        override fun getColorStateList(context: Context): ColorStateList {
            return context.getColorStateList(colorRes)
        }

        override fun toIcon(context: Context): Icon? {
            // A null iconRes yields no icon. Otherwise the drawable is rasterised at its intrinsic
            // size.
            return iconRes?.let { drawableToIcon(context, it) }
        }
    }

    data class LuxePaymentMethodAssets (
        val label: PaymentMethodLabel.LuxeLabel,
        val icon: ByteString?,
        @param:ColorInt val colorInt: Int
    ) : ResourceSpec {
        override fun resolve(context: Context): String = label.resolve(context)

        override fun getColorStateList(context: Context): ColorStateList {
            // Wraps the single colour in a list that uses it for every state.
            return ColorStateList.valueOf(colorInt)
        }

        override fun toIcon(context: Context): Icon? {
            return icon?.let { iconByte ->
                val icon = iconByte.toByteArray()
                Icon.createWithData(icon, 0, icon.size)
            }
        }
    }

    fun toIcon(context : Context) : Icon?
    fun getColorStateList(context: Context) : ColorStateList
}
