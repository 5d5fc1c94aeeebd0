/*
 * Wraps the tier indicator composable in an Android View so it can be placed in XML layouts or
 * created in code. The constructor reads type, size and gravity from the styled attributes into
 * Compose state. Content then renders the composable inside OneDesignLanguageTheme with those
 * values, so assigning any of the three properties later redraws the indicator.
 */
package com.fenvevo.designlib.circuitui.components.tier

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.tier.compose.SumUpTierIndicator
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.util.toAlignment

/**
 * JvmOverloads generates the one-, two- and three-argument View constructors used by inflation and
 * by code.
 */
public class SumUpTierIndicator @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attributes, defStyleAttr) {
    /**
     * Backed by mutableStateOf, so a change after init recomposes Content.
     */
    public var size: SumUpTierIndicatorSize by mutableStateOf(SumUpTierIndicatorSize.M)

    public var type: SumUpTierIndicatorType by mutableStateOf(SumUpTierIndicatorType.Plus)

    /**
     * Holds an android.view.Gravity flag value, which Content converts to a Compose alignment.
     */
    public var gravity: Int by mutableStateOf(Gravity.CENTER)

    init {
        val defaultSize = SumUpTierIndicatorSize.M

        // A defStyleRes of 0 gives no fallback style resource, so values come only from XML
        // attributes or the style named by defStyleAttr.
        context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpTierIndicator,
            defStyleAttr,
            0,
        ).let {
            type =
                mapTierIndicatorTypeAttribute(
                    it.getInt(
                        R.styleable.SumUpTierIndicator_tierIndicatorType,
                        -1,
                    ),
                )
            // The attribute integer is used as an index into entries: 0 gives S, 1 gives M and 2
            // gives L. The -1 default for a missing attribute, or any out-of-range value, falls
            // back to M.
            size =
                SumUpTierIndicatorSize.entries
                    .getOrElse(
                        it.getInt(
                            R.styleable.SumUpTierIndicator_tierIndicatorSize,
                            -1,
                        ),
                    ) { defaultSize }
            // Passing the current gravity as the default keeps Gravity.CENTER when the attribute
            // is absent.
            gravity =
                it.getInt(
                    R.styleable.SumUpTierIndicator_android_gravity,
                    gravity,
                )

            // Recycle only after every read, because the TypedArray must not be used once it is
            // recycled.
            it.recycle()
        }
    }

    @Composable
    override fun Content() {
        OneDesignLanguageTheme {
            SumUpTierIndicator(
                type = type,
                size = size,
                indicatorAlignment = gravity.toAlignment(layoutDirection),
            )
        }
    }

    private fun mapTierIndicatorTypeAttribute(value: Int) =
        when (value) {
            0 -> SumUpTierIndicatorType.Plus
            else -> SumUpTierIndicatorType.Plus
        }
}
