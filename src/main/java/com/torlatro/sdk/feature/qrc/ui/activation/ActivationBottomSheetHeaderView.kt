/*
 * Shows the header of a bottom sheet that guides the user through activation, in one of three
 * states: not activated (with an optional error), activating (with a step number) or activated
 * (with an on/off switch). Build it with create, which inflates one of two layouts and then stores
 * the string resources every state method reads. Each setScreenState call first fills in the
 * texts, then shows the one matching control (button, progress bar or switch), then adjusts
 * accessibility if a screen reader is on. User actions go out through a Listener, which is dropped
 * when its lifecycle is destroyed.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import com.zalsavel.ui.components.selectcontrol.SelectControlComponent
import com.zalsavel.ui.components.selectcontrol.SwitchComponent
import com.zalsavel.ui.extentions.isScreenReaderOn
import com.torlatro.sdk.commons.accessibility.isFontScaleEnabled
import com.torlatro.sdk.commons.accessibility.setAccessibilityDelegateBuilder
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.activation.QrcActivationFailureReason
import com.torlatro.sdk.feature.qrc.ui.observer.onDestroyed

class ActivationBottomSheetHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Fixed once at construction, so the inflated layout never changes afterwards; onNotActivated
     * checks it again to decide whether to hide the title.
     */
    private val layoutType = context.toLayoutType()

    /**
     * Forwards every check change to the current listener, if any; onActivated only assigns
     * isChecked when it differs, so repeating the same state does not reassign the switch.
     */
    private val onSwitchListener = object : SelectControlComponent.OnCheckedChangeListener {
        override fun onCheckedChanged(view: View, isChecked: Boolean) {
            listener?.onEnableSwitchChanged(isChecked)
        }
    }

    private val titleTextView: TextView
    private val subtitleTextView: TextView
    private val activeButton: Button
    private val activeProgress: ProgressBar
    private val enableSwitcher: SwitchComponent

    private var listener: Listener? = null

    private lateinit var viewResources: ViewResources

    init {
        val layoutResId: Int = when (layoutType) {
            ActivationLayoutType.Accessibility -> R.layout.activation_bottom_sheet_header_view_accessibility
            ActivationLayoutType.Default -> R.layout.activation_bottom_sheet_header_view
        }
        // Inflates into this ConstraintLayout itself, so the findViewById calls below must come
        // after it.
        View.inflate(context, layoutResId, this)

        titleTextView = findViewById(R.id.activation_bottom_sheet_content_title)
        subtitleTextView = findViewById(R.id.activation_bottom_sheet_content_subtitle)
        activeButton = findViewById(R.id.activation_bottom_sheet_content_active_button)
        activeProgress = findViewById(R.id.activation_bottom_sheet_content_active_progress)
        enableSwitcher = findViewById(R.id.activation_bottom_sheet_content_active_switch)

        activeButton.setOnClickListener {
            listener?.onActivateClicked()
        }
        enableSwitcher.addOnCheckChangeListener(onSwitchListener)
        // Stays hidden until setupVisibilities sees an Activated state.
        enableSwitcher.visibility = View.GONE
    }

    /**
     * Only create calls this, and viewResources is lateinit, so every state method needs this to
     * have run first.
     */
    private fun initView(viewResources: ViewResources) {
        this.viewResources = viewResources
    }

    private fun onActivated(isEnabled: Boolean) {
        if (enableSwitcher.isChecked != isEnabled) {
            enableSwitcher.isChecked = isEnabled
        }

        val titleResId = if (isEnabled) {
            viewResources.toggleOnTitle
        } else {
            viewResources.toggleOffTitle
        }
        val title = resources.getString(titleResId)

        val subtitleResId = if (isEnabled) {
            viewResources.toggleOnSubtitle
        } else {
            viewResources.toggleOffSubtitle
        }
        val subtitle = resources.getString(subtitleResId)
        val subtitleColor = ContextCompat.getColor(context, R.color.textSecondary)

        titleTextView.visibility = View.VISIBLE
        titleTextView.text = title
        subtitleTextView.text = subtitle
        subtitleTextView.setTextColor(subtitleColor)
        // Combines the base title, the toggle title and the subtitle, giving e.g. "Title. On
        // title. On subtitle"; setupAccessibility exposes this container as one node in this
        // state.
        contentDescription = "${resources.getString(viewResources.title)}. $title. $subtitle"
    }

    private fun onActivating(subtitleStep: Int) {
        val title = resources.getString(viewResources.activatingTitle)
        // Steps 1 and 2 pick their own texts; any other value, such as 0, 3 or a negative number,
        // falls back to activateSubtitle.
        val subtitleResId = when (subtitleStep) {
            1 -> viewResources.activatingSubtitleOne
            2 -> viewResources.activatingSubtitleTwo
            else -> viewResources.activateSubtitle
        }
        val subtitle = resources.getString(subtitleResId)

        val subtitleColor = ContextCompat.getColor(context, R.color.textSecondary)

        titleTextView.visibility = View.VISIBLE
        titleTextView.text = title

        subtitleTextView.text = subtitle
        subtitleTextView.setTextColor(subtitleColor)

        contentDescription = "$title. ${resources.getString(viewResources.activatingSubtitleTwo)}"
    }

    private fun onNotActivated(error: QrcActivationFailureReason?) {
        val title = resources.getString(viewResources.title)

        val subtitleBuilder = SpannableStringBuilder().apply {
            if (error != null) {
                // error
                val errorTextResId = if (error is QrcActivationFailureReason.LocationFetchFailed) {
                    viewResources.locationError
                } else {
                    viewResources.unknownError
                }
                append(context.getString(errorTextResId))
            } else {
                // not activated
                append(context.getString(viewResources.activateSubtitle))

                // When readMoreSubtitle is null, neither the separating space nor any extra text
                // is appended.
                viewResources.readMoreSubtitle?.let { readMoreResId ->
                    append(" ")

                    // With a screen reader or font scaling on, the read-more text is appended
                    // unstyled.
                    if (context.isScreenReaderOn() || context.isFontScaleEnabled()) {
                        // plain text when a screen reader or font scaling is on
                        append(context.getString(readMoreResId))
                    } else {
                        val color = ContextCompat.getColor(context, R.color.textAction)
                        // start and spanStart both hold the length before appending, so both spans
                        // cover exactly the read-more text; e.g. a 20-character subtitle plus a
                        // space puts a 9-character text at 21 to 30. The exclusive flags keep text
                        // inserted later at either edge outside the spans.
                        val start = length
                        val span =  UnderlineSpan()
                        val spanStart = length
                        val text = context.getString(readMoreResId)
                        append(text)
                        setSpan(span, spanStart, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(ForegroundColorSpan(color), start, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        // Error text uses the error color; the plain prompt uses the secondary color.
        val subtitleColorResId = if (error != null) {
            R.color.textError
        } else {
            R.color.textSecondary
        }
        val subtitleColor = ContextCompat.getColor(context, subtitleColorResId)

        // Hidden only in the accessibility layout; onActivating and onActivated set the title
        // VISIBLE again when the state moves on.
        if (layoutType == ActivationLayoutType.Accessibility) {
            titleTextView.visibility = View.GONE
        }
        titleTextView.text = title

        subtitleTextView.text = subtitleBuilder
        subtitleTextView.setTextColor(subtitleColor)

        // The button label is set again on every NotActivated update.
        activeButton.setText(viewResources.activateButton)
    }

    @Suppress("SameParameterValue")
    private fun setAccessibilityImportance(self: Int, childrenImportance: Int) {
        // self applies to this container, and childrenImportance applies to each direct child.
        importantForAccessibility = self
        children.forEach { it.importantForAccessibility = childrenImportance }
    }

    private fun setupAccessibility(state: ScreenState) {
        // Returns without changes when no screen reader is on, so settings from an earlier call
        // stay in place.
        if (!context.isScreenReaderOn()) return

        when (state) {
            is ScreenState.NotActivated -> {
                setAccessibilityDelegateBuilder {
                    className(TextView::class.java.name)
                    isClickable(false)
                }
                setOnClickListener(null)
                // The container itself is skipped, but its children stay reachable one by one, so
                // the activate button can be focused.
                setAccessibilityImportance(
                    IMPORTANT_FOR_ACCESSIBILITY_NO,
                    IMPORTANT_FOR_ACCESSIBILITY_YES
                )
            }
            is ScreenState.Activating -> {
                setAccessibilityDelegateBuilder {
                    className(TextView::class.java.name)
                    isClickable(false)
                }
                setOnClickListener(null)
                // The container is read as a single node using the contentDescription from
                // onActivating, and its children are hidden from accessibility services.
                setAccessibilityImportance(
                    IMPORTANT_FOR_ACCESSIBILITY_YES,
                    IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                )
            }
            is ScreenState.Activated -> {
                setAccessibilityDelegateBuilder {
                    className(TextView::class.java.name)
                    isClickable(false)
                }
                setOnClickListener(null)
                // Same single-node setup as Activating, this time using the description built in
                // onActivated.
                setAccessibilityImportance(
                    IMPORTANT_FOR_ACCESSIBILITY_YES,
                    IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                )
            }
        }
    }

    /**
     * Accessibility services see this container's class as Button; setupAccessibility also
     * installs a delegate that names TextView.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }

    private fun setupVisibilities(state: ScreenState) {
        // Makes one control visible per state: the switch when activated, the button (also
        // enabled) when not activated, the progress bar while activating.
        val isActivated = state is ScreenState.Activated
        enableSwitcher.visibility = if (isActivated) View.VISIBLE else View.GONE

        val isNotActivated = state is ScreenState.NotActivated
        activeButton.visibility = if (isNotActivated) View.VISIBLE else View.GONE
        activeButton.isEnabled = isNotActivated

        val isActivating = state is ScreenState.Activating
        activeProgress.visibility = if (isActivating) View.VISIBLE else View.GONE

        if (isActivated) {
            enableSwitcher.visibility = View.VISIBLE
            activeButton.visibility = View.GONE
            activeProgress.visibility = View.GONE
        }
    }

    fun setListener(lifecycleOwner: LifecycleOwner, listener: Listener?) {
        // Each call adds another destroy observer. The identity check stops an earlier owner's
        // destruction from clearing a listener set later.
        lifecycleOwner.lifecycle.onDestroyed {
            if (this.listener === listener) {
                this.listener = null
            }
        }
        this.listener = listener
    }

    /**
     * Texts go first, then visibility, then accessibility, and the accessibility step reads the
     * contentDescription set by the text step.
     */
    fun setScreenState(state: ScreenState) {
        when (state) {
            is ScreenState.Activating -> onActivating(state.subtitleStep)
            is ScreenState.NotActivated -> onNotActivated(state.error)
            is ScreenState.Activated -> onActivated(state.isEnabled)
        }
        setupVisibilities(state)
        setupAccessibility(state)
    }

    /**
     * Receives the switch toggles and the activate-button clicks.
     */
    interface Listener {
        fun onEnableSwitchChanged(isEnabled: Boolean)
        fun onActivateClicked()
    }

    sealed class ScreenState {
        /**
         * A null error shows the plain activation prompt, with read-more text if there is any.
         */
        class NotActivated(val error: QrcActivationFailureReason?) : ScreenState()
        /**
         * Only steps 1 and 2 have their own subtitle texts.
         */
        class Activating(val subtitleStep: Int) : ScreenState()
        class Activated(val isEnabled: Boolean) : ScreenState()
    }

    /**
     * String resource IDs passed to resources.getString or context.getString; the view supplies no
     * defaults.
     */
    interface ViewResources {
        val title: Int
        val activateSubtitle: Int
        /**
         * Null leaves out the read-more text in the not-activated prompt.
         */
        val readMoreSubtitle: Int?
        val activateButton: Int
        val activatingTitle: Int
        val activatingSubtitleOne: Int
        val activatingSubtitleTwo: Int
        val locationError: Int
        val toggleOnTitle: Int
        val toggleOnSubtitle: Int
        val toggleOffTitle: Int
        val toggleOffSubtitle: Int
        val unknownError: Int
    }

    companion object {

        /**
         * The only path that calls initView; constructing the view directly leaves viewResources
         * unassigned.
         */
        fun create(context: Context, resources: ViewResources): ActivationBottomSheetHeaderView {
            val view = ActivationBottomSheetHeaderView(context)
            view.initView(resources)
            return view
        }
    }
}
