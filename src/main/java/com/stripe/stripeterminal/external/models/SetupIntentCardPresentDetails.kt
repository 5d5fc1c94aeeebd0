package com.stripe.stripeterminal.external.models

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Details associated with a card-present [SetupIntent].
 */
@Parcelize
@SuppressLint("ParcelCreator")
@JsonClass(generateAdapter = true)
data class SetupIntentCardPresentDetails internal constructor(
    /**
     * The EMV auth data for the setup.
     */
    val emvAuthData: String? = null,

    /**
     * The generated card associated with the setup.
     */
    val generatedCard: String? = null
) : Parcelable {
    /**
     * emvAuthData is always printed as a mask, so its value never reaches logs via toString;
     * generatedCard is printed as is.
     */
    override fun toString(): String {
        return "SetupIntentCardPresentDetails(" +
            "emvAuthData=\u2588\u2588" +
            ", generatedCard=$generatedCard" +
            ")"
    }
}
