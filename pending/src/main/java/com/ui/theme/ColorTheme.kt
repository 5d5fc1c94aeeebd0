/*
 * Holds a theme's seventeen color strings and turns them into Android color objects for views.
 * Each builder runs through collectStateColors, which resolves every ThemeColor to its string with
 * getColorValue, applies an alpha with withAlpha, parses the result, and drops any entry that
 * fails. colorStateListFor and colorFor reduce this to a single default-state color. Two derived
 * colors, LightestBase and DarkestBase, are picked at lookup time by comparing base1 and base9
 * with the companion's brightness helpers. Parcel support writes and reads the strings in one
 * fixed order.
 */
package com.ui.theme

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.content.res.ColorStateList
import android.os.Parcel
import android.os.Parcelable

import com.stripe.core.stripeterminal.log.AndroidLog

import kotlin.math.roundToInt

/**
 * As a data class, equality, hashing and copy cover exactly these seventeen strings; they stay
 * private and are reached through getColorValue.
 */
data class ColorTheme(
    private val accentColorValue: String,
    private val primaryColorValue: String,
    private val secondaryColorValue: String,
    private val disabledColorValue: String,
    private val successColorValue: String,
    private val warningColorValue: String,
    private val criticalColorValue: String,
    private val base1ColorValue: String,
    private val base2ColorValue: String,
    private val base3ColorValue: String,
    private val base4ColorValue: String,
    private val base5ColorValue: String,
    private val base6ColorValue: String,
    private val base7ColorValue: String,
    private val base8ColorValue: String,
    private val base9ColorValue: String,
    private val secondaryButtonBackgroundColorValue: String,
) : Parcelable {

    /**
     * The lighter of [base1ColorValue] and [base9ColorValue].
     */
    val lighterBase: String
        get() = lighter(base1ColorValue, base9ColorValue)

    /**
     * The darker of [base1ColorValue] and [base9ColorValue].
     */
    val darkerBase: String
        get() = darker(base1ColorValue, base9ColorValue)

    /**
     * Reads fields in the same order writeToParcel writes them; a null string in the parcel makes
     * the non-null assertion throw.
     */
    private constructor(parcel: Parcel) : this(
        accentColorValue = parcel.readString()!!,
        primaryColorValue = parcel.readString()!!,
        secondaryColorValue = parcel.readString()!!,
        disabledColorValue = parcel.readString()!!,
        successColorValue = parcel.readString()!!,
        warningColorValue = parcel.readString()!!,
        criticalColorValue = parcel.readString()!!,
        base1ColorValue = parcel.readString()!!,
        base2ColorValue = parcel.readString()!!,
        base3ColorValue = parcel.readString()!!,
        base4ColorValue = parcel.readString()!!,
        base5ColorValue = parcel.readString()!!,
        base6ColorValue = parcel.readString()!!,
        base7ColorValue = parcel.readString()!!,
        base8ColorValue = parcel.readString()!!,
        base9ColorValue = parcel.readString()!!,
        secondaryButtonBackgroundColorValue = parcel.readString()!!,
    )

    /**
     * Any change to this order must be mirrored in the parcel constructor, or fields would be read
     * into the wrong colors.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accentColorValue)
        parcel.writeString(primaryColorValue)
        parcel.writeString(secondaryColorValue)
        parcel.writeString(disabledColorValue)
        parcel.writeString(successColorValue)
        parcel.writeString(warningColorValue)
        parcel.writeString(criticalColorValue)
        parcel.writeString(base1ColorValue)
        parcel.writeString(base2ColorValue)
        parcel.writeString(base3ColorValue)
        parcel.writeString(base4ColorValue)
        parcel.writeString(base5ColorValue)
        parcel.writeString(base6ColorValue)
        parcel.writeString(base7ColorValue)
        parcel.writeString(base8ColorValue)
        parcel.writeString(base9ColorValue)
        parcel.writeString(secondaryButtonBackgroundColorValue)
    }

    /**
     * Zero declares no special contents such as file descriptors in the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Entries come out in the map's iteration order, which matters because both ColorStateList and
     * StateListDrawable use the first state set that matches a view's state.
     */
    private fun collectStateColors(
        colorMap: Map<ViewState, ThemeColor>,
        alphaMap: Map<ViewState, Float>,
    ): List<Pair<IntArray, Int>>? {
        val stateColorPairs = colorMap.entries.mapNotNull { (enableState, colorResource) ->
            val rawColor = runCatching { getColorValue(colorResource) }.getOrElse { return@mapNotNull null }
            // A state with no alpha entry is fully opaque.
            val alpha = alphaMap[enableState] ?: 1.0f
            // For example "#3366FF" with alpha 0.5 gives 127.5, rounded to 128, so "#803366FF",
            // which Color.parseColor reads as #AARRGGBB.
            val colorHex = rawColor.withAlpha(alpha)

            runCatching { Color.parseColor(colorHex) }
                .map { color -> enableState.stateSet() to color }
                .onFailure { error ->
                    AndroidLog.e(
                        "StripeUiComponents",
                        "Could not parse color: $colorHex.",
                        error,
                    )
                }
                .getOrNull()
        }
        // Null stands for "nothing usable", covering both an empty colorMap and a map whose every
        // entry failed.
        return stateColorPairs.ifEmpty { null }
    }

    /**
     * Generates a [ColorStateList] from the state-to-color entries of [colorMap],
     * or null if none of the colors could be parsed.
     */
    fun createColorStateList(
        colorMap: Map<ViewState, ThemeColor>,
        alphaMap: Map<ViewState, Float> = mapOf(),
    ): ColorStateList? {
        val pairs = collectStateColors(colorMap, alphaMap) ?: return null
        // Unzipping keeps the two lists index-aligned, so each state set stays paired with its
        // color.
        val (states, colors) = pairs.unzip()
        return ColorStateList(states.toTypedArray(), colors.toIntArray())
    }

    /**
     * Generates a [StateListDrawable] with one color drawable per state of [colorMap],
     * or null if none of the colors could be parsed.
     */
    fun createStateListDrawable(
        colorMap: Map<ViewState, ThemeColor>,
        alphaMap: Map<ViewState, Float>,
    ): StateListDrawable? {
        // States are added in list order, so an earlier entry takes priority when several match.
        val pairs = collectStateColors(colorMap, alphaMap) ?: return null
        return StateListDrawable().apply {
            pairs.forEach { (state, color) ->
                addState(state, ColorDrawable(color))
            }
        }
    }

    /**
     * Generates a [ColorStateList] based on the provided [colorResource].
     *
     * This is a convenience method that maps the color to the [ViewState.Default] state.
     * The alpha value of the color can be adjusted using the [alpha] parameter.
     */
    fun colorStateListFor(
        colorResource: ThemeColor,
        alpha: Float = 1.0f,
    ): ColorStateList? {
        // A single Default entry with its matching alpha is all the map holds here.
        return createColorStateList(
            colorMap = mapOf(ViewState.Default to colorResource),
            alphaMap = mapOf(ViewState.Default to alpha),
        )
    }

    /**
     * Converts a theme color into a single, static color integer.
     *
     * @param colorResource The theme color to resolve.
     * @param alpha The alpha value of the color in the range from 0.0 to 1.0. Defaults to 1.0 (opaque).
     * @return The color as a 32-bit integer, or null if the color could not be parsed.
     */
    fun colorFor(
        colorResource: ThemeColor,
        alpha: Float = 1.0f,
    ): Int? {
        // With just one entry, the list's default color is that entry's color; null means the
        // color could not be resolved or parsed.
        return colorStateListFor(colorResource, alpha)?.defaultColor
    }

    /**
     * The when is exhaustive over ThemeColor, so a new enum value will not compile until mapped
     * here; the two derived bases are recomputed, with parsing, on every call.
     */
    fun getColorValue(colorResource: ThemeColor): String {
        return when (colorResource) {
            ThemeColor.Accent -> accentColorValue
            ThemeColor.Primary -> primaryColorValue
            ThemeColor.Secondary -> secondaryColorValue
            ThemeColor.Disabled -> disabledColorValue
            ThemeColor.Success -> successColorValue
            ThemeColor.Warning -> warningColorValue
            ThemeColor.Critical -> criticalColorValue
            ThemeColor.Base1 -> base1ColorValue
            ThemeColor.Base2 -> base2ColorValue
            ThemeColor.Base3 -> base3ColorValue
            ThemeColor.Base4 -> base4ColorValue
            ThemeColor.Base5 -> base5ColorValue
            ThemeColor.Base6 -> base6ColorValue
            ThemeColor.Base7 -> base7ColorValue
            ThemeColor.Base8 -> base8ColorValue
            ThemeColor.Base9 -> base9ColorValue
            ThemeColor.SecondaryButtonBackground -> secondaryButtonBackgroundColorValue
            ThemeColor.LightestBase -> lighterBase
            ThemeColor.DarkestBase -> darkerBase
        }
    }

    /**
     * Builds a "#AARRGGBB" string from the last six hex digits of this color and [alpha].
     */
    fun String.withAlpha(alpha: Float): String {
        // Alpha is clamped after scaling, so 1.5 becomes 255 ("ff") and any negative value becomes
        // "00"; padding keeps single digits two wide, as 10 becomes "0a".
        val alphaPart = (alpha * 255).roundToInt().coerceIn(0, 255).toString(16).padStart(2, '0')
        // Keeping only the last six characters drops a leading "#" or an existing alpha pair; a
        // shorter string is kept whole, and the resulting text then fails parsing and is logged in
        // collectStateColors.
        val colorPart = takeLast(6)
        return "#$alphaPart$colorPart"
    }

    /**
     * Prints every stored color value by field name.
     */
    override fun toString(): String =
        "StripeTheme(accentColorValue=$accentColorValue, primaryColorValue=$primaryColorValue, " +
            "secondaryColorValue=$secondaryColorValue, disabledColorValue=$disabledColorValue, " +
            "successColorValue=$successColorValue, warningColorValue=$warningColorValue, " +
            "criticalColorValue=$criticalColorValue, base1ColorValue=$base1ColorValue, " +
            "base2ColorValue=$base2ColorValue, base3ColorValue=$base3ColorValue, " +
            "base4ColorValue=$base4ColorValue, base5ColorValue=$base5ColorValue, " +
            "base6ColorValue=$base6ColorValue, base7ColorValue=$base7ColorValue, " +
            "base8ColorValue=$base8ColorValue, base9ColorValue=$base9ColorValue, " +
            "secondaryButtonBackgroundColorValue=$secondaryButtonBackgroundColorValue)"

    companion object {
        // Two themes with every color value left empty.
        private val DEFAULT_THEME: ColorTheme = ColorTheme(
            accentColorValue = "",
            primaryColorValue = "",
            secondaryColorValue = "",
            disabledColorValue = "",
            successColorValue = "",
            warningColorValue = "",
            criticalColorValue = "",
            base1ColorValue = "",
            base2ColorValue = "",
            base3ColorValue = "",
            base4ColorValue = "",
            base5ColorValue = "",
            base6ColorValue = "",
            base7ColorValue = "",
            base8ColorValue = "",
            base9ColorValue = "",
            secondaryButtonBackgroundColorValue = "",
        )

        private val BLANK_THEME: ColorTheme = ColorTheme(
            accentColorValue = "",
            primaryColorValue = "",
            secondaryColorValue = "",
            disabledColorValue = "",
            successColorValue = "",
            warningColorValue = "",
            criticalColorValue = "",
            base1ColorValue = "",
            base2ColorValue = "",
            base3ColorValue = "",
            base4ColorValue = "",
            base5ColorValue = "",
            base6ColorValue = "",
            base7ColorValue = "",
            base8ColorValue = "",
            base9ColorValue = "",
            secondaryButtonBackgroundColorValue = "",
        )

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ColorTheme> = object : Parcelable.Creator<ColorTheme> {
            override fun createFromParcel(parcel: Parcel) = ColorTheme(parcel = parcel)
            // Returns a typed array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<ColorTheme?> = arrayOfNulls(size = size)
        }

        /**
         * Brightness is the plain average of the red, green and blue channels, ignoring alpha;
         * "#FF0000" gives (255 + 0 + 0) / 3 = 85.0. Unparsable input throws from Color.parseColor.
         */
        private fun brightness(color: String) =
            Color.parseColor(color).let { listOf(Color.red(it), Color.green(it), Color.blue(it)).average() }

        /**
         * On equal brightness both lighter and darker return comparedColor, so for base1 and base9
         * of the same brightness each derived base resolves to base9.
         */
        fun lighter(color: String, comparedColor: String) =
            if (brightness(color) > brightness(comparedColor)) color else comparedColor
        fun darker(color: String, comparedColor: String) =
            if (brightness(color) < brightness(comparedColor)) color else comparedColor

        /**
         * Each call returns the same shared instance rather than a new theme.
         */
        fun defaultTheme(): ColorTheme = DEFAULT_THEME
        fun blankTheme(): ColorTheme = BLANK_THEME
    }
}
