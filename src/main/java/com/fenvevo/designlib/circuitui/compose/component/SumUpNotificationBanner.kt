package com.fenvevo.designlib.circuitui.compose.component

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import com.fenvevo.designlib.circuitui.components.SumUpNotificationBanner
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorSize
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorType
import com.fenvevo.designlib.circuitui.models.SumUpNotificationBannerStyle

/**
 * A notification banner composable
 *
 * @param modifier Modifier for styling.
 * @param bannerStyle Use case, {@link SumUpNotificationBannerStyle} for details. Default is: SumUpNotificationBannerStyle.System
 * @param title Optional text to be shown as the title.
 * @param description Optional text to be shown as the description.
 * @param imageResourceId Image drawable resource id. Default is 0.
 * @param dismissible Flag if the banner should be dismissible
 * @param buttonTitle Button title
 * @param onButtonClick Optional button click action
 * @param onDismissClick Optional dismiss click action
 * @param view Optional view to be added after the description, default is null
 */
@Composable
fun SumUpNotificationBanner(
    modifier: Modifier = Modifier,
    bannerStyle: SumUpNotificationBannerStyle = SumUpNotificationBannerStyle.System,
    title: CharSequence? = null,
    description: CharSequence? = null,
    @DrawableRes imageResourceId: Int = 0,
    tierIndicatorType: SumUpTierIndicatorType? = null,
    tierIndicatorSize: SumUpTierIndicatorSize = SumUpTierIndicatorSize.S,
    dismissible: Boolean = false,
    buttonTitle: String? = null,
    buttonType: SumUpNotificationBanner.ButtonType = SumUpNotificationBanner.ButtonType.TERTIARY,
    onButtonClick: () -> Unit = {},
    onDismissClick: () -> Unit = {},
    view: @Composable() (() -> Unit)? = null,
) {
    // The factory builds the classic banner once, while update runs again whenever a parameter
    // read here changes, so every setter below is reapplied on each pass and must accept repeated
    // calls with unchanged values. When view is null, setView(null) clears a view set on an
    // earlier pass.
    AndroidView(
        factory = { SumUpNotificationBanner(it) },
        modifier = modifier,
        update = { sumUpNotificationBanner ->
            sumUpNotificationBanner.setBannerStyle(bannerStyle)
            sumUpNotificationBanner.setDismissable(dismissible)
            sumUpNotificationBanner.setTitle(title)
            sumUpNotificationBanner.setDescription(description)
            sumUpNotificationBanner.setImage(imageResourceId)
            sumUpNotificationBanner.setTierIndicator(tierIndicatorType, tierIndicatorSize)
            sumUpNotificationBanner.setButtonTitle(buttonTitle)
            sumUpNotificationBanner.setButtonType(buttonType)
            sumUpNotificationBanner.setButtonAction { onButtonClick() }
            sumUpNotificationBanner.setDismissButtonAction { onDismissClick() }
            if (view != null) {
                // A new ComposeView is created on every update pass that has a view, built on the
                // banner's own context.
                val composeView = ComposeView(sumUpNotificationBanner.context)
                // The content composes only once this ComposeView is attached to a window.
                composeView.setContent {
                    view()
                }
                sumUpNotificationBanner.setView(composeView)
            } else {
                sumUpNotificationBanner.setView(null)
            }
        },
    )
}
