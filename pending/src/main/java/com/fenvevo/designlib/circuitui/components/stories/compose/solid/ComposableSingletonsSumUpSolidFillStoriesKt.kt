/*
 * Keeps two composable lambdas in fields of a single object, so each lambda is built once and
 * reused. The first lambda is empty and emits no UI when invoked. The second renders
 * SumUpSolidFillStories with a fixed solid-fill template. That template holds one story, a header
 * with a title and logo, and empty accessibility labels.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose.solid

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpImageSource
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpSolidFillStoryUiModel
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesAccessibilityLabels
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesHeaderUiModel
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesTemplate
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryDescriptionTheme
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryDescriptionUiModel
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryTopBarTheme
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr

@Suppress("ktlint:standard:property-naming", "ktlint:standard:function-naming")
internal object ComposableSingletonsSumUpSolidFillStoriesKt {
    @JvmField
    internal var `lambda-1`: @Composable () -> Unit = @Composable {
    }

    @JvmField
    internal var `lambda-2`: @Composable () -> Unit = @Composable {
        // The two trailing false arguments are passed by position, so their meaning depends on the
        // parameter order of SumUpSolidFillStories.
        SumUpSolidFillStories(
            storiesTemplate = SumUpStoriesTemplate.SolidFill(
                stories = listOf(
                    SumUpSolidFillStoryUiModel(
                        imageSource = SumUpImageSource.Local(resId = R.drawable.sumup_ill_interest_on_balance_central),
                        contentBackgroundColor = colorFromAttr(R.attr.circuitUi_tokens_background_Normal).toArgb(),
                        duration = 4000L,
                        description = SumUpStoryDescriptionUiModel(
                            headlineText = "Receive payouts in just 3 hours",
                            descriptionText = "Activate your free Business Account now to start receiving sales payouts in under 3 hours, 365 days a year.",
                            buttonText = "Activate",
                        ),
                        topBarTheme = SumUpStoryTopBarTheme.Dark,
                        descriptionTheme = SumUpStoryDescriptionTheme.Dark,
                    ),
                ),
                header = SumUpStoriesHeaderUiModel(
                    title = "Business account",
                    logoResId = R.drawable.sumup_ic_account_24,
                ),
                accessibilityLabels = SumUpStoriesAccessibilityLabels.EMPTY,
            ),
            false,
            false,
        )
    }
}
