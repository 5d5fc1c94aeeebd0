/*
 * Base fragment for an activation screen that picks a default layout or an accessibility layout.
 * Subclasses supply the resources, pager content, bottom-sheet content view and the reaction
 * hooks. In the default layout, the header and content are placed into an animated
 * ActivationBottomSheetView. In the accessibility layout, they go into plain containers inside a
 * scroll view, with the pager sized to fill the space left over. Pressing activate first runs a
 * RequirementsFragment for location permission, system location and payment authentication, and
 * the subclass hook runs only on an OK result. The screen-state methods update the header and move
 * accessibility focus on certain state transitions.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.torlatro.sdk.commons.accessibility.requestAccessibilityFocus
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.core.permission.Prerequisite
import com.torlatro.sdk.core.requirements.RequirementsFragment
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.activation.QrcActivationFailureReason

abstract class ActivationFragment : Fragment() {

    abstract val fragmentResources: ActivationFragmentResources

    abstract val activationPagerContent: ActivationPagerContent

    private lateinit var toolbar: Toolbar
    private lateinit var pagerView: ActivationPagerView
    private lateinit var bottomSheetHeaderView: ActivationBottomSheetHeaderView
    private lateinit var bottomSheetContentView: View

    /**
     * Set in onCreate and read by onCreateView and onViewCreated, so it depends on the normal
     * fragment call order.
     */
    private lateinit var activationLayoutType: ActivationLayoutType

    // Can be null if the accessibility version of the view is used.
    private var bottomSheetView: ActivationBottomSheetView? = null

    // Keep track of the screen state, so that we can detect sheet state changes
    // and send accessibility events when necessary.
    private var bottomSheetLastState: ActivationBottomSheetHeaderView.ScreenState? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Chosen once per fragment instance and kept for all later view creations.
        activationLayoutType = requireContext().toLayoutType()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutResId = when (activationLayoutType) {
            ActivationLayoutType.Default -> R.layout.activation_fragment
            ActivationLayoutType.Accessibility -> R.layout.activation_fragment_accessibility
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutResId, container, false)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerView = view.findViewById(R.id.activation_pager_view)
        pagerView.setContent(activationPagerContent)
        pagerView.setListener(this, object: ActivationPagerView.Listener {
            override fun onPageChanged(position: Int, isLastPage: Boolean) {
                this@ActivationFragment.onPageChanged(position, isLastPage)
            }
        })

        toolbar = view.findViewById(R.id.toolbar)
        toolbar.title = getString(fragmentResources.title)
        // Navigation finishes the whole hosting activity, not just this fragment.
        toolbar.setNavigationOnClickListener { requireActivity().finish() }

        // Both views are built before either layout setup runs, because each setup path adds them
        // into its own parents.
        bottomSheetHeaderView = createBottomSheetHeaderView()
        bottomSheetHeaderView.setListener(this, bottomSheetHeaderListener)
        bottomSheetContentView = onCreateBottomSheetContentView()

        when (activationLayoutType) {
            ActivationLayoutType.Default -> setupDefaultLayout(view)
            ActivationLayoutType.Accessibility -> setupAccessibilityLayout(view)
        }
    }

    private fun setupDefaultLayout(view: View) {
        // Only this path assigns bottomSheetView; in the accessibility layout it stays null, so
        // the calls below use safe calls.
        bottomSheetView = view.findViewById(R.id.activation_bottom_sheet)
        bottomSheetView?.setListener(this, bottomSheetViewListener)
        bottomSheetView?.setHeaderView(bottomSheetHeaderView)
        bottomSheetView?.setContentView(bottomSheetContentView)
        val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.bottom_sheet_bounce)
        // Overshoot tension 2.5 makes the sheet's entry animation pass its end position and spring
        // back.
        anim.interpolator = OvershootInterpolator(2.5f)
        bottomSheetView?.startAnimation(anim)
    }

    private fun setupAccessibilityLayout(view: View) {
        val bottomSheetHeaderContainer: ViewGroup = view.findViewById(
            R.id.activation_header_container
        )
        bottomSheetHeaderContainer.addView(bottomSheetHeaderView)

        val bottomSheetContentContainer: ViewGroup = view.findViewById(
            R.id.activation_content_container
        )
        bottomSheetContentContainer.addView(bottomSheetContentView)

        val scrollView: ViewGroup = view.findViewById(R.id.activation_scrollview)
        // Posted so the scroll view has been laid out; before layout its height is 0. Example: a
        // scroll view 1600 px tall with a 200 px header height gives the pager 1400 px.
        scrollView.post {
            // The pager fills the scroll view, leaving room for the header.
            val headerHeight = resources.getDimensionPixelSize(R.dimen.qrc_activation_header_height)

            val headerInfoLayoutParams = pagerView.layoutParams
            headerInfoLayoutParams.height = scrollView.height - headerHeight
            pagerView.layoutParams = headerInfoLayoutParams
        }
    }

    abstract fun onSwitchChanged(isChecked: Boolean)

    abstract fun onActivateClicked()

    abstract fun onBottomSheetExpanded()

    abstract fun onPageChanged(position: Int, isLastPage: Boolean)

    abstract fun onCreateBottomSheetContentView(): View

    /*
        Custom Bottom Sheet Listeners
     */

    private val bottomSheetHeaderListener =
        object : ActivationBottomSheetHeaderView.Listener {
            override fun onEnableSwitchChanged(isChecked: Boolean) {
                this@ActivationFragment.onSwitchChanged(isChecked)
            }

            // Activation is gated by the requirements flow; the subclass hook runs only after an
            // OK result.
            override fun onActivateClicked() {
                this@ActivationFragment.onRequestLocationPermission {
                    this@ActivationFragment.onActivateClicked()
                }
            }
        }

    private val bottomSheetViewListener = object : ActivationBottomSheetView.Listener {
        override fun onBottomSheetExpanded() {
            this@ActivationFragment.onBottomSheetExpanded()
        }
    }

    /*
        Bottom Sheet creation and interactions
     */

    private fun createBottomSheetHeaderView(): ActivationBottomSheetHeaderView {
        return ActivationBottomSheetHeaderView.create(requireContext(), fragmentResources)
    }

    private fun onRequestLocationPermission(onLocationPermissionGranted: () -> Unit) {
        // The host's manager is used so the requirements fragment sits over android.R.id.content,
        // beside this fragment rather than inside it.
        val fm = parentFragmentManager

        val tag = RequirementsFragment::class.java.name

        val fragment: RequirementsFragment = RequirementsFragment.Builder()
            .requirement(Prerequisite.Permission.Location)
            .requirement(Prerequisite.SystemFeature.Location)
            .requirement(Prerequisite.Authentication.Granted(Scope.Payment))
            .build()

        // Registered with this fragment as lifecycle owner. A later call for the same result key
        // replaces this listener.
        fm.setFragmentResultListener(
            RequirementsFragment.RESULT_TAG,
            this
        ) { _, bundle ->
            val resultCode = bundle.getInt(RequirementsFragment.RESULT_EXTRA_CODE, 0)

            // Pops the requirements fragment only if it is still present, so a result arriving
            // after it has left pops nothing.
            fm.findFragmentByTag(tag)?.let { fm.popBackStackImmediate() }

            if (resultCode == RequirementsFragment.RESULT_OK) {
                onLocationPermissionGranted()
            }
        }

        // Added to the back stack, so Back removes the requirements fragment. Committing allowing
        // state loss still goes through after state is saved.
        fm.beginTransaction()
            .add(android.R.id.content, fragment, tag)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /*
        Bottom Sheet States.
     */

    fun onActivating(subtitleStep: Int) {
        // Focus moves only on the NotActivated to Activating transition; repeated Activating
        // updates, for example with a new subtitleStep, stay quiet.
        val state = ActivationBottomSheetHeaderView.ScreenState.Activating(subtitleStep)
        bottomSheetHeaderView.setScreenState(state)
        if (bottomSheetLastState is ActivationBottomSheetHeaderView.ScreenState.NotActivated) {
            // Posted so focus is requested after the header has applied the new state.
            bottomSheetHeaderView.post {
                bottomSheetHeaderView.requestAccessibilityFocus(null, true)
            }
        }
        bottomSheetLastState = state
    }

    fun onActivated(enabled: Boolean) {
        val state = ActivationBottomSheetHeaderView.ScreenState.Activated(enabled)
        bottomSheetHeaderView.setScreenState(state)
        // The activated announcement is spoken only when coming straight from Activating, not on
        // the first state or a repeat.
        if (bottomSheetLastState is ActivationBottomSheetHeaderView.ScreenState.Activating) {
            bottomSheetHeaderView.post {
                bottomSheetHeaderView.requestAccessibilityFocus(getString(fragmentResources.activatedAnnouncement), true)
            }
        }
        bottomSheetLastState = state
    }

    fun onNotActivated(error: QrcActivationFailureReason?) {
        val state = ActivationBottomSheetHeaderView.ScreenState.NotActivated(error)
        // No focus request is made here, so a failure changes the header without moving
        // accessibility focus.
        bottomSheetHeaderView.setScreenState(state)
        bottomSheetLastState = state
    }

    fun onOpenLink(intent: Intent?) {
        // A null intent is ignored; otherwise it is launched from this fragment.
        intent?.let(::startActivity)
    }

}
