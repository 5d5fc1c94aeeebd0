/*
 * Shows a list of item pages in a ViewPager with a dot indicator inside a dialog whose content
 * slides up as a bottom sheet, while a background image and the pager background fade and scale
 * with the slide. Views are looked up in onViewCreated and cleared in onDestroyView, and most
 * helpers use checkNotNull, so calling them outside that window throws IllegalStateException. On
 * phones, dismissal hides the sheet first and finishes from the HIDDEN state callback, with a flag
 * choosing the state-loss variant. On large screens the sheet is locked and dismissal goes
 * straight to the superclass. The close button, toolbar navigation and back key report the current
 * item to subclass hooks and pop a child back stack entry before dismissing.
 */
package com.zalsavel.ui.components.whatsnew

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.zalsavel.ui.AutoSizeDialogFragment
import com.zalsavel.ui.components.modal.LockableBottomSheetBehavior
import com.zalsavel.ui.components.pagerindicator.OttoPagerIndicator
import com.zalsavel.ui.extentions.getBitmapFromView
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.zalsavel.ui.transitions.ZoomOutPageTransformer
import com.torlatro.sdk.R
import kotlin.math.min

/**
 * A modal that supports a list of What's New pages.
 */
internal abstract class OttoWhatsNew : AutoSizeDialogFragment(),
    OttoWhatsNewPagerAdapter.OttoWhatsNewPagerAdapterListener {

    private var contentViewGroup: CoordinatorLayout? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    private var appbarLayout: AppBarLayout? = null

    private var toolbar: Toolbar? = null
    private var backgroundImageView: ImageView? = null
    private var pagerBackgroundView: View? = null
    private var container: ViewGroup? = null
    /**
     * Readable from outside but assigned only here, in onViewCreated and onDestroyView.
     */
    var pagerIndicator: OttoPagerIndicator? = null
        private set
    private var viewpager: ViewPager? = null
    private var pagerAdapter: OttoWhatsNewPagerAdapter? = null
    /**
     * Created in initBottomSheetBehavior; lockBottomSheet casts it to LockableBottomSheetBehavior,
     * so the container's layout behavior must be that type or the cast throws.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Assigning a non-empty list rebuilds the adapter, which needs an attached context and the
     * view pager, so it must happen after onViewCreated; null or empty leaves the pager as it was.
     */
    var whatsNewItems: List<OttoWhatsNewItem>? = null
        set(value) {
            field = value
            initViewPager()
        }
    /**
     * The toolbar reads the title only in initToolbar during onViewCreated, so a later assignment
     * reaches the rebuilt adapter but not the toolbar text.
     */
    var whatsNewTitle: String? = null
        set(value) {
            field = value
            initViewPager()
        }

    /**
     * Passed to the adapter only when initViewPager builds it, so a change shows after the next
     * items or title assignment.
     */
    var pagerCloseBtnContentDescription: String? = null

    /**
     * The one callback registered with the behavior directly; it drives the slide effects and
     * dismissal and forwards events to bottomSheetBehaviorCallBacks.
     */
    private var bottomSheetBehaviorCallback: BottomSheetCallback? = null
    /**
     * External callbacks; the behavior never calls them itself, they run from the internal
     * callback's onSlide and onStateChanged.
     */
    private val bottomSheetBehaviorCallBacks: MutableList<BottomSheetCallback> = ArrayList()
    /**
     * Set by tryDismissWithAnimation and read in dismissAfterAnimation to pick
     * dismissAllowingStateLoss or dismiss; onDestroyView forces it true.
     */
    private var waitingForDismissAllowingStateLoss = false

    var pagerSheetBehaviorIndicatorContentDescription: String? = null

    abstract fun onCloseClicked(item: OttoWhatsNewItem)

    abstract fun onBackKeyClicked(item: OttoWhatsNewItem)

    abstract fun onItemDisplayed(item: OttoWhatsNewItem)

    override fun getMergeLayoutRes(): Int = R.layout.component_whats_new

    /**
     * Ignores duplicates; the list itself outlives the view, but adding requires the behavior to
     * exist.
     */
    fun addBottomSheetBehaviorCallback(callback: BottomSheetCallback): Unit =
        checkNotNull(bottomSheetBehavior) { "addBottomSheetBehaviorCallback was called either before onViewCreated or after onDestroyView" }
            .run {
                if (!bottomSheetBehaviorCallBacks.contains(callback)) {
                    bottomSheetBehaviorCallBacks.add(callback)
                }
            }

    /**
     * Removing a callback that was never added does nothing.
     */
    fun removeBottomSheetBehaviorCallback(callback: BottomSheetCallback): Unit =
        checkNotNull(bottomSheetBehavior) { "removeBottomSheetBehaviorCallback was called either before onViewCreated or after onDestroyView" }
            .run {
                if (bottomSheetBehaviorCallBacks.contains(callback)) {
                    bottomSheetBehaviorCallBacks.remove(callback)
                }
            }

    /**
     * Rebuilds the adapter from a copy of the items, so later changes to the caller's list do not
     * reach the pager until the next assignment.
     */
    private fun initViewPager() {
        (whatsNewItems ?: return)
            .takeIf { it.isNotEmpty() }
            ?.run {
                OttoWhatsNewPagerAdapter(
                    requireContext(),
                    this.toList(),
                    whatsNewTitle,
                    this@OttoWhatsNew,
                    isLargeScreen(),
                    pagerCloseBtnContentDescription,
                    pagerSheetBehaviorIndicatorContentDescription,
                ).also { pagerAdapter = it }
            }
            ?.let { adapter ->
                checkNotNull(viewpager)
                    .apply {
                        this.adapter = adapter
                        // Removing before adding keeps one registration of the listener when this
                        // runs again after the items or title change.
                        removeOnPageChangeListener(pagerIndicatorColorChangeListener)
                        addOnPageChangeListener(pagerIndicatorColorChangeListener)
                        // The indicator starts with the dot color for page 0, because
                        // onPageSelected only updates it on later page changes.
                        var selectedDotColor = getPagerIndicatorSelectedDotColor(0)
                        val pager = this

                        checkNotNull(pagerIndicator)
                            .apply {
                                setSelectedDotColor(selectedDotColor)
                                setupWithViewPager(pager)
                            }
                        // Drawing order is reversed while the zoom-out transform runs.
                        setPageTransformer(true, ZoomOutPageTransformer())
                    }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentViewGroup = view.findViewById(R.id.contentViewGroup)
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout)
        container = view.findViewById(R.id.whats_new_container)
        backgroundImageView = view.findViewById(R.id.whats_new_background)
        pagerBackgroundView = view.findViewById(R.id.whats_new_pager_background)
        toolbar = view.findViewById(R.id.whats_new_toolbar)
        appbarLayout = view.findViewById(R.id.whats_new_toolbar_container)
        viewpager = view.findViewById(R.id.whats_new_view_pager)
        pagerIndicator = view.findViewById(R.id.whats_new_pager_indicator)

        // Phones use the default background; large screens switch to the elevated color and a
        // fixed content size from dimension resources.
        var backgroundColor =
            ResourcesCompat.getColor(resources, R.color.backgroundDefault, context?.theme)
        if (isLargeScreen()) {
            contentViewGroup!!.layoutParams.width =
                resources.getDimensionPixelSize(R.dimen.modal_auto_size_width)
            contentViewGroup!!.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.modal_auto_size_height)
            backgroundColor =
                ResourcesCompat.getColor(resources, R.color.backgroundDefaultElevated, context?.theme)
        }

        coordinatorLayout!!.setBackgroundColor(backgroundColor)
        pagerBackgroundView!!.setBackgroundColor(backgroundColor)
        appbarLayout!!.setBackgroundColor(backgroundColor)

        // Must run before onStart, because initModal, dismiss and the callback methods all require
        // bottomSheetBehavior.
        initBottomSheetBehavior(container!!)
        initToolbar(appbarLayout!!, toolbar!!)

        dialog?.apply {
            setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                    // Only the key release of back is consumed, and only while cancelable; the
                    // press and other keys return false and keep their default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && isCancelable) {
                        getCurrentItem()?.apply { onBackKeyClicked(this) }
                        clearBackStackBeforeDismiss()
                        return true
                    }
                    return false
                }
            })
        }
    }

    /**
     * The passed item is ignored; the pager's current item is reported instead.
     */
    override fun onCloseBtnClicked(item: OttoWhatsNewItem) {
        getCurrentItem()?.apply { onCloseClicked(this) }
        clearBackStackBeforeDismiss()
    }

    /**
     * Large screens fade the window; on phones the visible exit comes from hiding the sheet in
     * dismissWithAnimation.
     */
    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        when {
            isLargeScreen() -> {
                dialog?.window?.attributes?.apply {
                    windowAnimations = R.style.DialogComponent_Otto_Fade_Animation
                }
            }
            else -> {
                dialog?.window?.attributes?.apply {
                    windowAnimations =
                        R.style.DialogComponent_Otto_Slide_Bottom_Animation_No_Anim_Exit
                }
            }
        }
    }

    private fun initBottomSheetBehavior(containerView: ViewGroup) {
        val behavior = BottomSheetBehavior.from<View>(containerView)
        bottomSheetBehavior = behavior
        enableBottomSheetBehavior(true)
        behavior.apply {
            // The sheet starts HIDDEN so that expanding it in onStart animates it in;
            // skipCollapsed makes a downward drag go straight to hidden.
            skipCollapsed = true
            isFitToContents = true
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN

            bottomSheetBehaviorCallback = object : BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                    // At slideOffset 1 (expanded) the complement is 0, giving scale 0.93, image
                    // alpha 0, pager background alpha 0.07 and no indicator shift; at 0 it gives
                    // scale 1, alpha 1, background alpha 0 and the indicator raised by 1.5 times
                    // its height.
                    val offsetComplement = 1 - slideOffset
                    val scale = getAdjustScale(offsetComplement)
                    val alpha = getAdjustAlpha(offsetComplement)

                    val imageView = checkNotNull(backgroundImageView)
                    imageView.scaleX = scale
                    imageView.scaleY = scale
                    imageView.alpha = alpha

                    checkNotNull(pagerBackgroundView).alpha = 1 - scale

                    val indicator = checkNotNull(pagerIndicator)
                    indicator.translationY =
                        (-indicator.height * alpha * PARALLAX_RATIO)

                    // External callbacks see the event after this fragment's own adjustments.
                    bottomSheetBehaviorCallBacks.forEach { it.onSlide(bottomSheet, slideOffset) }
                    // The background screenshot is retaken each time the sheet reaches exact full
                    // expansion.
                    if (slideOffset == 1f) {
                        initBackgroundImageView(imageView)
                    }
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    bottomSheetBehaviorCallBacks.forEach { it.onStateChanged(bottomSheet, newState) }
                    // The isAdded check stops a hide after the fragment is removed from starting a
                    // second dismissal.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded) {
                        dismissAfterAnimation()
                    }
                }
            }
            addBottomSheetCallback(bottomSheetBehaviorCallback!!)
        }
    }

    private fun initToolbar(appBarContainer: AppBarLayout, toolbar: Toolbar) {
        // The toolbar shows only on large screens; its navigation button behaves like the close
        // button.
        appBarContainer.setVisibilityVisibleOrGone(isLargeScreen())
        toolbar.title = whatsNewTitle

        toolbar.setNavigationOnClickListener {
            getCurrentItem()?.apply { onCloseClicked(this) }
            clearBackStackBeforeDismiss()
        }
    }

    override fun onDestroyView() {
        // Set before teardown, so a dismissal finishing after the view is gone uses the state-loss
        // path.
        waitingForDismissAllowingStateLoss = true
        super.onDestroyView()
        dialog?.setOnKeyListener(null)

        contentViewGroup = null
        coordinatorLayout = null
        appbarLayout = null
        toolbar = null
        backgroundImageView = null
        pagerBackgroundView = null
        container = null
        viewpager = null
        pagerIndicator = null
        pagerAdapter = null
        // After this, dismiss, dismissAllowingStateLoss and the callback methods throw until a new
        // view is created.
        bottomSheetBehavior = null
    }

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
     * Returns false on large screens so the caller dismisses directly; on phones it starts the
     * hide animation and returns true, with the real dismissal coming later from onStateChanged.
     */
    private fun tryDismissWithAnimation(allowingStateLoss: Boolean): Boolean =
        checkNotNull(bottomSheetBehavior) { "tryDismissWithAnimation was called either before onViewCreated or after onDestroyView" }
            .run {
                waitingForDismissAllowingStateLoss = allowingStateLoss
                if (isLargeScreen()) {
                    false
                } else {
                    dismissWithAnimation(this)
                    true
                }
            }

    private fun dismissWithAnimation(behavior: BottomSheetBehavior<*>) {

        // Setting HIDDEN on an already hidden sheet fires no state change, so the dismissal is
        // finished here instead of waiting for the callback.
        if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            dismissAfterAnimation()
        } else {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Calls the superclass dismiss methods explicitly, because the overrides would start the hide
     * animation again.
     */
    private fun dismissAfterAnimation() =
        checkNotNull(bottomSheetBehavior) { "dismissAfterAnimation was called either before onViewCreated or after onDestroyView" }
            .run {
                bottomSheetBehaviorCallBacks.forEach { removeBottomSheetCallback(it) }
                if (waitingForDismissAllowingStateLoss) {
                    super@OttoWhatsNew.dismissAllowingStateLoss()
                } else {
                    super@OttoWhatsNew.dismiss()
                }
            }

    /**
     * Expanding on every start slides the sheet up from its initial HIDDEN state.
     */
    override fun onStart() {
        super.onStart()
        initModal()
    }

    private fun initModal() =
        checkNotNull(bottomSheetBehavior) { "initModal was called either before onViewCreated or after onDestroyView" }
            .apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }

    /**
     * With child fragments stacked, a close or back press pops one entry and keeps the dialog
     * open; only an empty back stack dismisses.
     */
    private fun clearBackStackBeforeDismiss() =
        when {
            childFragmentManager.backStackEntryCount > 0 ->
                childFragmentManager.popBackStack()
            else -> dismissDialog()
        }

    private fun dismissDialog() =
        checkNotNull(bottomSheetBehavior) { "dismissDialog was called either before onViewCreated or after onDestroyView" }
            .run {
                when {
                    isLargeScreen() -> {
                        // Goes through the dialog's back handling rather than the sheet animation.
                        dialog?.onBackPressed()
                    }
                    else -> {
                        dismissWithAnimation(this)
                    }
                }
            }

    private fun initBackgroundImageView(backgroundImageView: ImageView) {
        // The screenshot background is only used on phones
        if (!isLargeScreen() && isAdded && !requireActivity().isFinishing) {

            val rootView =
                requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
                    .getChildAt(0) as ViewGroup
            val bitmap = rootView.getChildAt(0).getBitmapFromView()

            backgroundImageView.apply {
                setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Indexes the items with the pager's current page; returns null when the list is null or
     * empty, and throws when the pager is gone.
     */
    private fun getCurrentItem(): OttoWhatsNewItem? =
        whatsNewItems
            ?.takeIf { it.isNotEmpty() }
            ?.run { this[checkNotNull(getViewPager()).currentItem] }

    private val pagerIndicatorColorChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {

            @Override
            override fun onPageScrollStateChanged(state: Int) {
            }

            @Override
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Only page selection matters; it notifies the subclass and recolors the selected dot.
            @Override
            override fun onPageSelected(position: Int) {
                getCurrentItem()?.apply { onItemDisplayed(this) }

                val newIndicatorSelectedColor = getPagerIndicatorSelectedDotColor(position)
                checkNotNull(pagerIndicator) { "attempted to update onPageSelected before onViewCreated or after onDestroyView" }
                    .resetSelectedDotColor(
                        position,
                        newIndicatorSelectedColor
                    )
            }
        }

    @ColorInt
    private fun getPagerIndicatorSelectedDotColor(position: Int): Int {
        // The dot color resource comes from OttoWhatsNewStyles for the page index and is resolved
        // against the current theme.
        val newStyles = OttoWhatsNewStyles.findByIndex(position)

        return ResourcesCompat.getColor(resources, newStyles.dotColor, context?.theme)
    }

    /**
     * Large screens stay locked whatever is passed; on a phone, true unlocks and false locks.
     */
    fun enableBottomSheetBehavior(enableBottomSheetBehavior: Boolean) {
        lockBottomSheet(!enableBottomSheetBehavior || isLargeScreen())
    }

    @Suppress("UNCHECKED_CAST")
    private fun lockBottomSheet(isLocked: Boolean) {
        (bottomSheetBehavior as LockableBottomSheetBehavior<View>).locked = isLocked
    }

    /**
     * Maps offset 0 to 0.93 and offset 1 to 1, clamping larger offsets at 1; for example, 0.5
     * gives 0.965.
     */
    private fun getAdjustScale(offset: Float): Float =
        min(1f, MAX_SCALE_ALPHA + offset * (1f - MAX_SCALE_ALPHA))

    /**
     * Algebraically this returns the offset unchanged.
     */
    private fun getAdjustAlpha(offset: Float): Float =
        (1f - (1f - offset)) // value goes from 0 to 1 linearly

    /**
     * Unregisters the previous internal callback before registering the new one, so only one
     * drives the slide effects.
     */
    private fun setBottomSheetBehaviorCallback(callback: BottomSheetCallback) {
        checkNotNull(bottomSheetBehavior) { "Attempting to set bottom sheet callback $callback before onViewCreated or after onDestroyView" }
            .apply {
                bottomSheetBehaviorCallback?.let { removeBottomSheetCallback(it) }
                addBottomSheetCallback(callback)
                bottomSheetBehaviorCallback = callback
            }
    }

    /**
     * Null before onViewCreated and after onDestroyView.
     */
    fun getViewPager(): ViewPager? = viewpager

    fun getViewPagerAdapter(): OttoWhatsNewPagerAdapter? = pagerAdapter

    companion object {
        private const val PARALLAX_RATIO = 1.5f
        /**
         * The sheet's background image shrinks to 93% of its size at full expansion.
         */
        private const val MAX_SCALE_ALPHA = 0.93f
    }
}
