package com.torlatro.sdk.feature.tipping.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.tipping.ui.utils.isHighContrast
import com.torlatro.sdk.feature.tipping.ui.utils.obtainColor

import java.util.Locale

class TippingOfferFragment : Fragment() {

    /**
     * Scoped to the host activity, so intents and state go through the same instance that other
     * fragments of that activity use.
     */
    private val viewModel by activityViewModels<TippingViewModel>()

    private lateinit var toolbar: Toolbar
    private lateinit var totalAmountComponent: OttoTotalAmountComponent
    private lateinit var presentationArea: View

    private fun onOfferTipping(state: TippingViewModel.State.OfferTipping) {
        totalAmountComponent.setOttoAmount(
            CurrencyFormatter.Builder()
                .currency(state.currency)
                .locale(Locale.getDefault())
                .build()
                .formatAsOttoAmount(state.amount)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_tipping_offer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.toolbar = view.findViewById(R.id.toolbar)
        this.totalAmountComponent = view.findViewById(R.id.totalAmount)
        this.presentationArea = view.findViewById(R.id.presentation_area)

        // In a high-contrast theme the presentation area is removed from layout, not just hidden.
        this.presentationArea.setVisibilityVisibleOrGone(!this.requireContext().theme.isHighContrast())

        toolbar.setNavigationOnClickListener {
            viewModel.intent(TippingViewModel.ViewIntent.Cancel)
        }
        if (requireContext().theme.isHighContrast()) {
            val color = this.requireContext().theme.obtainColor(R.attr.contrast_color_on_primary, 0)
            toolbar.navigationIcon?.setTint(color)
        }

        view.findViewById<Button>(R.id.tipping_add_tip).setOnClickListener {
            viewModel.intent(TippingViewModel.ViewIntent.AcceptTippingOffer)
        }
        view.findViewById<Button>(R.id.tipping_skip_tip).setOnClickListener {
            viewModel.intent(TippingViewModel.ViewIntent.DeclineTippingOffer)
        }

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so the
        // lateinit views are never touched after that. Only OfferTipping updates this screen;
        // every other state is ignored here.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TippingViewModel.State.OfferTipping -> onOfferTipping(state)
                else -> {}
            }
        }
    }

    companion object {
        fun newInstance(): TippingOfferFragment {
            return TippingOfferFragment()
        }
    }
}
