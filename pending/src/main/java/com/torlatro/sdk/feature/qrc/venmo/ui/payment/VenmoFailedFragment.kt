package com.torlatro.sdk.feature.qrc.venmo.ui.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragment
import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragmentResources
import com.torlatro.sdk.feature.qrc.venmo.R

/**
 * The ids are passed by position. Their order must match the FailedFragmentResources constructor,
 * because swapping two string ids still compiles but shows the wrong text.
 */
val venmoFailedFragmentResources = FailedFragmentResources(
    R.string.venmo_qrc_payment_failed_cancelled_title,
    R.string.venmo_qrc_payment_failed_cancelled_by_customer_body,
    R.string.venmo_qrc_payment_failed_no_internet_connection_title,
    R.string.venmo_qrc_payment_failed_no_internet_connection_subtitle,
    R.string.venmo_qrc_payment_failed_product_without_description_title,
    R.string.venmo_qrc_payment_failed_product_without_description_body,
    R.string.venmo_qrc_payment_failed_previously_timeout_title,
    R.string.venmo_qrc_payment_failed_previously_timeout_body,
    R.string.venmo_qrc_payment_failed_location_fetching_title,
    R.string.venmo_qrc_payment_failed_technical_error_title,
    R.string.venmo_qrc_payment_failed_technical_error_body,
    R.string.venmo_qrc_payment_failed_onboarding_not_completed_title,
    R.string.venmo_qrc_payment_failed_onboarding_not_completed_body,
    R.string.venmo_qrc_payment_failed_dismiss_btn
)

class VenmoFailedFragment : FailedFragment() {

    private val viewModel by activityViewModels<VenmoQrcPaymentViewModel>()

    override val fragmentResources = venmoFailedFragmentResources

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Renders the state current at view creation only. Unlike the loading screen, later state
        // changes are not observed here.
        viewModel.state.value?.let { setState(it) }
    }

    override fun onDismissButtonClicked() {
        viewModel.onDismissButtonClicked()
    }
}
