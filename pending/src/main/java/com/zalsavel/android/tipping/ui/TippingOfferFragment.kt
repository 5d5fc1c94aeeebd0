/*
 * Shows the offer to add a tip, displaying the current amount with buttons to accept or decline.
 * Both choices and toolbar navigation are sent as intents to the same activity-scoped
 * TippingViewModel that drives the amount screen. The fragment reacts only to the OfferTipping
 * state and keeps its last drawing when the view model moves to another state.
 */
package com.zalsavel.android.tipping.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zalsavel.android.tipping.ui.TippingViewModel.ViewIntent
import com.zalsavel.android.tipping.ui.utils.isHighContrast
import com.zalsavel.payments.android.ui.util.obtainColor
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.zalsavel.ui.text.CurrencyFormatter
import java.util.Locale

class TippingOfferFragment : Fragment() {

    // Shared with the hosting activity
    private val viewModel: TippingViewModel by viewModels(ownerProducer = { requireActivity() })

    private lateinit var toolbar: Toolbar
    private lateinit var totalAmountComponent: OttoTotalAmountComponent
    private lateinit var presentationArea: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tipping_offer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        totalAmountComponent = view.findViewById(R.id.totalAmount)
        presentationArea = view.findViewById(R.id.presentation_area)

        // High-contrast themes hide the decorative presentation area.
        presentationArea.setVisibilityVisibleOrGone(!requireContext().theme.isHighContrast())

        toolbar.setNavigationOnClickListener {
            viewModel.intent(ViewIntent.Cancel)
        }

        if (requireContext().theme.isHighContrast()) {
            toolbar.navigationIcon?.setTint(
                requireContext().theme.obtainColor(R.attr.contrast_color_on_primary, 0))
        }

        val addTipButton = view.findViewById<Button>(R.id.tipping_add_tip)
        // The icon is wrapped so DrawableCompat can tint it: contrast primary colour in high
        // contrast, plain white otherwise. If the drawable cannot be loaded, null passes through
        // and the button shows no icon.
        val wrappedDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.otto_icon_symbols_tips_m)
            ?.let { DrawableCompat.wrap(it) }?.apply {
                if (requireContext().theme.isHighContrast())
                    DrawableCompat.setTint(this, requireContext().theme.obtainColor(R.attr.contrast_color_primary, 0))
                else
                    DrawableCompat.setTint(this, ContextCompat.getColor(requireContext(), R.color.white))
            }
        // Placed in the start slot, sized to its own intrinsic bounds.
        addTipButton.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null)

        // Looked up as a plain View because only its click listener is needed.
        val skipTipButton = view.findViewById<View>(R.id.tipping_skip_tip)

        addTipButton.setOnClickListener {
            viewModel.intent(ViewIntent.AcceptTippingOffer)
        }
        skipTipButton.setOnClickListener {
            viewModel.intent(ViewIntent.DeclineTippingOffer)
        }

        // Filtering on OfferTipping means amount-entry states published to the shared view model
        // do not redraw this screen.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is TippingViewModel.State.OfferTipping) {
                onOfferTipping(state)
            }
        }
    }

    private fun onOfferTipping(state: TippingViewModel.State.OfferTipping) {
        // Unlike the gratuity formatter on the amount screen, this one never drops coins, so the
        // offered amount always shows minor units.
        val formatter = CurrencyFormatter.Builder().currency(state.currency).locale(Locale.getDefault()).build()
        totalAmountComponent.setOttoAmount(formatter.formatAsOttoAmount(state.amount))
    }

    companion object {

        /**
         * Takes no arguments; the amount comes from the shared view model's state.
         */
        fun newInstance(): TippingOfferFragment = TippingOfferFragment()
    }
}
