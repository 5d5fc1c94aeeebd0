/*
 * Hosts a dev-mode QRC payment screen whose child area swaps between selection, loading and failed
 * fragments that subclasses supply. Callers push a DevModeQrcPaymentState through setState.
 * setState dispatches to an open handler that sets the toolbar's visibility and enablement and
 * then replaces the child fragment. The toolbar is bound in onViewCreated, so setState must only
 * be called once the view exists. Subclasses also provide the title shown on the toolbar.
 */
package com.zalsavel.android.qrc.devmode.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.zalsavel.android.qrc.devmode.payment.DevModeQrcPaymentState.Failed
import com.zalsavel.android.qrc.devmode.payment.DevModeQrcPaymentState.Loading
import com.zalsavel.android.qrc.devmode.payment.DevModeQrcPaymentState.Selection
import com.zalsavel.android.qrc.sdk.api.R
import com.zalsavel.android.qrc.ui.payment.FailedFragment
import com.torlatro.android.sdk.core.devmode.DevModeLoadingFragment
import com.torlatro.android.sdk.core.devmode.DevModeSelectionFragment

abstract class DevModeQrcPaymentFragment : Fragment() {

    /**
     * Holds the class name of the child last committed, so navigateTo skips replacing a child with
     * another of the same class.
     */
    private var lastTag: String? = null
    lateinit var toolbar: Toolbar

    abstract val title: String

    private fun navigateTo(fragment: Fragment) {
        val tag = fragment.javaClass.name
        if (lastTag !== tag) {
            // commitNow cannot be combined with a back-stack entry, which is why
            // disallowAddToBackStack is called. The synchronous, state-loss-tolerant commit lets a
            // state change land even after the host's state is saved.
            childFragmentManager.beginTransaction()
                    .disallowAddToBackStack()
                    .setReorderingAllowed(true)
                    .replace(R.id.child_container, fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commitNowAllowingStateLoss()
            lastTag = tag
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.qrc_payment_fragment,
                container,
                false
        )
    }

    abstract fun onCreateFailedFragment(): FailedFragment
    abstract fun onCreateLoadingFragment(): DevModeLoadingFragment
    abstract fun onCreateSelectionFragment(): DevModeSelectionFragment

    open fun onFailed(state: Failed) {
        toolbar.visibility = View.INVISIBLE
        toolbar.isEnabled = false
        // When finish is set, no failed child is shown; only the toolbar is hidden and disabled.
        if (!state.finish) {
            navigateTo(onCreateFailedFragment())
        }

    }

    open fun onLoading() {
        toolbar.visibility = View.INVISIBLE
        toolbar.isEnabled = true
        navigateTo(onCreateLoadingFragment())
    }

    open fun onSelection() {
        toolbar.visibility = View.VISIBLE
        toolbar.isEnabled = true
        navigateTo(onCreateSelectionFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.title = title
        toolbar.contentDescription = title
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * This reads toolbar, so calling it before onViewCreated throws for the uninitialized lateinit
     * property.
     */
    fun setState(state: DevModeQrcPaymentState) {
        when (state) {
            is Selection -> onSelection()
            is Loading -> onLoading()
            is Failed -> onFailed(state)
        }
    }
}
