/*
 * Hosts the tipping flow by keeping one child fragment in fragmentContainer that matches the state
 * published by a TippingViewModel shared at activity scope. The observer maps each state to a
 * child fragment class. replaceIfNeeded swaps fragments only when that class differs from the last
 * one shown, so related states reuse the fragment already on screen.
 */
package com.torlatro.sdk.feature.tipping.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

internal class InAppTippingUiFragment : Fragment() {
    private val viewModel: TippingViewModel by activityViewModels()

    private var lastFragmentTag: String? = null

    /**
     * Valid and invalid variants of one step map to the same class. For example, EnteringTipAmount
     * followed by NotValidTipAmount both resolve to TippingAmountFragment, so the second state
     * leaves that fragment in place. Any state not listed falls to else and keeps the current
     * child.
     */
    private val observer = Observer<TippingViewModel.State> {
        when (it) {
            is TippingViewModel.State.OfferTipping ->
                replaceIfNeeded(TippingOfferFragment::class.java, TippingOfferFragment::newInstance)
            is TippingViewModel.State.ChooseTipping ->
                replaceIfNeeded(
                    TippingOptionFragment::class.java,
                    TippingOptionFragment::newInstance
                )
            is TippingViewModel.State.EnteringTipAmount ->
                replaceIfNeeded(
                    TippingAmountFragment::class.java,
                    TippingAmountFragment::newInstance
                )
            is TippingViewModel.State.NotValidTipAmount ->
                replaceIfNeeded(
                    TippingAmountFragment::class.java,
                    TippingAmountFragment::newInstance
                )
            is TippingViewModel.State.EnteringCustomPercentOption ->
                replaceIfNeeded(
                    TippingCustomOptionFragment::class.java,
                    TippingCustomOptionFragment::newInstance
                )

            is TippingViewModel.State.NotValidCustomPercentOption -> replaceIfNeeded(
                TippingCustomOptionFragment::class.java,
                TippingCustomOptionFragment::newInstance
            )

            is TippingViewModel.State.EnteringCustomAmountOption -> replaceIfNeeded(
                TippingCustomOptionFragment::class.java,
                TippingCustomOptionFragment::newInstance
            )

            is TippingViewModel.State.NotValidCustomAmountOption -> replaceIfNeeded(
                TippingCustomOptionFragment::class.java,
                TippingCustomOptionFragment::newInstance
            )

            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With this fragment as lifecycle owner, states arrive only from STARTED onward, and by
        // then the view holding fragmentContainer has been inflated.
        viewModel.state.observe(this, observer)
    }

    /**
     * The class name serves as both the transaction tag and the key compared with lastFragmentTag,
     * and factory is called only when a swap happens.
     */
    private fun replaceIfNeeded(clazz: Class<out Fragment>, factory: () -> Fragment) {
        val tag = clazz.name
        if (lastFragmentTag != tag) {
            // commitNow runs the replace before returning, and the state-loss variant does not
            // throw if state has already been saved.
            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, factory(), tag)
                .commitNowAllowingStateLoss()

            lastFragmentTag = tag
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_tipping, container, false)
}
