/*
 * Builds a numeric keypad by inflating a layout, labelling the ten digit keys, and forwarding
 * every tap to one KeyPadPressListener as a KeyPad value. The action key can show the add-to-cart
 * icons, a backspace icon or nothing (setAction). The extra bottom key can show the locale's
 * decimal separator or "00" (setKeypadMode). The listener is read from a field at tap time, so it
 * can be set after construction; taps before then are dropped. setEnabled controls clickability,
 * while setActionEnabled and setModeEnabled only change the enabled state of the action and extra
 * keys.
 */
package com.zalsavel.android.tipping.ui.keypad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.zalsavel.android.tipping.core.KeyPadType
import com.zalsavel.android.tipping.ui.R
import com.zalsavel.android.tipping.ui.utils.isHighContrast
import com.zalsavel.payments.android.ui.util.obtainColor

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Suppresses the lint warning about literal strings such as "0" to "9" and "00" passed to setText.
 */
@SuppressLint("SetTextI18n")
class KeypadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /**
     * Set in initActions, which init calls, so it is ready before any public method runs;
     * setAction(ADD) installs it.
     */
    private lateinit var addToCartDrawable: StateListDrawable
    private lateinit var addToCartPlusDrawable: StateListDrawable
    /**
     * Built in initActions from either the large or the medium backspace icon, depending on the
     * high-contrast check.
     */
    private lateinit var backDrawable: StateListDrawable
    /**
     * Stays null until setKeyPadPressListener runs; while it is null the safe call in the click
     * lambdas turns a tap into a no-op.
     */
    private var listener: KeyPadPressListener? = null
    /**
     * Container whose click result is rebound each time setAction chooses BACK or ADD.
     */
    private val keypadNumberAction: View
    /**
     * ADD fills both image slots, BACK uses only this one, and NONE clears both.
     */
    private val keypadAction0: ImageView
    private val keypadAction1: ImageView
    /**
     * The decimal and double-zero containers both hold a child with the id R.id.keypad, so each
     * lookup is scoped to its own container.
     */
    private val keypadNumberDecimal: View
    private val keypadDecimal: TextView
    private val keypadNumberDoubleZero: View
    private val keypadDoubleZero: TextView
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
     * The layout must be inflated before any findViewById call, and every view field is assigned
     * before initActions reads them.
     */
    init {
        inflate(context, R.layout.tipping_widget_keypad, this)

        keypadNumberAction = findViewById(R.id.keypad_number_action)
        keypadAction0 = keypadNumberAction.findViewById<ImageView>(R.id.keypad_image_0)
        keypadAction1 = keypadNumberAction.findViewById<ImageView>(R.id.keypad_image_1)

        keypadNumberDecimal = findViewById(R.id.keypad_number_decimal)
        keypadDecimal = keypadNumberDecimal.findViewById(R.id.keypad)

        keypadNumberDoubleZero = findViewById(R.id.keypad_number_double_zero)
        keypadDoubleZero = keypadNumberDoubleZero.findViewById(R.id.keypad)

        keypadNumber0 = findViewById(R.id.keypad_number_0)
        // The label and the spoken description are set on the inner TextView and also on the
        // clickable container, so both nodes announce the digit.
        keypadNumber0.findViewById<TextView>(R.id.keypad).text = "0"
        keypadNumber0.findViewById<TextView>(R.id.keypad).contentDescription = "0"
        keypadNumber0.contentDescription = "0"
        // Each container's click lambda captures its own KeyPad instance and sends it on every
        // tap.
        setKeyPadForClicks(keypadNumber0, KeyPad(0))

        keypadNumber1 = findViewById(R.id.keypad_number_1)
        keypadNumber1.findViewById<TextView>(R.id.keypad).text = "1"
        keypadNumber1.findViewById<TextView>(R.id.keypad).contentDescription = "1"
        keypadNumber1.contentDescription = "1"
        setKeyPadForClicks(keypadNumber1, KeyPad(1))

        keypadNumber2 = findViewById(R.id.keypad_number_2)
        keypadNumber2.findViewById<TextView>(R.id.keypad).text = "2"
        keypadNumber2.findViewById<TextView>(R.id.keypad).contentDescription = "2"
        keypadNumber2.contentDescription = "2"
        setKeyPadForClicks(keypadNumber2, KeyPad(2))

        keypadNumber3 = findViewById(R.id.keypad_number_3)
        keypadNumber3.findViewById<TextView>(R.id.keypad).text = "3"
        keypadNumber3.findViewById<TextView>(R.id.keypad).contentDescription = "3"
        keypadNumber3.contentDescription = "3"
        setKeyPadForClicks(keypadNumber3, KeyPad(3))

        keypadNumber4 = findViewById(R.id.keypad_number_4)
        keypadNumber4.findViewById<TextView>(R.id.keypad).text = "4"
        keypadNumber4.findViewById<TextView>(R.id.keypad).contentDescription = "4"
        keypadNumber4.contentDescription = "4"
        setKeyPadForClicks(keypadNumber4, KeyPad(4))

        keypadNumber5 = findViewById(R.id.keypad_number_5)
        keypadNumber5.findViewById<TextView>(R.id.keypad).text = "5"
        keypadNumber5.findViewById<TextView>(R.id.keypad).contentDescription = "5"
        keypadNumber5.contentDescription = "5"
        setKeyPadForClicks(keypadNumber5, KeyPad(5))

        keypadNumber6 = findViewById(R.id.keypad_number_6)
        keypadNumber6.findViewById<TextView>(R.id.keypad).text = "6"
        keypadNumber6.findViewById<TextView>(R.id.keypad).contentDescription = "6"
        keypadNumber6.contentDescription = "6"
        setKeyPadForClicks(keypadNumber6, KeyPad(6))

        keypadNumber7 = findViewById(R.id.keypad_number_7)
        keypadNumber7.findViewById<TextView>(R.id.keypad).text = "7"
        keypadNumber7.findViewById<TextView>(R.id.keypad).contentDescription = "7"
        keypadNumber7.contentDescription = "7"
        setKeyPadForClicks(keypadNumber7, KeyPad(7))

        keypadNumber8 = findViewById(R.id.keypad_number_8)
        keypadNumber8.findViewById<TextView>(R.id.keypad).text = "8"
        keypadNumber8.findViewById<TextView>(R.id.keypad).contentDescription = "8"
        keypadNumber8.contentDescription = "8"
        setKeyPadForClicks(keypadNumber8, KeyPad(8))

        keypadNumber9 = findViewById(R.id.keypad_number_9)
        keypadNumber9.findViewById<TextView>(R.id.keypad).text = "9"
        keypadNumber9.findViewById<TextView>(R.id.keypad).contentDescription = "9"
        keypadNumber9.contentDescription = "9"
        setKeyPadForClicks(keypadNumber9, KeyPad(9))

        // Runs before the decimal and double-zero setup and leaves the action key reporting ADD
        // until setAction changes it.
        initActions()

        // The default locale is read once here, so the separator shown does not follow a later
        // locale change on an existing view.
        val currencyInstance: NumberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())

        // Takes the separator from the currency format, for example "." for Locale.US and "," for
        // Locale.GERMANY.
        keypadDecimal.text = (currencyInstance as DecimalFormat).decimalFormatSymbols.decimalSeparator.toString()
        // Paint.ascent() is negative and descent() positive, so with ascent -30 and descent 8 the
        // top padding is -22 px; this reads the text size and typeface already applied to the
        // TextView.
        keypadDecimal.setPadding(0, (keypadDecimal.paint.ascent() + keypadDecimal.paint.descent()).toInt(), 0, 0)
        setKeyPadForClicks(keypadNumberDecimal, KeyPad(KeyPadType.DECIMAL))

        keypadDoubleZero.text = "00"
        // The spoken label comes from a string resource instead of the literal "00" shown on the
        // key.
        keypadNumberDoubleZero.contentDescription = context.getString(R.string.speech_in_app_keypad_double_zero)
        setKeyPadForClicks(keypadNumberDoubleZero, KeyPad(KeyPadType.DOUBLE_ZERO))
    }

    /**
     * Builds tinted enabled and disabled icon variants, wraps them in state lists, and sets the
     * initial ADD look of the action key.
     */
    private fun initActions() {
        val resources = resources
        // Each icon is created separately and mutated before tinting, so a tint changes only this
        // instance and not others loaded from the same resource; the !! throws if the resource
        // cannot be created.
        val addToCart = VectorDrawableCompat.create(resources, R.drawable.otto_icon_symbols_shoppingcart_m, context.theme)
        val addToCartPlus = VectorDrawableCompat.create(resources, R.drawable.otto_icon_simpleandarrows_plus_xs, context.theme)
        (addToCart!!.mutate() as VectorDrawableCompat).setTint(ResourcesCompat.getColor(resources, R.color.iconDefault, context.theme))
        (addToCartPlus!!.mutate() as VectorDrawableCompat).setTint(ResourcesCompat.getColor(resources, R.color.iconDefault, context.theme))

        val addToCartDisabled = VectorDrawableCompat.create(resources, R.drawable.otto_icon_symbols_shoppingcart_m, context.theme)
        val addToCartPlusDisabled = VectorDrawableCompat.create(resources, R.drawable.otto_icon_simpleandarrows_plus_xs, context.theme)
        (addToCartDisabled!!.mutate() as VectorDrawableCompat).setTint(ResourcesCompat.getColor(resources, R.color.iconDisabled, context.theme))
        (addToCartPlusDisabled!!.mutate() as VectorDrawableCompat).setTint(ResourcesCompat.getColor(resources, R.color.iconDisabled, context.theme))

        addToCartDrawable = StateListDrawable()
        addToCartPlusDrawable = StateListDrawable()

        // An entry for android.R.attr.state_enabled matches an enabled view; the negated attribute
        // on the next entries matches a disabled one.
        addToCartDrawable.addState(intArrayOf(android.R.attr.state_enabled), addToCart)
        addToCartPlusDrawable.addState(intArrayOf(android.R.attr.state_enabled), addToCartPlus)

        addToCartDrawable.addState(intArrayOf(-android.R.attr.state_enabled), addToCartDisabled)
        addToCartPlusDrawable.addState(intArrayOf(-android.R.attr.state_enabled), addToCartPlusDisabled)

        val backspaceEnabled: VectorDrawableCompat?
        val backspaceDisabled: VectorDrawableCompat?
        if (context.theme.isHighContrast()) {
            backspaceEnabled = VectorDrawableCompat.create(resources, R.drawable.otto_icon_symbols_backspace_l, context.theme)
            backspaceDisabled = (VectorDrawableCompat.create(resources, R.drawable.otto_icon_symbols_backspace_l, context.theme)!!
                    .mutate() as VectorDrawableCompat).also {
                it.setTint(ResourcesCompat.getColor(resources, R.color.iconDisabled, context.theme))
            }
            // Safe call because VectorDrawableCompat.create returns a nullable value.
            backspaceEnabled?.setTint(context.theme.obtainColor(R.attr.contrast_color_primary, 0))
        } else {
            backspaceEnabled = VectorDrawableCompat.create(resources, R.drawable.otto_icon_symbols_backspace_m, context.theme)
            backspaceDisabled = (VectorDrawableCompat.create(resources, R.drawable.otto_icon_symbols_backspace_m, context.theme)!!
                    .mutate() as VectorDrawableCompat).also {
                it.setTint(ResourcesCompat.getColor(resources, R.color.iconDisabled, context.theme))
            }
        }

        backDrawable = StateListDrawable()
        backDrawable.addState(intArrayOf(android.R.attr.state_enabled), backspaceEnabled)
        backDrawable.addState(intArrayOf(-android.R.attr.state_enabled), backspaceDisabled)

        // These are the plain enabled-tint icons, not the state lists; the state-list versions are
        // installed only by setAction(ADD).
        keypadAction0.setImageDrawable(addToCart)
        keypadAction1.setImageDrawable(addToCartPlus)
        keypadNumberAction.contentDescription = context.getString(R.string.accessibility_add_custom_amount_cart)
        setKeyPadForClicks(keypadNumberAction, KeyPad(KeyPadType.ADD))
    }

    /**
     * Replaces any click listener already on the view. setOnClickListener also makes the view
     * clickable again, which undoes a setEnabled(false) done earlier.
     */
    private fun setKeyPadForClicks(root: View, keyPad: KeyPad) {
        root.setOnClickListener { _: View? -> listener?.onKeyPadPress(keyPad) }
    }

    /**
     * BACK and ADD rebind the action key's KeyPad; NONE keeps the previous binding and content
     * descriptions and only hides the key.
     */
    fun setAction(action: Action) {
        when (action) {
            Action.NONE -> {
                keypadAction0.setImageDrawable(null)
                keypadAction1.setImageDrawable(null)
                keypadAction0.visibility = View.GONE
                keypadAction1.visibility = View.GONE
            }
            Action.BACK -> {
                keypadAction0.setImageDrawable(backDrawable)
                keypadAction0.visibility = View.VISIBLE
                // The second slot keeps its previous drawable while hidden.
                keypadAction1.visibility = View.GONE
                keypadAction0.contentDescription = context.getString(R.string.accessibility_backspace)
                keypadNumberAction.contentDescription = context.getString(R.string.speech_in_app_keypad_delete_button)
                setKeyPadForClicks(keypadNumberAction, KeyPad(KeyPadType.BACK))
            }
            Action.ADD -> {
                keypadAction0.setImageDrawable(addToCartDrawable)
                keypadAction1.setImageDrawable(addToCartPlusDrawable)
                keypadAction0.visibility = View.VISIBLE
                keypadAction1.visibility = View.VISIBLE
                keypadAction0.contentDescription = context.getString(R.string.accessibility_add_custom_amount_cart)
                keypadAction1.contentDescription = context.getString(R.string.accessibility_add_custom_amount_cart)
                keypadNumberAction.contentDescription = context.getString(R.string.accessibility_add_custom_amount_cart)
                setKeyPadForClicks(keypadNumberAction, KeyPad(KeyPadType.ADD))
            }
        }
        // INVISIBLE keeps the key's space in the layout so the other keys do not move; a view that
        // is not visible does not receive touches.
        keypadNumberAction.visibility = if (action == Action.NONE) INVISIBLE else View.VISIBLE
    }

    /**
     * Changes only the enabled state, not clickability, so the key still reports taps while
     * clickable.
     */
    fun setActionEnabled(enabled: Boolean) {
        keypadNumberAction.isEnabled = enabled
    }

    /**
     * Clears clickability of every key so taps no longer reach the listener. A later
     * setAction(BACK or ADD) makes the action key clickable again, so call this after setAction.
     */
    override fun setEnabled(enabled: Boolean) {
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
     * Only one listener is held; a new call replaces the old one.
     */
    fun setKeyPadPressListener(listener: KeyPadPressListener) {
        this.listener = listener
    }

    /**
     * Exactly one of the decimal and double-zero keys is shown; GONE removes the other from the
     * layout.
     */
    fun setKeypadMode(mode: Mode) {
        when (mode) {
            Mode.DECIMAL -> {
                keypadNumberDecimal.visibility = VISIBLE
                keypadNumberDoubleZero.visibility = GONE
            }
            Mode.DOUBLE_ZERO -> {
                keypadNumberDoubleZero.visibility = VISIBLE
                keypadNumberDecimal.visibility = GONE
            }
        }
    }

    /**
     * Both extra keys are toggled together, including the hidden one.
     */
    fun setModeEnabled(enabled: Boolean) {
        keypadNumberDecimal.isEnabled = enabled
        keypadNumberDoubleZero.isEnabled = enabled
    }

    /**
     * Chooses what the action key shows and reports: nothing, backspace, or add-to-cart.
     */
    enum class Action {
        NONE,
        BACK,
        ADD
    }

    /**
     * Chooses which extra key, decimal separator or "00", setKeypadMode shows.
     */
    enum class Mode {
        DECIMAL,
        DOUBLE_ZERO
    }
}
