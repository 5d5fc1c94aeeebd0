/*
 * Shows a tooltip beside an anchor view using the Balloon library. One public show call builds a
 * Balloon from the tooltip layout, then fills its title, description, icon and close button, then
 * displays it. Each of the twelve arrow positions is turned three ways: which edge of the balloon
 * carries the arrow, how far along that edge it sits, and which side of the anchor the balloon
 * opens on. That edge also gets a zero margin. The built balloon is kept in a field so that
 * dismiss can close it later, so show must run before dismiss.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpTooltipArrowPosition
import com.fenvevo.designlib.circuitui.utils.ViewUtils

import kotlin.jvm.JvmOverloads

class SumUpTooltip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Holds the balloon from the latest show call; a new call replaces it, and dismiss and the
     * close button act on whatever it holds at that moment.
     */
    private lateinit var balloon: Balloon

    /**
     * headline and subHeadline are string resource IDs, because TextView.setText receives them as
     * Int; headlineIcon is a drawable ID, and a null headline or icon leaves that part hidden.
     */
    fun show(
        anchorView: View,
        arrowPosition: SumUpTooltipArrowPosition,
        headline: Int? = null,
        subHeadline: Int,
        @DrawableRes headlineIcon: Int? = null,
        lifecycleOwner: LifecycleOwner?,
        sharedPreferencesKey: String? = null,
        showCounts: Int = 1,
        xOffset: Int = 0,
        yOffset: Int = 0,
        width: Int,
        height: Int? = null,
        dismissWhenTouchOutside: Boolean = false,
        onDismissButtonClicked: (() -> Unit)? = null,
        onTouchOutsideClicked: (() -> Unit)? = null,
        hasDismissButton: Boolean = true,
        autoDismissDuration: Long? = null,
    ) {
        // ALIGN_BALLOON makes the arrow-position fraction below relative to the balloon's own
        // edge, not to the anchor; a null height is passed on as Int.MIN_VALUE instead of a real
        // size.
        balloon = Balloon
            .Builder(context)
            .setLayout(R.layout.sumup_tooltip)
            .setWidth(width)
            .setHeight(height ?: Int.MIN_VALUE)
            .setArrowOrientation(getArrowOrientation(arrowPosition))
            .setArrowPositionRules(ArrowPositionRules.ALIGN_BALLOON)
            .setArrowPosition(getArrowPosition(arrowPosition))
            .setArrowSize(10)
            .setCornerRadius(8f)
            .setArrowElevation(0)
            .setElevation(0)
            .setOverlayPadding(0f)
            .setPadding(0)
            .apply { setTooltipMargin(this, arrowPosition) }
            .setBalloonAnimation(BalloonAnimation.NONE)
            .setLifecycleOwner(lifecycleOwner)
            .setDismissWhenLifecycleOnPause(true)
            .apply { autoDismissDuration?.let { setAutoDismissDuration(it) } }
            .apply {
                // Giving an outside-touch callback forces dismissal on outside touch, so the
                // dismissWhenTouchOutside argument only matters when no callback is passed.
                if (onTouchOutsideClicked != null) {
                    setOnBalloonOutsideTouchListener { _, _ ->
                        onTouchOutsideClicked()
                    }
                    setDismissWhenTouchOutside(true)
                } else {
                    setDismissWhenTouchOutside(dismissWhenTouchOutside)
                }
            }
            .apply {
                // Balloon counts shows under this preference name and stops after showCounts; with
                // no key, showCounts is ignored and the tooltip appears on every call.
                if (sharedPreferencesKey != null) {
                    setShowCounts(showCounts)
                    setPreferenceName(sharedPreferencesKey)
                }
            }
            .build()

        // The content view is only read after build(), once the tooltip layout has been inflated
        // into the balloon.
        balloon.getContentView().run {
            val descriptionTextView = findViewById<TextView>(R.id.tooltip_description)
            // The description is always set, because subHeadline is the one required piece of
            // text.
            descriptionTextView.setText(subHeadline)

            findViewById<TextView>(R.id.tooltip_title).run {
                // The title is visible exactly when a headline is given.
                ViewUtils.visible(this, headline != null)
                if (headline != null) {
                    setText(headline)
                } else {
                    // Without a title the description drops its margins
                    val layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        // These params are new at wrap-content size, not a copy of the
                        // description's old ones, so nothing else set on the old params carries
                        // over.
                        setMargins(0, 0, 0, 0)
                    }
                    descriptionTextView.layoutParams = layoutParams
                }
            }

            val closeButton = findViewById<AppCompatImageView>(R.id.tooltip_dismiss)
            ViewUtils.visible(closeButton, hasDismissButton)
            // The caller's callback runs first, then the balloon closes; the lambda reads the
            // field when clicked, not when it was set up.
            closeButton.setOnClickListener {
                onDismissButtonClicked?.invoke()
                balloon.dismiss()
            }

            // With no icon ID, the icon view keeps the visibility it has in the layout.
            headlineIcon?.let {
                findViewById<AppCompatImageView>(R.id.tooltip_title_icon).run {
                    setImageResource(headlineIcon)
                    visibility = VISIBLE
                }
            }

            val stepsTextView = findViewById<TextView>(R.id.tooltip_steps)
            val nextTextView = findViewById<TextView>(R.id.tooltip_next)
            // OR-ing in the underline flag keeps the paint flags the label already has.
            nextTextView.paintFlags = nextTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        // The private overload picks the side of the anchor from arrowPosition and passes the
        // offsets through.
        show(balloon, anchorView, arrowPosition, xOffset, yOffset)
    }

    /**
     * Needs an earlier show call; before that the lateinit field is unset and reading it throws
     * UninitializedPropertyAccessException.
     */
    fun dismiss() {
        balloon.dismiss()
    }

    /**
     * Sets 20 on every side except the one that carries the arrow, which gets 0; for example
     * BOTTOM_CENTER maps to BOTTOM, giving top, right and left 20 and bottom 0.
     */
    private fun setTooltipMargin(
        builder: Balloon.Builder,
        arrowPosition: SumUpTooltipArrowPosition,
    ) {
        with(builder) {
            // Each side compares against the one orientation that would sit on it: TOP for top,
            // END for right, BOTTOM for bottom, START for left.
            setMarginTop(if (getArrowOrientation(arrowPosition) == ArrowOrientation.TOP) 0 else 20)
            setMarginRight(
                if (getArrowOrientation(arrowPosition) == ArrowOrientation.END) {
                    0
                } else {
                    20
                },
            )
            setMarginBottom(
                if (getArrowOrientation(arrowPosition) == ArrowOrientation.BOTTOM) {
                    0
                } else {
                    20
                },
            )
            setMarginLeft(
                if (getArrowOrientation(arrowPosition) == ArrowOrientation.START) {
                    0
                } else {
                    20
                },
            )
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun getArrowOrientation(arrowPosition: SumUpTooltipArrowPosition): ArrowOrientation {
        return when (arrowPosition) {
            SumUpTooltipArrowPosition.TOP_LEFT -> ArrowOrientation.TOP
            SumUpTooltipArrowPosition.TOP_CENTER -> ArrowOrientation.TOP
            SumUpTooltipArrowPosition.TOP_RIGHT -> ArrowOrientation.TOP
            SumUpTooltipArrowPosition.RIGHT_TOP -> ArrowOrientation.END
            SumUpTooltipArrowPosition.RIGHT_CENTER -> ArrowOrientation.END
            SumUpTooltipArrowPosition.RIGHT_BOTTOM -> ArrowOrientation.END
            SumUpTooltipArrowPosition.BOTTOM_LEFT -> ArrowOrientation.BOTTOM
            SumUpTooltipArrowPosition.BOTTOM_CENTER -> ArrowOrientation.BOTTOM
            SumUpTooltipArrowPosition.BOTTOM_RIGHT -> ArrowOrientation.BOTTOM
            SumUpTooltipArrowPosition.LEFT_TOP -> ArrowOrientation.START
            SumUpTooltipArrowPosition.LEFT_CENTER -> ArrowOrientation.START
            SumUpTooltipArrowPosition.LEFT_BOTTOM -> ArrowOrientation.START
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun getArrowPosition(arrowPosition: SumUpTooltipArrowPosition): Float {
        return when (arrowPosition) {
            SumUpTooltipArrowPosition.TOP_LEFT -> 0.075f
            SumUpTooltipArrowPosition.TOP_CENTER -> 0.5f
            SumUpTooltipArrowPosition.TOP_RIGHT -> 0.925f
            SumUpTooltipArrowPosition.RIGHT_TOP -> 0.25f
            SumUpTooltipArrowPosition.RIGHT_CENTER -> 0.5f
            SumUpTooltipArrowPosition.RIGHT_BOTTOM -> 0.75f
            SumUpTooltipArrowPosition.BOTTOM_LEFT -> 0.075f
            SumUpTooltipArrowPosition.BOTTOM_CENTER -> 0.5f
            SumUpTooltipArrowPosition.BOTTOM_RIGHT -> 0.925f
            SumUpTooltipArrowPosition.LEFT_TOP -> 0.25f
            SumUpTooltipArrowPosition.LEFT_CENTER -> 0.5f
            SumUpTooltipArrowPosition.LEFT_BOTTOM -> 0.75f
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun show(
        balloon: Balloon,
        anchorView: View,
        arrowPosition: SumUpTooltipArrowPosition,
        xOffset: Int = 0,
        yOffset: Int = 0,
    ) {
        when (arrowPosition) {
            SumUpTooltipArrowPosition.TOP_LEFT -> balloon.showAlignBottom(
                anchorView,
                xOffset,
                yOffset,
            )
            SumUpTooltipArrowPosition.TOP_CENTER -> balloon.showAlignBottom(
                anchorView,
                xOffset,
                yOffset,
            )
            SumUpTooltipArrowPosition.TOP_RIGHT -> balloon.showAlignBottom(
                anchorView,
                xOffset,
                yOffset,
            )
            SumUpTooltipArrowPosition.RIGHT_TOP -> balloon.showAlignLeft(
                anchorView,
                xOffset,
                yOffset,
            )
            SumUpTooltipArrowPosition.RIGHT_CENTER -> balloon.showAlignLeft(
                anchorView,
                xOffset,
                yOffset,
            )
            SumUpTooltipArrowPosition.RIGHT_BOTTOM -> balloon.showAlignLeft(
                anchorView,
                xOffset,
                yOffset,
            )
            SumUpTooltipArrowPosition.BOTTOM_LEFT -> balloon.showAlignTop(
                anchorView,
                xOffset,
                yOffset,
            )
            SumUpTooltipArrowPosition.BOTTOM_CENTER -> balloon.showAlignTop(
                anchorView,
                xOffset,
                yOffset,
            )
            SumUpTooltipArrowPosition.BOTTOM_RIGHT -> balloon.showAlignTop(
                anchorView,
                xOffset,
                yOffset,
            )
            SumUpTooltipArrowPosition.LEFT_TOP -> balloon.showAlignRight(
                anchorView,
                xOffset,
                yOffset,
            )
            SumUpTooltipArrowPosition.LEFT_CENTER -> balloon.showAlignRight(
                anchorView,
                xOffset,
                yOffset,
            )
            SumUpTooltipArrowPosition.LEFT_BOTTOM -> balloon.showAlignRight(
                anchorView,
                xOffset,
                yOffset,
            )
        }
    }
}
