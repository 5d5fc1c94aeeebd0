/*
 * Shows up to four high-contrast colour choices as cards and reports the one the user taps back to
 * the payment view model. onViewCreated must run before onConfigureAccessibilityMode, because the
 * lateinit root it assigns is what card creation looks up frames in. The configure state stores
 * the accessibility mode and places one card per offered configuration. A tap on a card pairs that
 * card's configuration with the stored mode in a ConfigureAccessibilityMode intent. The cancel
 * button sends CancelAccessibilityMode instead.
 */
package com.zalsavel.payments.android.ui.payment.onreader

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalsavel.payments.android.models.payment.PaymentViewModel
import com.zalsavel.payments.android.readers.core.AccessibilityModeConfig
import com.zalsavel.payments.android.readers.core.AccessibilityModeType
import com.zalsavel.payments.android.readers.core.HighContrastModeType
import com.zalsavel.payments.android.ui.R
import com.zalsavel.payments.android.ui.payment.PaymentFragment

/**
 * The order of this list decides which frame each offered mode lands in. Offered modes are packed
 * into the first frames, so if only BlackOnYellow and WhiteOnBlue are offered they fill
 * frame_a11y_1 and frame_a11y_2.
 */
private val HIGH_CONTRAST_MODES = listOf(
    HighContrastModeType.HighContrastWhiteOnBlack,
    HighContrastModeType.HighContrastBlackOnYellow,
    HighContrastModeType.HighContrastBlackOnWhite,
    HighContrastModeType.HighContrastWhiteOnBlue,
)
/**
 * Frame ids are paired by index with the filtered modes. At most four modes survive the filter, so
 * the index stays within these four entries.
 */
private val CARD_FRAMES = listOf(
    R.id.frame_a11y_1,
    R.id.frame_a11y_2,
    R.id.frame_a11y_3,
    R.id.frame_a11y_4,
)

internal class AccessibilityHighContrastSelectorFragment : OnReaderPaymentFragment() {
    // Stays null until a configure state arrives, and a tap while it is null sends no intent.
    private var mode: AccessibilityModeType? = null
    private lateinit var root: ConstraintLayout

    companion object Factory : () -> PaymentFragment {
        override fun invoke(): PaymentFragment {
            return AccessibilityHighContrastSelectorFragment()
        }
    }

    // The inflater is wrapped in the configuration's own theme so each card shows its own colours
    // whatever the activity theme is. The card is inflated against root only for layout params and
    // is then added to the frame.
    private fun createHighContrastCard(layoutId: Int, config: AccessibilityModeConfig) {
        val frame = root.findViewById<FrameLayout>(layoutId)
        val inflater = LayoutInflater.from(ContextThemeWrapper(requireActivity(), config.toTheme()))
        val view = inflater.inflate(R.layout.payment_item_high_contrast_option, root, false)
        view.setOnClickListener {
            onCardSelected(config)
        }
        frame.addView(view)
    }

    private fun onCardSelected(config: AccessibilityModeConfig) {
        mode?.let { mode ->
            viewIntent(PaymentViewModel.ViewIntent.ConfigureAccessibilityMode(mode, config))
        }
    }

    // Only the four listed types map to a style, and any other configuration throws
    // IllegalStateException, so callers must pass members of HIGH_CONTRAST_MODES.
    private fun AccessibilityModeConfig.toTheme(): Int {
        return when (this) {
            HighContrastModeType.HighContrastWhiteOnBlack -> R.style.Theme_Contrast_1
            HighContrastModeType.HighContrastBlackOnYellow -> R.style.Theme_Contrast_2
            HighContrastModeType.HighContrastBlackOnWhite -> R.style.Theme_Contrast_3
            HighContrastModeType.HighContrastWhiteOnBlue -> R.style.Theme_Contrast_4
            else -> throw IllegalStateException("unknown high contrast mode type")
        }
    }

    override fun onConfigureAccessibilityMode(state: PaymentViewModel.State.ConfigureAccessibilityMode) {
        mode = state.mode

        // Filtering the fixed list, not the state's list, keeps the display order fixed, drops
        // unknown configurations and lists each mode at most once.
        HIGH_CONTRAST_MODES.filter { state.configurations.contains(it) }
            .forEachIndexed { index, config ->
                createHighContrastCard(CARD_FRAMES[index], config)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.payment_fragment_onreader_accessibility_high_contrast_selector,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view.findViewById(R.id.payment_accessibility_mode_animation_root)

        root.findViewById<Button>(R.id.payment_accessibility_cancel_btn).setOnClickListener {
            viewIntent(PaymentViewModel.ViewIntent.CancelAccessibilityMode)
        }
    }
}
