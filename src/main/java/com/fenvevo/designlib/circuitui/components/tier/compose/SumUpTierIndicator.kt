package com.fenvevo.designlib.circuitui.components.tier.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorSize
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorType
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

/**
 * SumUp Tier Indicator
 *
 * @param type [SumUpTierIndicatorType], the type of indicator to use.
 * @param size [SumUpTierIndicatorSize], the dimensions to use for rendering the indicator.
 * @param modifier [Modifier] to be applied to the indicator.
 * @param indicatorAlignment [Alignment] to use for aligning the indicator in the parent container.
 * Recommended to be set to [Alignment.TopCenter] or to [Alignment.TopStart] if Left to Right
 * language, and to [Alignment.TopEnd] if right to Left.
 * @param contentDescription text used by accessibility services to describe what the indicator is.
 */
@Composable
public fun SumUpTierIndicator(
    type: SumUpTierIndicatorType,
    size: SumUpTierIndicatorSize,
    modifier: Modifier = Modifier,
    indicatorAlignment: Alignment = Alignment.TopStart,
    contentDescription: String? = null,
) {
    // The caller's modifier sizes this box, not the image, so a box larger than the indicator
    // leaves space that indicatorAlignment positions the image within.
    Box(
        modifier = Modifier.then(modifier),
        contentAlignment = indicatorAlignment,
    ) {
        // Width and height both come from the type for the given size, so the image keeps those
        // exact dimensions whatever the box's size. A null contentDescription leaves the image
        // undescribed for accessibility services.
        Image(
            painter = painterResource(id = type.illustrationResourceId),
            contentDescription = contentDescription,
            modifier = Modifier
                .width(type.getWidth(size))
                .height(type.getHeight(size)),
        )
    }
}

@Composable
public fun SumUpTierIndicatorPreview() {
    OneDesignLanguageTheme {
    }
}
