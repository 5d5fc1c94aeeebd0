/*
 * Holds a text view's settings as Compose snapshot state inside an Android view, so a subclass
 * composition that reads them recomposes whenever a setter runs. Colors flow from setTextColor
 * into a ColorStateList, and updateTextColors resolves that list against the view's current
 * drawable state into textColor. drawableStateChanged repeats this when the list is stateful.
 * Subclasses call format to apply all-caps at render time.
 */
package com.fenvevo.designlib.circuitui.components.text

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.fenvevo.designlib.circuitui.components.text.model.SumUpAnnotatedString
import com.fenvevo.designlib.circuitui.components.text.model.toUpperCase
import java.util.Locale

@Suppress("TooManyFunctions")
public abstract class SumUpBaseText @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attributes, defStyleAttr) {

    /**
     * The setter is protected, so callers go through the setText overloads, which take plain
     * strings, string resources or SumUpAnnotatedString.
     */
    public var text: CharSequence? by mutableStateOf(null)
        protected set

    public var minLines: Int by mutableStateOf(1)
    public var maxLines: Int by mutableStateOf(Int.MAX_VALUE)
    public var gravity: Int by mutableStateOf(Gravity.START)
    public var allCaps: Boolean by mutableStateOf(false)
    public var ellipsize: Boolean by mutableStateOf(false)
    public var scrollHorizontally: Boolean by mutableStateOf(false)

    public var testTag: String? by mutableStateOf<String?>(null)

    protected var textColorStateList: ColorStateList? by mutableStateOf(null)
        private set

    @get:ColorInt
    protected var textColor: Int? by mutableStateOf<Int?>(null)
        @JvmName("textColorState") set

    public fun setText(text: String?) {
        this.text = text
    }

    public fun setText(resId: Int) {
        text = context.resources.getString(resId)
    }

    public fun setText(text: SumUpAnnotatedString?) {
        this.text = text
    }

    public fun setTextColor(@ColorInt color: Int) {
        textColorStateList = ColorStateList.valueOf(color)
        updateTextColors()
    }

    public fun setTextColor(colors: ColorStateList?) {
        textColorStateList = colors
        updateTextColors()
    }

    public fun getTextColors(): ColorStateList? {
        return textColorStateList
    }

    public fun setSingleLine() {
        setSingleLine(true)
    }

    /**
     * Passing false resets to one-to-unlimited lines instead of restoring any earlier minLines or
     * maxLines values.
     */
    public fun setSingleLine(singleLine: Boolean) {
        if (singleLine) {
            minLines = 1
            maxLines = 1
        } else {
            minLines = 1
            maxLines = Integer.MAX_VALUE
        }
    }

    public fun isSingleLine(): Boolean {
        // Only the exact 1/1 pair counts, so minLines 2 with maxLines 1, set through the
        // properties, reports false.
        return minLines == 1 && maxLines == 1
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        textColorStateList?.let {
            if (it.isStateful()) {
                updateTextColors()
            }
        }
    }

    private fun updateTextColors() {
        // With no list, textColor becomes null. A state the list does not cover yields 0, which is
        // fully transparent.
        textColor = textColorStateList?.getColorForState(drawableState, 0)
    }

    protected fun format(text: CharSequence?, allCaps: Boolean): CharSequence? = if (allCaps) {
        if (text is SumUpAnnotatedString) {
            text.toUpperCase()
        } else {
            // Locale.ROOT keeps casing independent of the device locale. Plain CharSequences lose
            // any spans here through toString.
            text?.toString()?.uppercase(Locale.ROOT)
        }
    } else {
        text
    }
}
