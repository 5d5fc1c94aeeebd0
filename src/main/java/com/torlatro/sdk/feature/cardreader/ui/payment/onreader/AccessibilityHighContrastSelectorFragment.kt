/*
 * Offers a choice of high-contrast themes and reports the pick to the payment view model. A
 * ConfigureAccessibilityMode state stores its mode and adds one themed card for each entry of
 * HIGH_CONTRAST_MODES that the state lists as available. Tapping a card sends
 * ConfigureAccessibilityMode with the stored mode and that card's config, and the cancel button
 * sends CancelAccessibilityMode. root is set in onViewCreated, so a state that arrives before the
 * view exists fails.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment

internal class AccessibilityHighContrastSelectorFragment : OnReaderPaymentFragment() {
    /**
     * The companion serves as a () -> PaymentFragment factory, and each invoke creates a new
     * selector.
     */
    companion object Factory : () -> PaymentFragment {
        override fun invoke(): PaymentFragment = AccessibilityHighContrastSelectorFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.payment_fragment_onreader_accessibility_high_contrast_selector,
            container,
            false
        )
    }

    private lateinit var root: ConstraintLayout
    /**
     * Taken from the latest ConfigureAccessibilityMode state; while it is null, card taps send
     * nothing.
     */
    private var mode: AccessibilityModeType? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view.findViewById(R.id.payment_accessibility_mode_animation_root)

        root.findViewById<Button>(R.id.payment_accessibility_cancel_btn).setOnClickListener {
            viewIntent(
                PaymentViewModel.ViewIntent.CancelAccessibilityMode
            )
        }
    }

    private fun createHighContrastCard(frame: Int, mode: AccessibilityModeConfig) {
        val cardFrame = root.findViewById<FrameLayout>(frame)
        val theme = toTheme(mode)
        // Inflating through this wrapper resolves the option layout's attributes against the
        // card's contrast theme, so each card previews its own colours.
        val contextThemeWrapper = ContextThemeWrapper(requireActivity(), theme)

        val contentView = LayoutInflater.from(contextThemeWrapper).inflate(
            R.layout.payment_item_high_contrast_option,
            root,
            false
        ).apply {
            setOnClickListener {
                onCardSelected(mode)
            }
        }
        cardFrame.addView(contentView)
    }

    override fun onConfigureAccessibilityMode(state: PaymentViewModel.State.ConfigureAccessibilityMode) {
        mode = state.mode
        // The filter keeps the order of HIGH_CONTRAST_MODES and drops configs the state does not
        // offer.
        val highContrastModes =
            HIGH_CONTRAST_MODES.filter { highConfig ->
                state.configurations.contains(highConfig)
            }

        // The nth kept config goes into CARD_FRAMES[n], so CARD_FRAMES needs at least as many
        // entries as there are matches.
        highContrastModes.forEachIndexed { index, config ->
            createHighContrastCard(CARD_FRAMES[index], config)
        }
    }

    @StyleRes
    private fun toTheme(mode: AccessibilityModeConfig): Int {
        // Only the four listed high-contrast types have a theme; any other config throws
        // IllegalStateException.
        return when (mode) {
            HighContrastModeType.HighContrastWhiteOnBlack -> R.style.Theme_Contrast_1
            HighContrastModeType.HighContrastBlackOnYellow -> R.style.Theme_Contrast_2
            HighContrastModeType.HighContrastBlackOnWhite -> R.style.Theme_Contrast_3
            HighContrastModeType.HighContrastWhiteOnBlue -> R.style.Theme_Contrast_4
            else -> error("unknown high contrast mode type")
        }
    }

    private fun onCardSelected(mode: AccessibilityModeConfig) {
        // The intent pairs the mode stored from the state with the config of the tapped card.
        this.mode?.let { modeType ->
            viewIntent(
                PaymentViewModel.ViewIntent.ConfigureAccessibilityMode(
                    modeType,
                    mode
                )
            )
        }
    }
}
