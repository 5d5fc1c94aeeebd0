/*
 * Copies the message component's styled attributes into plain fields, all in the initializer. The
 * style and type integers are turned into enums through their findByValue lookups, and the chosen
 * style supplies the default leading icon, so the style must be read before the icons. Any other
 * attribute left unset becomes 0, false or null. The TypedArray is recycled when init ends, even
 * after a failed read, so it must not be read again later.
 */
package com.zalsavel.ui.components.message

import android.content.res.TypedArray

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.torlatro.sdk.R

data class OttoMessageComponentAttr(val attrsTypedArray: TypedArray) {
    /**
     * This starting value is the same one the style lookup in init falls back to.
     */
    var messageStyle = OttoMessageComponentStyles.DEFAULT
    var messageType = OttoMessageComponentTypes.STATIC
    @DrawableRes
    var leadingMessageIconDrawableResId: Int = 0
    @ColorInt
    var leadingMessageIconDrawableTintResColor: Int = 0
    @DrawableRes
    var trailingMessageIconDrawableResId: Int = 0
    @ColorInt
    var trailingMessageIconDrawableTintResColor: Int = 0
    var dismissible: Boolean = false
    /**
     * This and the text fields below stay null when their attribute is absent from the layout.
     */
    var messageTitleText: String? = null
    var messageDescriptionText: String? = null
    var messageLinkBtnText: String? = null
    var leadingMessageIconContentDescription: String? = null
    var trailingMessageIconContentDescription: String? = null
    var messageTitleContentDescription: String? = null
    var messageDescriptionContentDescription: String? = null
    var messageLinkBtnContentDescription: String? = null
    var groupDescriptionContentDescription: String? = null

    init {
        try {
            // An unknown or unset number maps to DEFAULT; for example, msg_style 3 gives WARNING
            // and 9 gives DEFAULT.
            messageStyle = OttoMessageComponentStyles.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoMessageComponent_msg_style,
                    OttoMessageComponentStyles.DEFAULT.value
                )
            )
            // The type enum is deprecated, and an unknown or unset number maps to STATIC.
            messageType =
                com.zalsavel.ui.components.message.OttoMessageComponentTypes.findByValue(
                    attrsTypedArray.getInt(
                        R.styleable.OttoMessageComponent_msg_type,
                        OttoMessageComponentTypes.STATIC.value
                    )
                )

            // If no icon is given, the style's own icon is used, so ERROR gets its error icon;
            // messageStyle must already hold its final value here.
            leadingMessageIconDrawableResId =
                attrsTypedArray.getResourceId(
                    R.styleable.OttoMessageComponent_msg_leadingIconSrc,
                    messageStyle.defaultLeadingIcon
                )
            leadingMessageIconDrawableTintResColor =
                attrsTypedArray.getColor(
                    R.styleable.OttoMessageComponent_msg_leadingIconTint,
                    0
                )
            trailingMessageIconDrawableResId =
                attrsTypedArray.getResourceId(
                    R.styleable.OttoMessageComponent_msg_trailingIconSrc,
                    0
                )
            trailingMessageIconDrawableTintResColor =
                attrsTypedArray.getColor(
                    R.styleable.OttoMessageComponent_msg_trailingIconTint,
                    0
                )

            dismissible =
                attrsTypedArray.getBoolean(R.styleable.OttoMessageComponent_msg_dismissible, false)
            messageTitleText =
                attrsTypedArray.getString(R.styleable.OttoMessageComponent_msg_titleText)
            messageDescriptionText =
                attrsTypedArray.getString(R.styleable.OttoMessageComponent_msg_descriptionText)
            messageLinkBtnText =
                attrsTypedArray.getString(R.styleable.OttoMessageComponent_msg_linkBtnText)
            leadingMessageIconContentDescription =
                attrsTypedArray.getString(R.styleable.OttoMessageComponent_msg_leadingIconContentDescription)
            trailingMessageIconContentDescription =
                attrsTypedArray.getString(R.styleable.OttoMessageComponent_msg_trailingIconContentDescription)
            messageTitleContentDescription =
                attrsTypedArray.getString(R.styleable.OttoMessageComponent_msg_titleContentDescription)
            messageDescriptionContentDescription =
                attrsTypedArray.getString(R.styleable.OttoMessageComponent_msg_descriptionContentDescription)
            messageLinkBtnContentDescription =
                attrsTypedArray.getString(R.styleable.OttoMessageComponent_msg_linkBtnContentDescription)
            groupDescriptionContentDescription =
                attrsTypedArray.getString(R.styleable.OttoMessageComponent_msg_groupContentDescription)
        } finally {
            // This runs whether or not a read above throws, and after it the attrsTypedArray
            // property refers to a recycled array.
            attrsTypedArray.recycle()
        }
    }
}
