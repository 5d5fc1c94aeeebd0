/*
 * Parcelable phone-input country with key, mcc and flag drawable, plus a localized name lookup.
 */
package com.fenvevo.designlib.circuitui.models.phoneinput

import android.os.Parcelable
import androidx.annotation.DrawableRes
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
data class SumUpPhoneInputCountry(
    val key: String,
    val mcc: String,
    @DrawableRes val flag: Int,
) : Parcelable {
    fun getName() = getName(Locale.getDefault())
    /**
     * Finds the first available locale whose country equals key and names it in nameLocale;
     * returns an empty string when none matches.
     */
    fun getName(nameLocale: Locale = Locale.getDefault()): String =
        Locale
            .getAvailableLocales()
            .find { it.country == key }
            ?.getDisplayCountry(nameLocale) ?: ""
}
