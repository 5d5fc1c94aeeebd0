/*
 * Holds immutable Android string resource IDs, each marked @StringRes so lint flags any argument
 * that is not a string resource; the class itself resolves no text.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import androidx.annotation.StringRes

/**
 * Most cases pair a title with a body or subtitle, but locationFetchingTitle has no body and
 * dismissButton stands alone.
 */
class FailedFragmentResources(
    @StringRes val cancelledTitle: Int,
    @StringRes val cancelledByCustomerBody: Int,
    @StringRes val noInternetConnectionTitle: Int,
    @StringRes val noInternetConnectionSubTitle: Int,
    @StringRes val productWithoutDescriptionTitle: Int,
    @StringRes val productWithoutDescriptionBody: Int,
    @StringRes val previouslyTimeoutTitle: Int,
    @StringRes val previouslyTimeoutBody: Int,
    @StringRes val locationFetchingTitle: Int,
    @StringRes val technicalErrorTitle: Int,
    @StringRes val technicalErrorBody: Int,
    @StringRes val onboardingNotCompletedTitle: Int,
    @StringRes val onboardingNotCompletedBody: Int,
    @StringRes val dismissButton: Int,
)
