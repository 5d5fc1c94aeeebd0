/*
 * Provides an abstract host screen that turns each QrcPaymentViewState into toolbar and
 * info-button visibility plus one child fragment shown in child_container. Subclasses supply the
 * child fragments and the string resources, and callers push states through setState. toolbar and
 * infoButton are bound in onViewCreated, so setState must not be called before the view exists, or
 * the lateinit access throws. The info screen is added to the parent manager's qrc_root_container
 * rather than the child container, so it overlays the whole screen.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.torlatro.sdk.feature.qrc.R

abstract class PaymentFragment : Fragment() {
    /**
     * Holds the class name of the child last shown. It stays null until the first navigation, so
     * the first state always replaces the container.
     */
    private var lastTag : String? = null
    abstract val fragmentResources: PaymentFragmentResources
    abstract fun onCreateQrCodeFragment(): QrCodeFragment
    abstract fun onCreateLoadingFragment(): LoadingFragment
    abstract fun onCreateFailedFragment(): FailedFragment
    abstract fun onCreateCompletedFragment(): CompletedFragment
    abstract fun onCreateInfoFragment(): InfoFragment

    /**
     * Any state not listed here falls through to Unit and changes nothing.
     */
    fun setState(state: QrcPaymentViewState) {
        when (state) {
            is QrcPaymentViewState.Starting -> onStarting()
            is QrcPaymentViewState.InProgress -> onInProgress()
            is QrcPaymentViewState.Scanned -> onScanned()
            is QrcPaymentViewState.Authorizing -> onAuthorizing()
            is QrcPaymentViewState.Failed -> onFailed(state)
            is QrcPaymentViewState.Completed -> onCompleted(state)
            else -> Unit
        }
    }

    // Skips the replacement when a fragment of the same class is already shown.
    private fun navigateTo(fragment: Fragment): Unit {
        // Comparison is by class, so a fresh instance of an already-shown class is discarded. For
        // example, Starting then Scanned both yield LoadingFragment, and the second call only
        // updates the toolbar.
        val tag = fragment::class.java.name
        if (lastTag == tag) return

        // The change commits synchronously and is kept off the back stack, so Back never steps
        // through payment states. State loss is allowed, so it may run after the state is saved.
        childFragmentManager.beginTransaction()
            .disallowAddToBackStack()
            .setReorderingAllowed(true)
            .replace(R.id.child_container, fragment)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commitNowAllowingStateLoss()

        lastTag = tag
    }

    /**
     * INVISIBLE keeps the view's layout space. The view is also disabled and, together with its
     * descendants, hidden from accessibility services.
     */
    private fun setVisible(view: View, visible: Boolean) = view.run {
        setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
        isEnabled = visible
        importantForAccessibility = if (visible) View.IMPORTANT_FOR_ACCESSIBILITY_AUTO else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }

    /**
     * This is the only state that shows the info button, together with the QR code child.
     */
    open fun onInProgress(): Unit = this.run {
        toolbar.setVisibility(View.VISIBLE)
        toolbar.isEnabled = true
        setVisible(infoButton, true)
        navigateTo(onCreateQrCodeFragment())
    }

    open fun onScanned(): Unit = this.run {
        toolbar.setVisibility(View.VISIBLE)
        toolbar.isEnabled = true
        setVisible(infoButton, false)
        navigateTo(onCreateLoadingFragment())
    }

    /**
     * This uses the same loading child as Scanned and Starting, so moving here from those states
     * only hides the toolbar.
     */
    open fun onAuthorizing(): Unit = this.run {
        toolbar.setVisibility(View.INVISIBLE)
        toolbar.isEnabled = false
        setVisible(infoButton, false)
        navigateTo(onCreateLoadingFragment())
    }

    open fun onStarting(): Unit = this.run {
        toolbar.setVisibility(View.VISIBLE)
        toolbar.isEnabled = true
        setVisible(infoButton, false)
        navigateTo(onCreateLoadingFragment())
    }

    /**
     * When finish is set, the chrome is hidden but the current child stays and no failure screen
     * is shown.
     */
    open fun onFailed(state: QrcPaymentViewState.Failed) {
        toolbar.setVisibility(View.INVISIBLE)
        toolbar.isEnabled = false
        setVisible(infoButton, false)
        if (state.finish) return
        navigateTo(onCreateFailedFragment())
    }

    open fun onCompleted(state: QrcPaymentViewState.Completed): Unit = this.run {
        toolbar.setVisibility(View.INVISIBLE)
        toolbar.isEnabled = false
        setVisible(infoButton, false)
        navigateTo(onCreateCompletedFragment())
    }

    /**
     * The custom animations are given in the order enter, exit, pop-enter, pop-exit. The
     * "qrc_info" back-stack entry lets Back slide the info screen away.
     */
    fun onShowInfoFragment() {
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right,
            )
            .add(R.id.qrc_root_container, onCreateInfoFragment())
            .addToBackStack("qrc_info")
            .commitAllowingStateLoss()
    }

    private lateinit var infoButton: View

    lateinit var toolbar: Toolbar

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.qrc_payment_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.title = getString(fragmentResources.title)
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        toolbar.inflateMenu(R.menu.qrc_payment_menu)
        // Every item click is reported as consumed, including ids other than the info item.
        toolbar.setOnMenuItemClickListener { item ->
            when(item.itemId) {
                R.id.qrc_payment_more_info -> {
                    onShowInfoFragment()
                    true
                }
                else -> true
            }
        }
        // This is looked up by the menu item id, so it must follow inflateMenu.
        infoButton = toolbar.findViewById(R.id.qrc_payment_more_info)
        infoButton.contentDescription = getString(fragmentResources.learnMoreContentDesc)
    }
}
