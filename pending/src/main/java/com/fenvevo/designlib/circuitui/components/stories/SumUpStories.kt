package com.fenvevo.designlib.circuitui.components.stories

import android.content.Context
import android.view.Window
import android.view.accessibility.AccessibilityManager
import androidx.activity.ComponentDialog
import androidx.annotation.StyleRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.window.layout.WindowMetricsCalculator
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.stories.compose.media.SumUpMediaStories
import com.fenvevo.designlib.circuitui.components.stories.compose.solid.SumUpSolidFillStories
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesTemplate
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.utils.window.WindowSize
import com.fenvevo.designlib.circuitui.utils.window.WindowWidthSize

/**
 * Stories dialog component
 *
 * Example of a [SumUpStories] component
 *
 * ```kotlin
 * SumUpStories.Builder(context)
 *     .setTemplate(stories)
 *     .setRepeatable(true)
 *     .setOnActionButtonClickListener {
 *         // TODO handle action button click
 *     }
 *     .build()
 *     .show()
 * ```
 *
 * @see SumUpMediaStories
 * @see SumUpSolidFillStories
 * @see SumUpStories.Builder
 * @see SumUpStoriesTemplate
 */
class SumUpStories private constructor(
    context: Context,
    @StyleRes
    themeResId: Int,
    template: SumUpStoriesTemplate?,
    isRepeatable: Boolean,
    onActionButtonClick: (() -> Unit)?,
    onDismiss: (() -> Unit)?
) : ComponentDialog(context, themeResId), AccessibilityManager.TouchExplorationStateChangeListener {
    private val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    /**
     * Held in Compose state so the stories recompose when touch exploration is toggled while the
     * dialog is open. It starts from the value at construction.
     */
    private var isTouchExplorationEnabled by mutableStateOf(accessibilityManager.isTouchExplorationEnabled)

    init {
        val dialogWindow = window ?: error("Dialog has no window")
        // Window features must be requested before setContentView below; Android throws once
        // content has been added.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE)
        // Transparent so only the composed content is drawn, without the theme's dialog
        // background.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
        dialogWindow.setWindowAnimations(android.R.style.Animation_InputMethod)
        // Registered once at construction and removed in the dismiss listener, so the manager
        // stops calling this dialog after it is dismissed.
        accessibilityManager.addTouchExplorationStateChangeListener(this)
        // The caller's onDismiss runs first, then the accessibility listener is removed. This also
        // fires when an action click or the stories themselves close the dialog.
        setOnDismissListener {
            onDismiss?.invoke()
            accessibilityManager.removeTouchExplorationStateChangeListener(this)
        }
        val view = ComposeView(context).apply {
            // The composition is disposed when the dialog's view-tree lifecycle is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                OneDesignLanguageTheme {
                    // A null template, or any other subtype, composes nothing and leaves an empty
                    // dialog. In both branches an action click runs the callback and then
                    // dismisses, so onDismiss follows onActionButtonClick.
                    when (template) {
                        is SumUpStoriesTemplate.Media -> SumUpMediaStories(
                            stories = template,
                            isRepeatable = isRepeatable,
                            isTouchExplorationEnabled = isTouchExplorationEnabled,
                            actionListener = {
                                onActionButtonClick?.invoke()
                                this@SumUpStories.dismiss()
                            },
                            dismissListener = { this@SumUpStories.dismiss() }
                        )
                        is SumUpStoriesTemplate.SolidFill -> SumUpSolidFillStories(
                            stories = template,
                            isRepeatable = isRepeatable,
                            isTouchExplorationEnabled = isTouchExplorationEnabled,
                            actionListener = {
                                onActionButtonClick?.invoke()
                                this@SumUpStories.dismiss()
                            },
                            dismissListener = { this@SumUpStories.dismiss() }
                        )
                        else -> Unit
                    }
                }
            }
        }
        setContentView(view)
    }

    /**
     * Called by AccessibilityManager. Writing the state triggers recomposition with the new value.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        isTouchExplorationEnabled = enabled
    }

    /**
     * Stories builder.
     *
     * @constructor Creates this object.
     * @param context the context
     */
    class Builder(private val context: Context) {
        private var template: SumUpStoriesTemplate? by mutableStateOf(null)
        private var isRepeatable: Boolean by mutableStateOf(false)
        private var onActionButtonClick: (() -> Unit)? by mutableStateOf(null)
        private var onDismiss: (() -> Unit)? by mutableStateOf(null)

        /**
         * Set the stories template.
         *
         * @param template the template stories UI state
         * @return the builder for chaining
         */
        fun setTemplate(template: SumUpStoriesTemplate) = apply { this.template = template }

        /**
         * Set if the stories should repeat the loop or be only display once.
         *
         * @param isRepeatable true if the stories must repeat, false otherwise.
         * @return the builder for chaining
         */
        fun setRepeatable(isRepeatable: Boolean) = apply { this.isRepeatable = isRepeatable }

        /**
         * Set the action button listener. This is called when the action button is clicked.
         *
         * @param onClick the action button click listener
         * @return the builder for chaining
         */
        fun setOnActionButtonClickListener(onClick: () -> Unit) = apply { onActionButtonClick = onClick }

        /**
         * Set the dismiss listener. This is called when the stories have been dismissed.
         *
         * @param onDismiss the dismiss listener
         * @return the builder for chaining
         */
        fun setOnDismissListener(onDismiss: () -> Unit) = apply { this.onDismiss = onDismiss }

        /**
         * Build the stories.
         * @return the [SumUpStories]
         */
        fun build(): SumUpStories {
            // The theme is chosen once, at build time, from the current window width. COMPACT gets
            // the compact style and every other width class the expanded one.
            val style = when (getWindowSize().windowWidthSize) {
                WindowWidthSize.COMPACT -> R.style.SumUpStoriesDialog_Compact
                else -> R.style.SumUpStoriesDialog_Expended
            }
            return SumUpStories(context, style, template, isRepeatable, onActionButtonClick, onDismiss)
        }

        private fun getWindowSize(): WindowSize {
            // Bounds are in pixels. Density is passed along with them so the size class is not
            // tied to raw pixel counts.
            val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
            return WindowSize.compute(metrics.bounds.width(), metrics.bounds.height(), context.resources.displayMetrics.density)
        }
    }
}
