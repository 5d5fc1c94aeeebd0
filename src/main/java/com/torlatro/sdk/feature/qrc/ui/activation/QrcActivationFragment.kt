/*
 * Abstract container for activation steps that reacts to view states. Starting swaps in the
 * subclass's first activation fragment. Invalid calls finish on sdkViewModel, and any other state
 * is ignored. A back-stack listener on the child fragment manager keeps only the topmost child
 * fragment reachable by accessibility services.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.ui.TorlatroFragment

/**
 * The [QrcActivationFragment] provides a basic container to display [ActivationFragment].
 */
abstract class QrcActivationFragment : TorlatroFragment() {

    /**
     * Returns the first [ActivationFragment] to display.
     */
    abstract fun onCreateActivationFragment() : ActivationFragment

    /**
     * Navigate to an [ActivationFragment].
     */
    fun navigateTo(fragment: Fragment){
        // Allowing state loss lets this commit run after state was saved, at the cost that the
        // replacement may not be restored afterwards.
        parentFragmentManager.beginTransaction()
            .replace(R.id.qrc_root_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hide fragment views for accessibility according to the fragment back stack
        childFragmentManager.addOnBackStackChangedListener {
            // The fragment list is walked newest first, so only the last-added view stays AUTO;
            // with children A, B and C, C stays AUTO while B and A hide their whole subtree.
            var first = true
            childFragmentManager.fragments.reversed().forEach {
                it.view?.apply { importantForAccessibility = if (first) {
                    first = false
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                } else {
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                } }
            }
        }
    }

    fun setState(state: QrcActivationViewState) {
        // States other than Starting and Invalid are deliberately no-ops here.
        when (state) {
            is QrcActivationViewState.Starting -> onStarting()
            is QrcActivationViewState.Invalid -> onInvalid()
            else -> { }
        }
    }

    private fun onStarting() = navigateTo(onCreateActivationFragment())

    private fun onInvalid() = sdkViewModel.finish()
}
