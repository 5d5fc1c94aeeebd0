/*
 * Serves as the base for the dev-mode payment screen, inflating a layout with a toolbar and a
 * child container. setState maps the Selection, Loading and Failed states to child fragments that
 * the subclass creates, and adjusts the toolbar for each one. Child swaps go through navigateTo,
 * which skips the replace when the requested class matches the one shown last. The state handlers
 * use toolbar, which is assigned only in onViewCreated, so setState must not run before the view
 * exists.
 */
package com.torlatro.sdk.feature.qrc.devmode.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commitNow
import com.torlatro.sdk.core.devmode.DevModeLoadingFragment
import com.torlatro.sdk.core.devmode.DevModeSelectionFragment
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragment

abstract class DevModeQrcPaymentFragment : Fragment() {
    abstract val titleResId: Int
    /**
     * Fully qualified class name of the child shown last.
     */
    private var lastTag: String? = null

    private fun navigateTo(fragment: Fragment) {
        val tag = fragment::class.java.name
        if (lastTag == tag) return
        // The commit is synchronous and adds no back stack entry, so back presses never pop child
        // screens.
        childFragmentManager.commitNow(allowStateLoss = true) {
            disallowAddToBackStack()
            setReorderingAllowed(true)
            replace(R.id.child_container, fragment)
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        }
        lastTag = tag
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.qrc_payment_fragment, container, false)

    /**
     * Assigned in setupToolbar; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar

    private fun setupToolbar(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.title = getString(titleResId)
        // Goes through the activity's back handling, where the container's dispatcher callback
        // forwards the press to its view model.
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
    }

    abstract fun onCreateFailedFragment(): FailedFragment

    abstract fun onCreateLoadingFragment(): DevModeLoadingFragment

    abstract fun onCreateSelectionFragment(): DevModeSelectionFragment

    /**
     * Hides and disables the toolbar. When state.finish is true, no failed child is shown, because
     * the container ends the flow.
     */
    open fun onFailed(state: DevModeQrcPaymentState.Failed) {
        toolbar.isInvisible = true
        toolbar.isEnabled = false
        if (!state.finish) navigateTo(onCreateFailedFragment())
    }

    /**
     * isInvisible keeps the toolbar's layout space, so the content does not shift when it
     * reappears.
     */
    open fun onLoading() {
        toolbar.isInvisible = true
        toolbar.isEnabled = true
        navigateTo(onCreateLoadingFragment())
    }

    /**
     * The only state that makes the toolbar visible.
     */
    open fun onSelection() {
        toolbar.isVisible = true
        toolbar.isEnabled = true
        navigateTo(onCreateSelectionFragment())
    }

    /**
     * Completed, Invalid and other states leave the screen unchanged.
     */
    fun setState(state: DevModeQrcPaymentState) {
        when (state) {
            is DevModeQrcPaymentState.Selection -> onSelection()
            is DevModeQrcPaymentState.Loading -> onLoading()
            is DevModeQrcPaymentState.Failed -> onFailed(state)
            else -> Unit
        }
    }
}
