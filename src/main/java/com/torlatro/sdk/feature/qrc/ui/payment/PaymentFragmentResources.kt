/*
 * Holds string resource ids for a PaymentFragment's title and info description.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import androidx.annotation.StringRes

class PaymentFragmentResources(@StringRes val title: Int, @StringRes val learnMoreContentDesc: Int)
