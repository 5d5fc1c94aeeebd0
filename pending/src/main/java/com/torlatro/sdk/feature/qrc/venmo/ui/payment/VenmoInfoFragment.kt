package com.torlatro.sdk.feature.qrc.venmo.ui.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.feature.qrc.ui.activation.QrcLinkType
import com.torlatro.sdk.feature.qrc.ui.payment.InfoFragment
import com.torlatro.sdk.feature.qrc.ui.payment.InfoFragmentResources
import com.torlatro.sdk.feature.qrc.venmo.R

internal class VenmoInfoFragment : InfoFragment() {
    /**
     * Scoped to the activity, so this screen shares one view model instance with the loading and
     * QR code fragments.
     */
    private val viewModel by activityViewModels<VenmoQrcPaymentViewModel>()

    /**
     * Lazy because getString needs the fragment attached to a context. Resolving these during
     * construction would throw.
     */
    override val fragmentResources: InfoFragmentResources by lazy {
        val methodName = getString(R.string.venmo_qrc_payment_method_name)
        val leanMoreTitle = getString(R.string.venmo_qrc_payment_info_lean_more_title)
        val leanMoreStep1 = getString(R.string.venmo_qrc_payment_info_lean_more_step_1)
        val leanMoreStep2 = getString(R.string.venmo_qrc_payment_info_lean_more_step_2)
        val leanMoreStep3 = getString(R.string.venmo_qrc_payment_info_lean_more_step_3)
        val body = getString(R.string.venmo_qrc_payment_info_lean_more_body)
        val leanMoreBody = getString(R.string.venmo_qrc_payment_info_lean_more_body_2)
        InfoFragmentResources(
            methodName,
            leanMoreTitle,
            leanMoreStep1,
            leanMoreStep2,
            leanMoreStep3,
            leanMoreBody,
            body
        )
    }

    override fun onLinkClick(type: QrcLinkType): Intent? = viewModel.onLinkClick(type)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with onDestroyView, so each view instance reports exactly one open and one close.
        viewModel.onInfoScreenOpened()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onInfoScreenClosed()
    }
}
