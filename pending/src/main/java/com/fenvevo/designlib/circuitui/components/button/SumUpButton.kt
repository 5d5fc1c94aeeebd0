/*
 * Lets the Compose button be placed in XML layouts and driven from View code. The init block reads
 * styled attributes once into Compose state properties, and Content reads those properties, so
 * later assignments from code trigger recomposition. Accessibility descriptions set through the
 * View overrides are copied into state and applied as semantics modifiers. Clicks go back through
 * performClick, and the enabled flag lives only in Compose state.
 */
package com.fenvevo.designlib.circuitui.components.button

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.button.compose.SumUpButton
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

class SumUpButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * The setter is private and renamed textState on the JVM, so it does not clash with the
     * explicit setText(String?) overload that Java and XML callers use.
     */
    var text by mutableStateOf<String?>(null)
        @JvmName("textState") private set
    // Public properties, set from XML attributes or code

    var isLoading by mutableStateOf(false)
    var isDestructed by mutableStateOf(false)
    var size: SumUpButtonSize by mutableStateOf(SumUpButtonSize.Medium)
    var prominence: SumUpButtonProminence by mutableStateOf(SumUpButtonProminence.Primary)

    @DrawableRes
    var iconResId: Int? by mutableStateOf(null)

    @DrawableRes
    var navigationIconResId: Int? by mutableStateOf(null)

    // Internal backing state used by the composable UI
    private var stateDescription by mutableStateOf("")
    private var enabledState by mutableStateOf(true)
    /**
     * This is nullable because the View constructor can call setContentDescription before init
     * runs. The safe call in that override skips those early calls, and init then seeds this state
     * from the View's current description.
     */
    private var contentDescriptionState: MutableState<String>? = null

    init {
        // With defStyleRes 0, values come only from the XML attributes, the defStyleAttr theme
        // style and the theme itself.
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpButton,
            defStyleAttr,
            0,
        )

        // getString returns null when android:text is absent, so the button starts without text.
        text = attributes.getString(R.styleable.SumUpButton_android_text)
        enabledState = attributes.getBoolean(R.styleable.SumUpButton_android_enabled, true)
        isDestructed =
            attributes.getBoolean(R.styleable.SumUpButton_sumupButtonIsDestructive, false)
        contentDescriptionState = mutableStateOf(contentDescription?.toString().orEmpty())
        // getResourceId returns 0 when the attribute is unset, and Content treats 0 as no icon.
        iconResId = attributes.getResourceId(R.styleable.SumUpButton_sumupButtonIcon, 0)
        navigationIconResId =
            attributes.getResourceId(R.styleable.SumUpButton_sumupButtonNavigationIcon, 0)
        // An unset or unknown enum value becomes 0 or falls through the mapper, giving Medium in
        // either case.
        size = mapButtonSizeAttribute(
            attributes.getInt(R.styleable.SumUpButton_sumupButtonSize, 0),
        )
        prominence = mapButtonStyleAttribute(
            attributes.getInt(R.styleable.SumUpButton_sumupButtonType, 0),
        )
        // Recycle only after every read, because the TypedArray cannot be used once it is
        // recycled.
        attributes.recycle()
    }

    @Composable
    override fun Content() {
        OneDesignLanguageTheme {
            // An empty description counts as absent, so no contentDescription semantics property
            // is added for it.
            val contentDescriptionValue = contentDescriptionState?.value?.takeIf { it.isNotEmpty() }
            val contentDescriptionModifier = if (contentDescriptionValue == null) {
                Modifier
            } else {
                val value = contentDescriptionValue
                Modifier.semantics {
                    contentDescription = value
                }
            }
            val stateDescriptionValue = stateDescription.takeIf { it.isNotEmpty() }
            val stateDescriptionModifier = if (stateDescriptionValue == null) {
                Modifier
            } else {
                val value = stateDescriptionValue
                Modifier.semantics {
                    stateDescription = value
                }
            }
            // Both null and 0 skip loading. For example, an unset XML icon gives 0, so mappedIcon
            // stays null.
            val mappedIcon = iconResId.takeIf { it != 0 }?.let { ImageVector.vectorResource(it) }
            val mappedNavigationIcon =
                navigationIconResId.takeIf { it != 0 }?.let { ImageVector.vectorResource(it) }

            val modifier = Modifier
                .then(contentDescriptionModifier)
                .then(stateDescriptionModifier)

                // performClick inside onClick makes any View OnClickListener and the accessibility
                // click event fire.
                SumUpButton(
                    onClick = { performClick() },
                    text = text,
                    modifier = modifier,
                    iconResId = mappedIcon,
                    isEnabled = enabledState,
                    isLoading = isLoading,
                    isDestructive = isDestructed,
                    navigationIconResId = mappedNavigationIcon,
                    size = size,
                    prominence = prominence
                )
        }
    }

    fun setText(value: String?) {
        text = value
    }

    /**
     * This stores the resolved string rather than the resource id.
     */
    fun setText(resId: Int) {
        text = context.resources.getString(resId)
    }


    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)
        contentDescriptionState?.value = contentDescription?.toString().orEmpty()
    }

    override fun setStateDescription(stateDescription: CharSequence?) {
        // Besides calling the View implementation, this mirrors the value into state so Content
        // can rebuild the semantics modifier.
        super.setStateDescription(stateDescription)
        this.stateDescription = stateDescription?.toString().orEmpty()
    }

    /**
     * Only the Compose state changes, and isEnabled reads that same state, so the getter and
     * setter stay consistent.
     */
    override fun setEnabled(enabled: Boolean) {
        enabledState = enabled
    }

    override fun isEnabled(): Boolean = enabledState

    /**
     * Attribute ints map as 0 to Medium, 1 to Small and 2 to Large. Any other value, such as 7,
     * falls back to Medium.
     */
    private fun mapButtonSizeAttribute(value: Int): SumUpButtonSize = when (value) {
        0 -> SumUpButtonSize.Medium
        1 -> SumUpButtonSize.Small
        2 -> SumUpButtonSize.Large
        else -> SumUpButtonSize.Medium
    }

    /**
     * Attribute ints map as 0 to Primary, 1 to Secondary and 2 to Tertiary, and anything else
     * becomes Primary.
     */
    private fun mapButtonStyleAttribute(value: Int): SumUpButtonProminence = when (value) {
        0 -> SumUpButtonProminence.Primary
        1 -> SumUpButtonProminence.Secondary
        2 -> SumUpButtonProminence.Tertiary
        else -> SumUpButtonProminence.Primary
    }
}
