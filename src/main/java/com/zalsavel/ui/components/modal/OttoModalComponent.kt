/*
 * Provides an abstract dialog fragment that shows its content either as a bottom sheet or as a
 * centered dialog, built from the component_modal layout with a toolbar, a content frame and a
 * two-button footer. onViewCreated looks up the views and attaches a BottomSheetBehavior to the
 * container, which starts locked and hidden. When the dialog is shown, initModal moves the sheet
 * to expanded or half-expanded so it slides in. On small screens, a bottom-sheet dismissal first
 * hides the sheet; the default callback sees STATE_HIDDEN and only then runs the real dismiss,
 * choosing between dismiss and dismissAllowingStateLoss through a shared flag. The setters act
 * through nullable view fields, so they do nothing until onViewCreated has run.
 */
package com.zalsavel.ui.components.modal

import android.animation.AnimatorInflater
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.DimenRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.zalsavel.ui.AutoSizeDialogFragment
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.sdk.R

abstract class OttoModalComponent : AutoSizeDialogFragment() {

    /**
     * Tells dismissAfterAnimation whether to finish with dismissAllowingStateLoss or with dismiss.
     * It is written by tryDismissWithAnimation and forced to true once the view is destroyed.
     */
    private var waitingForDismissAllowingStateLoss: Boolean = false

    /**
     * Root view from onViewCreated. setMergeContentLayout and getContentContainerLayout search it
     * for the content frame, so both do nothing before the view exists.
     */
    private var viewGroup: View? = null
    private var contentViewGroup: CoordinatorLayout? = null
    private var mcContainer: RelativeLayout? = null
    private var mcToolbarContainer: AppBarLayout? = null
    private var mcToolbar: Toolbar? = null
    private var mcBottomSheetBehaviorIndicator: View? = null
    private var mcFooterContainer: View? = null
    private var mcFooterPrimaryButton: Button? = null
    private var mcFooterSecondaryButton: Button? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var enableBottomSheetBehavior = true

    /**
     * Callbacks registered by callers. They are never attached to the behavior directly; the
     * delegate below forwards every event to them in insertion order, and
     * addBottomSheetBehaviorCallback keeps duplicates out.
     */
    private val bottomSheetBehaviorCallBacks = mutableListOf<BottomSheetBehavior.BottomSheetCallback>()

    /**
     * This single callback is attached to the behavior once in initBottomSheetBehavior. Because it
     * reads the list live, callers can add or remove entries at any time without touching the
     * behavior.
     */
    private val delegateBottomSheetBehaviourCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            for (bottomBehaviourCallback in bottomSheetBehaviorCallBacks) {
                bottomBehaviourCallback.onSlide(bottomSheet, slideOffset)
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            for (bottomBehaviourCallback in bottomSheetBehaviorCallBacks) {
                bottomBehaviourCallback.onStateChanged(bottomSheet, newState)
            }
        }
    }

    /**
     * Default callback that turns the sheet reaching STATE_HIDDEN into the actual dismissal.
     * setBottomSheetBehaviorCallback swaps it out, and after that a hidden sheet closes the
     * fragment only if the replacement does so itself.
     */
    private var bottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Checking isAdded stops the fragment from being dismissed a second time, for
                // example when the sheet is hidden again after the fragment has already been
                // removed.
                if (isAdded)
                    dismissAfterAnimation()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    abstract val modalType: ModalTypes

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Defers initModal until the dialog window is shown, so the sheet, hidden during setup,
        // animates into its first visible state.
        dialog?.setOnShowListener { initModal() }
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && isCancelable) {
                clearBackStackBeforeDismiss()
                true
            } else {
                false
            }
        }
        return view
    }

    override fun onDestroyView() {
        // Any dismissal that completes after the view is gone uses the state-loss path, even if it
        // was started with plain dismiss.
        waitingForDismissAllowingStateLoss = true
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (modalType == ModalTypes.MODAL_BOTTOM_SHEET) {
            // Only bottom-sheet modals get the fade window animation; the sheet's own slide
            // provides the movement.
            dialog?.window?.attributes?.windowAnimations = R.style.DialogComponent_Otto_Fade_Animation
        }

        dialog?.window?.run {
            // The flag lets the window draw behind the status bar, and the transparent colour then
            // shows the content through it.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ResourcesCompat.getColor(resources, android.R.color.transparent,
                    null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewGroup = view
        contentViewGroup = view.findViewById(R.id.contentViewGroup)
        mcContainer = view.findViewById(R.id.mc_container)
        mcToolbar = view.findViewById(R.id.mc_toolbar)
        mcToolbarContainer = view.findViewById(R.id.mc_toolbar_container)
        mcBottomSheetBehaviorIndicator = view.findViewById(R.id.mc_bottom_sheet_behavior_indicator)
        mcFooterContainer = view.findViewById(R.id.mc_footer_container)
        mcFooterPrimaryButton = view.findViewById(R.id.mc_footer_primary_btn)
        mcFooterSecondaryButton = view.findViewById(R.id.mc_footer_secondary_btn)

        // On large screens the content is given fixed dimension resources instead of the layout's
        // own size. setModalHeight and setModalWidth can override these later.
        if (isLargeScreen()) {
            contentViewGroup?.layoutParams?.apply {
                width = resources.getDimensionPixelSize(R.dimen.modal_auto_size_width)
                height = resources.getDimensionPixelSize(R.dimen.modal_auto_size_height)
            }
        }

        mcToolbar?.setNavigationOnClickListener {
            clearBackStackBeforeDismiss()
        }

        // Default behaviour of the secondary button. A listener passed to
        // setFooterSecondaryActionBtn replaces it.
        mcFooterSecondaryButton?.setOnClickListener { dismissDialog() }
        // Must run after mcContainer is found, because the behavior is taken from that view.
        initBottomSheetBehavior()
    }

    fun addBottomSheetBehaviorCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        if (!bottomSheetBehaviorCallBacks.contains(callback))
            bottomSheetBehaviorCallBacks.add(callback)
    }

    fun removeBottomSheetBehaviorCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        if (bottomSheetBehaviorCallBacks.contains(callback))
            bottomSheetBehaviorCallBacks.remove(callback)
    }

    /**
     * Replaces the default dismissing callback, both on the behavior and in the field, so a later
     * call removes the right one. If the behavior does not exist yet, only the field changes, and
     * initBottomSheetBehavior attaches the new callback.
     */
    fun setBottomSheetBehaviorCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetBehaviorCallback)
        bottomSheetBehavior?.addBottomSheetCallback(callback)
        bottomSheetBehaviorCallback = callback
    }

    /**
     * Only large screens get a size change; on other screens the bottom sheet's own layout
     * decides. getModalDimensionSize maps the match_parent and wrap_content dimension ids.
     */
    fun setModalHeight(@DimenRes modalHeightDimenRes: Int) {
        if (isLargeScreen()) {
            contentViewGroup?.layoutParams?.height = getModalDimensionSize(modalHeightDimenRes)
            contentViewGroup?.requestLayout()
        }
    }

    fun setModalWidth(@DimenRes modalWidthDimenRes: Int) {
        if (isLargeScreen()) {
            contentViewGroup?.layoutParams?.width = getModalDimensionSize(modalWidthDimenRes)
            contentViewGroup?.requestLayout()
        }
    }

    /**
     * Inflates straight into the content frame and attaches the result to it. requireActivity
     * throws if the fragment is not attached.
     */
    fun setMergeContentLayout(@LayoutRes resId: Int) {
        val inflater = requireActivity().layoutInflater
        inflater.inflate(resId, viewGroup?.findViewById<FrameLayout>(R.id.mc_content_container), true)
    }

    fun setMergeContentLayout(view: View) {
        viewGroup?.findViewById<FrameLayout>(R.id.mc_content_container)?.addView(view)
    }

    fun setFooterPrimaryActionBtn(primaryText: String? = null, onClickListener: View.OnClickListener? = null) {
        setFooterPrimaryActionBtn(primaryText, null, onClickListener)
    }

    fun setFooterSecondaryActionBtn(secondaryText: String? = null, onClickListener: View.OnClickListener? = null) {
        setFooterSecondaryActionBtn(secondaryText, null, onClickListener)
    }

    /**
     * The button is shown only for non-null, non-empty text; for example, passing "" hides it. A
     * null listener keeps the current click listener instead of clearing it.
     */
    fun setFooterPrimaryActionBtn(primaryText: String? = null, contentDescription: String? = null,
                                  onClickListener: View.OnClickListener? = null) {

        mcFooterPrimaryButton?.text = primaryText
        mcFooterPrimaryButton?.contentDescription = contentDescription
        mcFooterPrimaryButton?.setVisibilityVisibleOrGone(primaryText?.isNotEmpty() == true)
        onClickListener?.let { mcFooterPrimaryButton?.setOnClickListener(it) }
    }

    fun setFooterSecondaryActionBtn(secondaryText: String? = null, contentDescription: String? = null,
                                    onClickListener: View.OnClickListener? = null) {

        mcFooterSecondaryButton?.text = secondaryText
        val visibility = secondaryText?.isNotEmpty() == true
        mcFooterSecondaryButton?.contentDescription = contentDescription
        mcFooterSecondaryButton?.setVisibilityVisibleOrGone(visibility)
        // When the secondary button is hidden, tapping outside the sheet may dismiss the modal
        // instead, subject to the checks in enableCancelableFromTouchOutside.
        enableCancelableFromTouchOutside(visibility)
        onClickListener?.let { mcFooterSecondaryButton?.setOnClickListener(it) }
    }

    /** set modal footer primary action btn text String res from [primaryTextIdRes]
     * @param [primaryTextIdRes] string resource id
     * if you need the string value check: [setFooterPrimaryActionBtn]*/
    fun setFooterPrimaryActionBtn(@StringRes primaryTextIdRes: Int? = null,
                                  onClickListener: View.OnClickListener? = null) {
        setFooterPrimaryActionBtn(primaryTextIdRes, null, onClickListener)
    }

    /** set modal footer secondary action btn text String res from [secondaryTextIdRes]
     * @param [secondaryTextIdRes] string resource id
     * if you need the string value check: [setFooterSecondaryActionBtn]*/
    fun setFooterSecondaryActionBtn(@StringRes secondaryTextIdRes: Int? = null,
                                    onClickListener: View.OnClickListener? = null) {
        setFooterSecondaryActionBtn(secondaryTextIdRes, null, onClickListener)
    }

    /** set modal footer primary action btn text String res from [primaryTextIdRes] and contentDescriptionIdRes
     * if you need the string value check: [setFooterPrimaryActionBtn]*/
    fun setFooterPrimaryActionBtn(@StringRes primaryTextIdRes: Int? = null,
                                  @StringRes contentDescriptionIdRes: Int? = null,
                                  onClickListener: View.OnClickListener? = null) {

        // Each id is resolved on its own; a null id gives null, which hides the button (text) or
        // clears the content description.
        val primaryText = primaryTextIdRes?.let { getString(it) }
        val contentDescription = contentDescriptionIdRes?.let { getString(it) }
        setFooterPrimaryActionBtn(primaryText, contentDescription, onClickListener)
    }

    /** set modal footer secondary action btn text String res from [secondaryTextIdRes] and contentDescriptionIdRes
     * if you need the string value check: [setFooterSecondaryActionBtn]*/
    fun setFooterSecondaryActionBtn(@StringRes secondaryTextIdRes: Int? = null,
                                    @StringRes contentDescriptionIdRes: Int? = null,
                                    onClickListener: View.OnClickListener? = null) {

        val secondaryText = secondaryTextIdRes?.let { getString(it) }
        val contentDescription = contentDescriptionIdRes?.let { getString(it) }
        setFooterSecondaryActionBtn(secondaryText, contentDescription, onClickListener)
    }

    /**
     * Each back press or toolbar navigation tap pops one child fragment. The modal closes only
     * once the child back stack is empty.
     */
    private fun clearBackStackBeforeDismiss() {
        if (childFragmentManager.backStackEntryCount > 0) {
            // force to pop childFragmentManager
            childFragmentManager.popBackStack()
        } else {
            dismissDialog()
        }
    }

    /**
     * Small-screen bottom sheets close by hiding the sheet first. The superclass dismiss runs
     * directly only when no animation applies.
     */
    override fun dismiss() {
        if (!tryDismissWithAnimation(false)) {
            super.dismiss()
        }
    }

    override fun dismissAllowingStateLoss() {
        if (!tryDismissWithAnimation(true)) {
            super.dismissAllowingStateLoss()
        }
    }

    /**
     * Records which dismiss variant was asked for before the animation starts, because the
     * callback that finishes it runs later. Returns true when the animation path took over.
     */
    private fun tryDismissWithAnimation(allowingStateLoss: Boolean): Boolean {
        waitingForDismissAllowingStateLoss = allowingStateLoss
        return if (!isLargeScreen() && modalType == ModalTypes.MODAL_BOTTOM_SHEET) {
            dismissWithAnimation(bottomSheetBehavior)
            true
        } else {
            false
        }
    }

    private fun dismissDialog() {
        if (isLargeScreen() || modalType != ModalTypes.MODAL_BOTTOM_SHEET) {
            // Dialogs and large-screen modals go through the dialog's back handling instead of a
            // sheet animation.
            dialog?.onBackPressed()
        } else {
            dismissWithAnimation(bottomSheetBehavior)
        }
    }

    private fun dismissWithAnimation(behavior: BottomSheetBehavior<*>?) {
        // If the sheet is already hidden, setting STATE_HIDDEN again would produce no state change
        // and so no callback; dismissal is therefore done directly. Otherwise the hidden-state
        // callback completes it. A null behavior does nothing.
        if (behavior != null && behavior.state == STATE_HIDDEN) {
            dismissAfterAnimation()
        } else if (behavior != null) {
            behavior.state = STATE_HIDDEN
        }
    }

    /**
     * Id of the frame that setMergeContentLayout fills, for code that needs an id rather than the
     * view.
     */
    @get:IdRes
    val contentContainerLayoutId: Int
        get() = R.id.mc_content_container

    fun getContentContainerLayout(): View? {
        return viewGroup?.findViewById(R.id.mc_content_container)
    }

    override fun getMergeLayoutRes(): Int {
        return R.layout.component_modal
    }

    fun getToolbar(): Toolbar? {
        return mcToolbar
    }

    fun getToolbarLayout(): AppBarLayout? {
        return mcToolbarContainer
    }

    fun getFooterContainer(): View? {
        return mcFooterContainer
    }

    fun getFooterPrimaryActionBtn(): Button? {
        return mcFooterPrimaryButton
    }

    fun getFooterSecondaryActionBtn(): Button? {
        return mcFooterSecondaryButton
    }

    fun getBottomSheetBehavior(): BottomSheetBehavior<View>? {
        return bottomSheetBehavior
    }

    fun getBottomSheetBehaviorCallback(): BottomSheetBehavior.BottomSheetCallback {
        return bottomSheetBehaviorCallback
    }

    /**
     * Calls super, not the overrides, so this never re-enters tryDismissWithAnimation and its
     * animation loop.
     */
    private fun dismissAfterAnimation() {
        for (behaviorCallback in bottomSheetBehaviorCallBacks)
            bottomSheetBehavior?.removeBottomSheetCallback(behaviorCallback)
        if (waitingForDismissAllowingStateLoss) {
            super.dismissAllowingStateLoss()
            return
        }
        super.dismiss()
    }

    /**
     * The match_parent and wrap_content dimension ids work as markers for the layout constants;
     * any other id is read as a pixel offset, which is truncated.
     */
    private fun getModalDimensionSize(@DimenRes modalHeightDimenRes: Int): Int =
            when (modalHeightDimenRes) {
                R.dimen.match_parent -> ViewGroup.LayoutParams.MATCH_PARENT
                R.dimen.wrap_content -> ViewGroup.LayoutParams.WRAP_CONTENT
                else -> resources.getDimensionPixelOffset(modalHeightDimenRes)
            }

    private fun initBottomSheetBehavior() {
        // BottomSheetBehavior.from throws unless mcContainer is a CoordinatorLayout child with a
        // bottom sheet behavior set in the layout.
        bottomSheetBehavior = mcContainer?.let { BottomSheetBehavior.from<View>(it) }
        // The sheet starts locked; enableBottomSheetBehavior decides later, for small-screen
        // bottom sheets, whether it is unlocked.
        lockBottomSheet(true)
        bottomSheetBehavior?.skipCollapsed = true
        bottomSheetBehavior?.isFitToContents = true
        bottomSheetBehavior?.halfExpandedRatio = DEFAULT_HALF_EXPANDED_RATIO
        bottomSheetBehavior?.isHideable = true
        // Starting hidden lets initModal animate the sheet in when the dialog shows. It also makes
        // a dismiss before showing take the direct path in dismissWithAnimation.
        bottomSheetBehavior?.state = STATE_HIDDEN
        // The default callback is added before the delegate, so on STATE_HIDDEN the dismissal is
        // triggered before caller callbacks see the event.
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetBehaviorCallback)
        bottomSheetBehavior?.addBottomSheetCallback(delegateBottomSheetBehaviourCallback)
    }

    private fun initModal() {
        // Dialog-type modals and every large-screen modal open fully expanded and stay locked from
        // initBottomSheetBehavior.
        if (isLargeScreen() || modalType == ModalTypes.MODAL_DIALOG) {
            bottomSheetBehavior?.state = STATE_EXPANDED
        } else {
            bottomSheetBehavior?.state = STATE_HALF_EXPANDED
            // Reapplies the flag saved from any earlier enableBottomSheetBehavior call, now that
            // the sheet is visible.
            enableBottomSheetBehavior(enableBottomSheetBehavior)
        }
    }

    private fun lockBottomSheet(isLocked: Boolean) {
        (bottomSheetBehavior as LockableBottomSheetBehavior<View>).apply {
            locked = isLocked
        }
    }

    fun enableBottomSheetBehavior(enableBottomSheetBehavior: Boolean) {
        this.enableBottomSheetBehavior = enableBottomSheetBehavior
        mcBottomSheetBehaviorIndicator?.let {
            // The drag indicator is shown only on small screens with dragging enabled.
            it.setVisibilityVisibleOrGone(enableBottomSheetBehavior && !isLargeScreen())
        }

        // Without a visible toolbar, the app bar's elevation shadow is removed. API 21 does this
        // by clearing the outline provider, later versions by loading an unelevated state-list
        // animator.
        if (getToolbar()?.visibility != View.VISIBLE) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                getToolbarLayout()?.outlineProvider = null
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                getToolbarLayout()?.let {
                    val unelevated = AnimatorInflater.loadStateListAnimator(requireContext(), R.animator.appbar_state_unelevated_animator)
                    it.stateListAnimator = unelevated
                }
            }
        }

        // Dragging is locked when disabled or on large screens. For example, enabled=true gives
        // unlocked on a phone but locked on a large screen.
        lockBottomSheet(!enableBottomSheetBehavior || isLargeScreen())
    }

    private fun enableCancelableFromTouchOutside(isFooterSecondaryBtnEnabled: Boolean) {
        // Applies only to cancelable small-screen bottom sheets whose secondary button is hidden.
        // A tap on the outer content view then dismisses with animation.
        if (!isFooterSecondaryBtnEnabled && modalType == ModalTypes.MODAL_BOTTOM_SHEET && !isLargeScreen() && isCancelable) {
            contentViewGroup?.setOnClickListener { dismiss() }
            // consume clicks on the sheet itself so they don't dismiss the modal
            mcContainer?.setOnClickListener { }
        }
    }

    /**
     * Computes how much of the parent view the toolbar plus content fill. Content up to the limit
     * opens half-expanded at exactly that share; larger content opens fully expanded.
     */
    fun adjustModalHeight(view: View, viewContent: View) {
        if (!isLargeScreen()) {
            view.apply {
                viewTreeObserver.takeIf { it.isAlive }?.apply {
                    // This listener removes itself on its first layout pass, so the ratio is
                    // computed once.
                    addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                        view.viewTreeObserver.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(this)
                        val toolbarContainerHeight = view.findViewById<AppBarLayout>(R.id.mc_toolbar_container).measuredHeight
                        // Example: toolbar 100 px, content 500 px, view 1000 px gives 0.6, so
                        // half-expanded at 0.6. If the view measured 0, the result is Infinity or
                        // NaN; both fail the comparison below and lead to STATE_EXPANDED.
                        val modalHeightRatio = (toolbarContainerHeight + viewContent.measuredHeight).toFloat() /
                                view.measuredHeight

                        if (modalHeightRatio <= MAX_HALF_EXPANDED_RATIO) {
                            setModalHalfExpandedRatio(modalHeightRatio)
                            bottomSheetBehavior?.apply {
                                // Moving to COLLAPSED first makes the next assignment a real state
                                // change, so the sheet settles at the new ratio even if it was
                                // already half-expanded.
                                state = STATE_COLLAPSED
                                state = STATE_HALF_EXPANDED
                            }
                        } else {
                            bottomSheetBehavior?.state = STATE_EXPANDED
                        }
                        }
                    })
                }
            }
        }
    }

    fun setModalHalfExpandedRatio(ratio: Float) {
        // Caps the ratio only from above: 0.9 becomes 0.7, and 0.6 passes through unchanged. No
        // lower bound is applied here.
        val halfExpandedRatio = if (ratio >= MAX_HALF_EXPANDED_RATIO) MAX_HALF_EXPANDED_RATIO.toFloat() else ratio
        bottomSheetBehavior?.halfExpandedRatio = halfExpandedRatio
    }

    fun getBottomSheetBehaviorIndicator(): View? {
        return mcBottomSheetBehaviorIndicator
    }

    companion object {
        private const val MIN_HALF_EXPANDED_RATIO = 0.0
        private const val DEFAULT_HALF_EXPANDED_RATIO = 0.5f
        private const val MAX_HALF_EXPANDED_RATIO = 0.7
    }

}
