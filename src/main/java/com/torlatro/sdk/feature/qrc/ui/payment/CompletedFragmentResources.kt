package com.torlatro.sdk.feature.qrc.ui.payment

import androidx.annotation.StringRes

/**
 * This is used to parametrize [CompletedFragment].
 */
class CompletedFragmentResources(@StringRes val approvedTitle: Int)
