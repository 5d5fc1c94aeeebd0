/*
 * Dialog that pages through onboarding slides with next and previous buttons, a page indicator and
 * a toolbar close button, and reports progress through the constructor callbacks. The view binding
 * is inflated in onCreateDialog and used both as the AlertDialog's view and as onCreateView's
 * result, so onCreateDialog must run first, as DialogFragment arranges. onViewCreated then wires
 * the pager, whose page-change listener keeps the button label, the previous button and the
 * indicator in step with the current slide. A next click on the last slide calls the finish
 * callback and closes the dialog.
 */
package com.fenvevo.designlib.circuitui.components

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.databinding.SumupOnboardingPaginationBinding
import com.fenvevo.designlib.circuitui.models.OnboardingSlide

class SumUpOnboardingPaginationDialog(
    private val onboardingSlides: List<OnboardingSlide> = emptyList(),
    private val onNextStepButtonClicked: (position: Int) -> Unit = {},
    private val onFinishButtonClicked: () -> Unit = {},
    private val onDismissDialogClicked: () -> Unit = {},
    private val animate: Boolean = false,
    cancelable: Boolean = true
) : DialogFragment() {

    private lateinit var binding: SumupOnboardingPaginationBinding
    // Lazy because resources are only available once the fragment is attached; first read in
    // onCreateDialog.
    private val isTablet by lazy { resources.getBoolean(R.bool.isTablet) }

    init {
        // Set at construction so the flag is in place before show is called.
        isCancelable = cancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        // Returns the root already given to the dialog in onCreateDialog; the lateinit binding
        // throws if that step has not run.
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = SumupOnboardingPaginationBinding.inflate(LayoutInflater.from(context))
        // Tablets get the rounded-corner style, other devices the full-screen one.
        val dialogStyle = if (isTablet) {
            R.style.SumUpRoundedCornersDialog
        } else {
            R.style.SumUpFullScreenDialog
        }
        return AlertDialog.Builder(requireContext(), dialogStyle)
            .setView(binding.root)
            .create()
    }

    fun show(manager: FragmentManager) {
        // Uses the class name as the fragment tag.
        super.show(manager, SumUpOnboardingPaginationDialog::class.java.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The system recreates the fragment through the no-argument constructor, which has neither
        // slides (their drawables) nor callbacks (lambdas) to restore, so that copy closes itself.
        if (onboardingSlides.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        if (animate) {
            setupScreenAnimation()
        }
        initUI()
    }

    private fun setupScreenAnimation() {
        val window = dialog?.window ?: return
        val params = window.attributes
        // Sets the animation style on the window's attribute object returned by window.attributes.
        params.windowAnimations = R.style.SumUpOnboardingDialogAnimation
    }

    private fun initUI() {
        val paginationAdapter = SumUpOnboardingPaginationAdapter(requireContext(), onboardingSlides)
        // Fade from fully transparent to opaque, attached to the pager only when animate is true.
        val animation = AlphaAnimation(0f, 1f)
        // Requires at least one slide; onViewCreated dismisses the dialog for an empty list.
        binding.btnNext.setText(onboardingSlides[0].buttonText)
        binding.onboardingPager.let { pager ->
            pager.adapter = paginationAdapter
            if (animate) {
                pager.animation = animation
            }
            // onPageSelected fires both for swipes and for the button-driven currentItem changes,
            // so these three updates follow any page change.
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    binding.btnNext.setText(onboardingSlides[position].buttonText)
                    setPreviousButtonVisibility(position)
                    binding.indicator.selectPage(position, true)
                }
            })
        }
        binding.indicator.attachToViewPager(binding.onboardingPager)
        binding.btnNext.setOnClickListener { nextStep() }
        binding.btnPrevious.setOnClickListener { previousStep() }
        // Closing calls only the dismiss callback, never onFinishButtonClicked.
        binding.toolbar.setNavigationOnClickListener {
            onDismissDialogClicked.invoke()
            dismiss()
        }
    }

    private fun previousStep() {
        // Does nothing on the first slide.
        if (binding.onboardingPager.currentItem > 0) {
            binding.onboardingPager.currentItem = binding.onboardingPager.currentItem - 1
        }
    }

    // The next callback fires before the last-slide check, so it fires on the last slide too. With
    // 3 slides: a click at position 1 reports 1 and moves to 2; a click at 2 reports 2, calls
    // finish and dismisses.
    private fun nextStep() {
        val position = binding.onboardingPager.currentItem
        onNextStepButtonClicked(position)
        if (position == onboardingSlides.size - 1) {
            onFinishButtonClicked.invoke()
            dismiss()
            return
        }
        binding.onboardingPager.currentItem = position + 1
    }

    // Runs only on page changes, so the buttons keep the layout's own state until the first
    // change. Visibility and width switch at once, without waiting for the 1000 ms alpha
    // animation.
    fun setPreviousButtonVisibility(position: Int) {
        if (position == 0) {
            binding.btnPrevious.animate().alpha(0.1f).duration = 1000
            binding.btnPrevious.visibility = View.GONE
            binding.btnNext.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            binding.btnPrevious.animate().alpha(1f).duration = 1000
            binding.btnPrevious.visibility = View.VISIBLE
            binding.btnNext.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
}
