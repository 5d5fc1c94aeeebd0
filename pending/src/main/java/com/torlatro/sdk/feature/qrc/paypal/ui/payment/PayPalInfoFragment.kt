package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.feature.qrc.paypal.R
import com.torlatro.sdk.feature.qrc.ui.activation.QrcLinkType
import com.torlatro.sdk.feature.qrc.ui.payment.InfoFragment
import com.torlatro.sdk.feature.qrc.ui.payment.InfoFragmentResources

internal class PayPalInfoFragment : InfoFragment() {

    /**
     * Lazy because getString needs an attached fragment. Built once per fragment, so later footer
     * or body values are not picked up.
     */
    override val fragmentResources: InfoFragmentResources
            by lazy {
                InfoFragmentResources(
                    getString(R.string.paypal_qrc_payment_method_name),
                    getString(R.string.paypal_qrc_payment_info_lean_more_title),
                    getString(R.string.paypal_qrc_payment_info_lean_more_step_1),
                    getString(R.string.paypal_qrc_payment_info_lean_more_step_2),
                    getString(R.string.paypal_qrc_payment_info_lean_more_step_3),
                    viewModel.learnMoreFooter,
                    viewModel.learnMoreBody
                )
            }

    /**
     * Shared with the other fragments of the hosting activity.
     */
    private val viewModel: PayPalQrcPaymentViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view, not the fragment, so it can fire again when the view is recreated.
        viewModel.onInfoScreenOpened()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with onInfoScreenOpened in onViewCreated, once per view.
        viewModel.onInfoScreenClosed()
    }

    override fun onLinkClick(type: QrcLinkType): Intent? = viewModel.onLinkClick(type)
}
