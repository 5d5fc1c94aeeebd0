package com.torlatro.sdk.feature.tipping.ui.keypad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.torlatro.sdk.feature.tipping.core.KeyPadType
import com.torlatro.sdk.feature.tipping.ui.R
import com.torlatro.sdk.feature.tipping.ui.utils.isHighContrast
import com.torlatro.sdk.feature.tipping.ui.utils.obtainColor
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * A custom view that can be embedded and displays a keypad with numbers 0-9
 * together with an action button (backspace or add to cart) and a
 * decimal separator or double zero button.
 */
@SuppressLint("SetTextI18n")
internal class KeypadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Two icon slots inside the action button: ADD shows a cart icon here and a plus icon in
     * keypadAction1, while BACK uses only this slot and hides the other.
     */
    private val keypadAction0: ImageView
    private val keypadAction1: ImageView
    /**
     * Inner text views of the decimal and double-zero buttons; each is found inside its own
     * container under the shared id R.id.keypad, so the lookup must start from the container and
     * not from this view.
     */
    private val keypadDecimal: TextView
    private val keypadDoubleZero: TextView

    /**
     * Containers for the digit buttons; each holds a TextView with id R.id.keypad whose text and
     * content description are set in init.
     */
    private val keypadNumber0: View
    private val keypadNumber1: View
    private val keypadNumber2: View
    private val keypadNumber3: View
    private val keypadNumber4: View
    private val keypadNumber5: View
    private val keypadNumber6: View
    private val keypadNumber7: View
    private val keypadNumber8: View
    private val keypadNumber9: View

    /**
     * Clickable containers for the action, decimal and double-zero buttons; click listeners,
     * enabled state, clickability and visibility are applied to these and not to their inner
     * views.
     */
    private val keypadNumberAction: View
    private val keypadNumberDecimal: View
    private val keypadNumberDoubleZero: View

    /**
     * Enabled/disabled state lists assigned in initActions during init, so they are already set
     * when any public method such as setAction runs.
     */
    private lateinit var addToCartDrawable: StateListDrawable
    private lateinit var addToCartPlusDrawable: StateListDrawable
    private lateinit var backDrawable: StateListDrawable

    /**
     * Read at click time by the lambdas from setKeyPadForClicks; while it is null, presses are
     * dropped.
     */
    private var listener: KeyPadPressListener? = null

    /**
     * inflate must run before any findViewById, because all the child views come from the inflated
     * layout.
     */
    init {
        inflate(context, R.layout.tipping_widget_keypad, this)

        keypadNumberAction = findViewById(R.id.keypad_number_action)
        keypadAction0 = keypadNumberAction.findViewById(R.id.keypad_image_0)
        keypadAction1 = keypadNumberAction.findViewById(R.id.keypad_image_1)
        keypadNumberDecimal = findViewById(R.id.keypad_number_decimal)
        keypadDecimal = keypadNumberDecimal.findViewById(R.id.keypad)
        keypadNumberDoubleZero = findViewById(R.id.keypad_number_double_zero)
        keypadDoubleZero = keypadNumberDoubleZero.findViewById(R.id.keypad)
        keypadNumber0 = findViewById(R.id.keypad_number_0)
        keypadNumber1 = findViewById(R.id.keypad_number_1)
        keypadNumber2 = findViewById(R.id.keypad_number_2)
        keypadNumber3 = findViewById(R.id.keypad_number_3)
        keypadNumber4 = findViewById(R.id.keypad_number_4)
        keypadNumber5 = findViewById(R.id.keypad_number_5)
        keypadNumber6 = findViewById(R.id.keypad_number_6)
        keypadNumber7 = findViewById(R.id.keypad_number_7)
        keypadNumber8 = findViewById(R.id.keypad_number_8)
        keypadNumber9 = findViewById(R.id.keypad_number_9)

        // Each digit sets the same label as text and content description on its inner TextView and
        // on its container, then binds KeyPad with that digit, e.g. the "7" button emits
        // KeyPad(7).
        keypadNumber0.findViewById<TextView>(R.id.keypad).text = "0"
        keypadNumber0.findViewById<TextView>(R.id.keypad).contentDescription = "0"
        keypadNumber0.contentDescription = "0"
        setKeyPadForClicks(keypadNumber0, KeyPad(0))
        keypadNumber1.findViewById<TextView>(R.id.keypad).text = "1"
        keypadNumber1.findViewById<TextView>(R.id.keypad).contentDescription = "1"
        keypadNumber1.contentDescription = "1"
        setKeyPadForClicks(keypadNumber1, KeyPad(1))
        keypadNumber2.findViewById<TextView>(R.id.keypad).text = "2"
        keypadNumber2.findViewById<TextView>(R.id.keypad).contentDescription = "2"
        keypadNumber2.contentDescription = "2"
        setKeyPadForClicks(keypadNumber2, KeyPad(2))
        keypadNumber3.findViewById<TextView>(R.id.keypad).text = "3"
        keypadNumber3.findViewById<TextView>(R.id.keypad).contentDescription = "3"
        keypadNumber3.contentDescription = "3"
        setKeyPadForClicks(keypadNumber3, KeyPad(3))
        keypadNumber4.findViewById<TextView>(R.id.keypad).text = "4"
        keypadNumber4.findViewById<TextView>(R.id.keypad).contentDescription = "4"
        keypadNumber4.contentDescription = "4"
        setKeyPadForClicks(keypadNumber4, KeyPad(4))
        keypadNumber5.findViewById<TextView>(R.id.keypad).text = "5"
        keypadNumber5.findViewById<TextView>(R.id.keypad).contentDescription = "5"
        keypadNumber5.contentDescription = "5"
        setKeyPadForClicks(keypadNumber5, KeyPad(5))
        keypadNumber6.findViewById<TextView>(R.id.keypad).text = "6"
        keypadNumber6.findViewById<TextView>(R.id.keypad).contentDescription = "6"
        keypadNumber6.contentDescription = "6"
        setKeyPadForClicks(keypadNumber6, KeyPad(6))
        keypadNumber7.findViewById<TextView>(R.id.keypad).text = "7"
        keypadNumber7.findViewById<TextView>(R.id.keypad).contentDescription = "7"
        keypadNumber7.contentDescription = "7"
        setKeyPadForClicks(keypadNumber7, KeyPad(7))
        keypadNumber8.findViewById<TextView>(R.id.keypad).text = "8"
        keypadNumber8.findViewById<TextView>(R.id.keypad).contentDescription = "8"
        keypadNumber8.contentDescription = "8"
        setKeyPadForClicks(keypadNumber8, KeyPad(8))
        keypadNumber9.findViewById<TextView>(R.id.keypad).text = "9"
        keypadNumber9.findViewById<TextView>(R.id.keypad).contentDescription = "9"
        keypadNumber9.contentDescription = "9"
        setKeyPadForClicks(keypadNumber9, KeyPad(9))

        // Runs after the lookups above, because it writes to keypadAction0, keypadAction1 and
        // keypadNumberAction.
        initActions()

        // Get the locale specific decimal separator
        val decimalFormat = NumberFormat.getCurrencyInstance(Locale.getDefault()) as DecimalFormat
        // Takes the separator from the default locale's currency format, so the key shows "."
        // under Locale.US and "," under Locale.GERMANY.
        val decimalSeparator = decimalFormat.decimalFormatSymbols.decimalSeparator
        keypadDecimal.setText(decimalSeparator.toString())

        // Pad the separator by the sum of the font's ascent and descent
        val paint = keypadDecimal.paint
        // Paint.ascent() is negative and descent() positive, so with ascent -30.5 and descent 8.2
        // the top padding is -22.3, which toInt() truncates toward zero to -22.
        keypadDecimal.setPadding(
            0,
            (paint.ascent() + paint.descent()).toInt(),
            0,
            0,
        )
        // The decimal button emits the same KeyPad(DECIMAL) whatever separator character it shows.
        setKeyPadForClicks(keypadNumberDecimal, KeyPad(KeyPadType.DECIMAL))

        // The double-zero button gets its spoken label from a string resource on the container
        // instead of reading the "00" text.
        keypadDoubleZero.text = "00"
        keypadNumberDoubleZero.contentDescription =
            context.getString(R.string.speech_in_app_keypad_double_zero)
        setKeyPadForClicks(keypadNumberDoubleZero, KeyPad(KeyPadType.DOUBLE_ZERO))
    }

    /**
     * Builds cart, plus and backspace drawables in default and disabled tints and wraps each pair
     * in a StateListDrawable. It then shows the cart and plus icons and binds the ADD press, so
     * the keypad starts in the ADD action before setAction is ever called.
     */
    private fun initActions() {
        // The !! throws during construction if the vector resource cannot be created.
        val addToCart = VectorDrawableCompat.create(
            resources,
            R.drawable.otto_icon_symbols_shoppingcart_m,
            context.theme,
        )!!
        val addToCartPlus = VectorDrawableCompat.create(
            resources,
            R.drawable.otto_icon_simpleandarrows_plus_xs,
            context.theme,
        )!!
        (addToCart.mutate() as VectorDrawableCompat).setTint(
            ResourcesCompat.getColor(
                resources,
                R.color.iconDefault,
                context.theme,
            ),
        )
        (addToCartPlus.mutate() as VectorDrawableCompat).setTint(
            ResourcesCompat.getColor(
                resources,
                R.color.iconDefault,
                context.theme,
            ),
        )
        // Disabled icons are created as separate instances, and mutate() before setTint keeps each
        // tint on its own copy instead of on state shared with other drawables loaded from the
        // same resource.
        val disabledAddToCart = VectorDrawableCompat.create(
            resources,
            R.drawable.otto_icon_symbols_shoppingcart_m,
            context.theme,
        )!!
        val disabledAddToCartPlus = VectorDrawableCompat.create(
            resources,
            R.drawable.otto_icon_simpleandarrows_plus_xs,
            context.theme,
        )!!
        (disabledAddToCart.mutate() as VectorDrawableCompat).setTint(
            ResourcesCompat.getColor(
                resources,
                R.color.iconDisabled,
                context.theme,
            ),
        )
        (disabledAddToCartPlus.mutate() as VectorDrawableCompat).setTint(
            ResourcesCompat.getColor(
                resources,
                R.color.iconDisabled,
                context.theme,
            ),
        )

        // StateListDrawable returns the first entry whose state set matches. Putting the enabled
        // entry before the -state_enabled entry means each state maps to exactly one icon.
        addToCartDrawable = StateListDrawable()
        addToCartPlusDrawable = StateListDrawable()
        addToCartDrawable.addState(
            intArrayOf(
                android.R.attr.state_enabled,
            ),
            addToCart,
        )
        addToCartPlusDrawable.addState(
            intArrayOf(
                android.R.attr.state_enabled,
            ),
            addToCartPlus,
        )
        addToCartDrawable.addState(
            intArrayOf(
                -android.R.attr.state_enabled,
            ),
            disabledAddToCart,
        )
        addToCartPlusDrawable.addState(
            intArrayOf(
                -android.R.attr.state_enabled,
            ),
            disabledAddToCartPlus,
        )

        // The same resource id is used for both the normal and the disabled backspace icon. Only
        // the tint differs between them.
        @DrawableRes val iconId = if (context.theme.isHighContrast()) {
            R.drawable.otto_icon_symbols_backspace_l
        } else {
            R.drawable.otto_icon_symbols_backspace_m
        }
        // Backspace tint depends on the theme: with high contrast it comes from the
        // contrast_color_primary attribute, passing 0 as the fallback, otherwise from iconDefault.
        val back = VectorDrawableCompat.create(resources, iconId, context.theme)
        val disabledBack = VectorDrawableCompat.create(resources, iconId, context.theme)
        (disabledBack!!.mutate() as VectorDrawableCompat).setTint(
            ResourcesCompat.getColor(
                resources,
                R.color.iconDisabled,
                context.theme,
            ),
        )
        if (context.theme.isHighContrast()) {
            back?.setTint(context.theme.obtainColor(R.attr.contrast_color_primary, 0))
        } else {
            back?.setTint(ResourcesCompat.getColor(resources, R.color.iconDefault, context.theme))
        }
        // Built the same way as the cart lists: enabled entry first, then disabled.
        backDrawable = StateListDrawable()
        backDrawable.addState(
            intArrayOf(
                android.R.attr.state_enabled,
            ),
            back,
        )
        backDrawable.addState(
            intArrayOf(
                -android.R.attr.state_enabled,
            ),
            disabledBack,
        )

        // These are the plain enabled-tint drawables, not the state lists, so the icons ignore the
        // enabled state until setAction swaps in addToCartDrawable and addToCartPlusDrawable.
        keypadAction0.setImageDrawable(addToCart)
        keypadAction1.setImageDrawable(addToCartPlus)
        keypadNumberAction.contentDescription =
            context.getString(R.string.accessibility_add_custom_amount_cart)
        setKeyPadForClicks(keypadNumberAction, KeyPad(KeyPadType.ADD))
    }

    /**
     * Each call replaces root's previous click listener. The lambda reads the listener field when
     * clicked, so a listener set after init still gets presses from bindings made in init.
     */
    private fun setKeyPadForClicks(root: View, keyPad: KeyPad) {
        root.setOnClickListener { listener?.onKeyPadPress(keyPad) }
    }

    /**
     * Sets the action shown on the bottom right button.
     */
    fun setAction(action: Action) {
        // ADD and BACK each rebind the action container's click, so the button emits KeyPad(ADD)
        // or KeyPad(BACK) to match whatever icon it currently shows.
        when (action) {
            Action.ADD -> {
                keypadAction0.setImageDrawable(addToCartDrawable)
                keypadAction1.setImageDrawable(addToCartPlusDrawable)
                keypadAction0.visibility = View.VISIBLE
                keypadAction1.visibility = View.VISIBLE
                keypadAction0.contentDescription =
                    context.getString(R.string.accessibility_add_custom_amount_cart)
                keypadAction1.contentDescription =
                    context.getString(R.string.accessibility_add_custom_amount_cart)
                keypadNumberAction.contentDescription =
                    context.getString(R.string.accessibility_add_custom_amount_cart)
                setKeyPadForClicks(keypadNumberAction, KeyPad(KeyPadType.ADD))
            }

            Action.BACK -> {
                keypadAction0.setImageDrawable(backDrawable)
                keypadAction0.visibility = View.VISIBLE
                keypadAction1.visibility = View.GONE
                keypadAction0.contentDescription = context.getString(R.string.accessibility_backspace)
                keypadNumberAction.contentDescription =
                    context.getString(R.string.speech_in_app_keypad_delete_button)
                setKeyPadForClicks(keypadNumberAction, KeyPad(KeyPadType.BACK))
            }

            // NONE clears both icons but leaves the last click binding and content description on
            // the container; the container is hidden below.
            Action.NONE -> {
                keypadAction0.setImageDrawable(null)
                keypadAction1.setImageDrawable(null)
                keypadAction0.visibility = View.GONE
                keypadAction1.visibility = View.GONE
            }
        }

        // INVISIBLE rather than GONE keeps the empty button's space in the layout, so the other
        // keys do not shift.
        keypadNumberAction.visibility = if (action == Action.NONE) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Toggles only the action container's enabled flag. Clickability of all the containers is
     * handled separately by setEnabled.
     */
    fun setActionEnabled(enabled: Boolean) {
        keypadNumberAction.isEnabled = enabled
    }

    /**
     * Controls enabled state of keyboard
     */
    override fun setEnabled(enabled: Boolean) {
        // Besides this view's own enabled flag, sets clickability on each button container, so
        // passing false stops presses on every key including decimal and double zero.
        super.setEnabled(enabled)

        keypadNumber0.isClickable = enabled
        keypadNumber1.isClickable = enabled
        keypadNumber2.isClickable = enabled
        keypadNumber3.isClickable = enabled
        keypadNumber4.isClickable = enabled
        keypadNumber5.isClickable = enabled
        keypadNumber6.isClickable = enabled
        keypadNumber7.isClickable = enabled
        keypadNumber8.isClickable = enabled
        keypadNumber9.isClickable = enabled
        keypadNumberAction.isClickable = enabled
        keypadNumberDecimal.isClickable = enabled
        keypadNumberDoubleZero.isClickable = enabled
    }

    /**
     * Passing null leaves the click listeners in place but makes every press a no-op.
     */
    fun setKeyPadPressListener(listener: KeyPadPressListener?) {
        this.listener = listener
    }

    /**
     * Shows exactly one of the decimal or double-zero buttons and removes the other with GONE.
     * Until this is first called, both keep the visibility set in the layout.
     */
    fun setKeypadMode(mode: Mode) {
        when (mode) {
            Mode.DECIMAL -> {
                keypadNumberDecimal.visibility = View.VISIBLE
                keypadNumberDoubleZero.visibility = View.GONE
            }

            Mode.DOUBLE_ZERO -> {
                keypadNumberDoubleZero.visibility = View.VISIBLE
                keypadNumberDecimal.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the enabled flag on both containers whichever one is visible, so the hidden button
     * already has the same state when the mode is switched.
     */
    fun setModeEnabled(enabled: Boolean) {
        keypadNumberDecimal.setEnabled(enabled)
        keypadNumberDoubleZero.setEnabled(enabled)
    }

    /**
     * Passed to setAction. NONE hides the action button and clears its icons; BACK shows the
     * backspace icon; ADD shows the cart and plus icons.
     */
    enum class Action {
        NONE,
        BACK,
        ADD
    }

    /**
     * Passed to setKeypadMode to choose whether the spare key is the decimal separator or the
     * double-zero button.
     */
    enum class Mode {
        DECIMAL,
        DOUBLE_ZERO
    }
}
