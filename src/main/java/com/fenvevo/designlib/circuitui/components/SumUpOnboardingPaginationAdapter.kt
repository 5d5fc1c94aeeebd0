/*
 * Feeds a ViewPager from a fixed list of onboarding slides. The pager asks getCount for the number
 * of pages, instantiateItem inflates and adds a page, and destroyItem removes it again. The page's
 * root view itself serves as the page key.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.fenvevo.designlib.circuitui.databinding.SumupOnboardingSlideBinding
import com.fenvevo.designlib.circuitui.models.OnboardingSlide

/**
 * One page per onboarding slide, showing its image, title and body.
 */
class SumUpOnboardingPaginationAdapter(
    private val context: Context,
    private val onboardingSlides: List<OnboardingSlide>,
) : PagerAdapter() {

    /**
     * An empty list gives no pages.
     */
    override fun getCount(): Int = onboardingSlides.size

    /**
     * An identity check is enough, because instantiateItem returns the very root view it adds.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val slide = onboardingSlides[position]
        // attachToRoot is false, so the root gets the container's layout params but is not added
        // yet. It is added once, just below.
        val binding = SumupOnboardingSlideBinding.inflate(LayoutInflater.from(context), container, false)
        binding.ivOnboardingSlideImage.setImageDrawable(slide.image)
        binding.tvOnboardingSlideTitle.text = slide.title
        binding.tvOnboardSlideBody.text = slide.body
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because every key comes from instantiateItem as a View.
        container.removeView(`object` as View)
    }
}
