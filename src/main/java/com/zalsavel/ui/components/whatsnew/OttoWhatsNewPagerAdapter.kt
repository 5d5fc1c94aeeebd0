/*
 * Builds the pages of a What's New ViewPager, one inflated view per OttoWhatsNewItem. ViewPager
 * calls instantiateItem, which has getView inflate the page, fill in the text and illustration,
 * pick a style by position and wire the buttons. instantiateItem then adds the view to the pager
 * and returns it as the page key, and destroyItem removes it again. Layout depends on
 * isLargeScreen: phones show the subtitle, close button and sheet indicator, while large screens
 * hide them and add card margins. Button clicks are not acted on here but forwarded, with the
 * page's item, to the listener.
 */
package com.zalsavel.ui.components.whatsnew

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zalsavel.ui.components.illustration.OttoIllustration
import com.zalsavel.ui.extentions.setAccessibleTouchTarget
import com.zalsavel.ui.extentions.setUnderline
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.sdk.R

/**
 * The two content-description vars are read each time a page is built, so changing them affects
 * only pages instantiated afterwards.
 */
internal class OttoWhatsNewPagerAdapter(
    val context: Context,
    val items: List<OttoWhatsNewItem>,
    val subTitleText: String?,
    val pagerAdapterListener: OttoWhatsNewPagerAdapterListener,
    val isLargeScreen: Boolean = false,
    var pagerCloseBtnContentDescription: String? = null,
    var pagerSheetBehaviorIndicatorContentDescription: String? = null,
) : PagerAdapter() {

    /**
     * Pixel sizes are read once at construction. grid2x is the link CTA top margin and the
     * large-screen card margin, and grid3x is the intent CTA top margin.
     */
    private val grid2x: Int = context.resources.getDimensionPixelSize(R.dimen.grid_2x)
    private val grid3x: Int = context.resources.getDimensionPixelSize(R.dimen.grid_3x)

    private fun getBackgroundDrawable(
        cornerRadiusLarge: Float,
        @ColorRes backgroundColorRes: Int,
    ): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        // The eight values are the x and y radii of the four corners, so all corners get the same
        // rounding.
        drawable.cornerRadii = floatArrayOf(
            cornerRadiusLarge,
            cornerRadiusLarge,
            cornerRadiusLarge,
            cornerRadiusLarge,
            cornerRadiusLarge,
            cornerRadiusLarge,
            cornerRadiusLarge,
            cornerRadiusLarge
        )
        val color = ResourcesCompat.getColor(
            context.resources,
            backgroundColorRes,
            context.theme
        )
        drawable.setColor(color)
        return drawable
    }

    private fun getPagerStyle(index: Int): OttoWhatsNewStyles {
        return OttoWhatsNewStyles.findByIndex(index)
    }

    private fun getView(position: Int, container: ViewPager): View {
        val item: OttoWhatsNewItem = items[position]

        val inflater: LayoutInflater = LayoutInflater.from(container.context)

        // attachToRoot is false, so the container only supplies layout params; instantiateItem
        // adds the view itself, and adding it here as well would throw because the view would
        // already have a parent.
        val view: View = inflater.inflate(R.layout.pager_item_whats_new, container, false)

        val pagerContainer = view.findViewById<ConstraintLayout>(R.id.pager_container)

        val illustration = view.findViewById<OttoIllustration>(R.id.pager_illustration)
        val title = view.findViewById<TextView>(R.id.pager_title)
        val subtitle = view.findViewById<TextView>(R.id.pager_subtitle)
        val description = view.findViewById<TextView>(R.id.pager_description)
        val ctaButton = view.findViewById<Button>(R.id.pager_button_cta)
        val closeButton = view.findViewById<ImageView>(R.id.pager_button_close)
        val sheetBehaviorIndicator = view.findViewById<View>(R.id.pager_sheet_behavior_indicator)

        // The style follows the page position, not the item, so reordering items changes which
        // card colour and illustration style each page gets.
        val pagerStyle = getPagerStyle(position)

        pagerContainer.background = setContentBackgroundDrawable(pagerStyle.cardColor)

        illustration.setImageAndStyle(item.illustrationImage, pagerStyle.illustrationStyles)

        title.text = context.getString(item.titleTextResId)

        if (isLargeScreen) {
            // The cast requires the inflated container's layout params to be LinearLayoutCompat
            // ones, or it throws. The margins become grid2x on left, right and bottom and 0 on
            // top.
            val layoutParams =
                pagerContainer.layoutParams as LinearLayoutCompat.LayoutParams
            layoutParams.setMargins(grid2x, 0, grid2x, grid2x)
            pagerContainer.layoutParams = layoutParams
        } else {
            // On large screens the subtitle is hidden below, so its text is set only for phones.
            subtitle.text = subTitleText
        }

        description.text = context.getString(item.descriptionTextResId)

        val isPhone = !isLargeScreen

        setVisibilityVisibleOrGone(subtitle, isPhone)
        setVisibilityVisibleOrGone(closeButton, isPhone)
        setVisibilityVisibleOrGone(sheetBehaviorIndicator, isPhone)

        // Only the button's look is chosen here; carrying out the action is left to the listener.
        when(val cta = item.ctaType) {
            is OttoWhatsNewItemActionType.None -> {
                setVisibilityVisibleOrGone(ctaButton, false)
            }
            is OttoWhatsNewItemActionType.OpenUrl -> {
                setVisibilityVisibleOrGone(ctaButton, true)

                // URL actions render as an underlined link with the smaller grid2x gap above.
                setCTABtnStyle(
                    ctaBtn = ctaButton,
                    topMargin = grid2x,
                    backgroundColorRes = R.drawable.button_link_selector,
                    textColorRes = R.color.text_link_primary_selector,
                    textResId = item.ctaTextResId,
                    isUnderline = true,
                )
            }
            is OttoWhatsNewItemActionType.OpenIntent -> {
                setVisibilityVisibleOrGone(ctaButton, true)

                // Intent actions render as a secondary button, not underlined, with the larger
                // grid3x gap above.
                setCTABtnStyle(
                    ctaBtn = ctaButton,
                    topMargin = grid3x,
                    backgroundColorRes = R.drawable.button_secondary_selector_v2,
                    textColorRes = R.color.text_secondary_selector_v2,
                    textResId = item.ctaTextResId,
                    isUnderline = false,
                )
            }
        }

        // Each click listener captures this page's item, so the callback reports the page that was
        // clicked.
        closeButton.setOnClickListener {
            pagerAdapterListener.onCloseBtnClicked(item)
        }

        ctaButton.setOnClickListener {
            pagerAdapterListener.onCTABtnClicked(item)
        }

        // Without a resource id, the illustration keeps whatever description the layout gives it.
        // The close and indicator descriptions, by contrast, are always assigned, so a null var
        // clears them.
        item.illustrationContentDescriptionResId?.let {
            illustration.contentDescription =
                context.getString(it)
        }
        closeButton.contentDescription = pagerCloseBtnContentDescription
        sheetBehaviorIndicator.contentDescription = pagerSheetBehaviorIndicatorContentDescription

        item.ctaContentDescriptionResId?.let {
            ctaButton.contentDescription =
                context.getString(it)
        }

        return view
    }

    private fun setCTABtnStyle(
        ctaBtn: Button,
        topMargin: Int,
        @ColorRes backgroundColorRes: Int,
        @ColorRes textColorRes: Int,
        textResId: Int? = null,
        isUnderline: Boolean,
    ) {
        // Only the top margin changes; start, end and bottom are carried over. Reassigning
        // layoutParams makes the new margin take effect.
        val layoutParams =
            ctaBtn.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(
            layoutParams.marginStart,
            topMargin,
            layoutParams.marginEnd,
            layoutParams.bottomMargin
        )
        ctaBtn.layoutParams = layoutParams
        ctaBtn.setBackgroundResource(backgroundColorRes)
        val textColor = ResourcesCompat.getColor(context.resources, textColorRes, context.theme)
        ctaBtn.setTextColor(textColor)
        // A null id leaves the button's existing text from the layout.
        textResId?.let { ctaBtn.text = context.getString(textResId) }

        if (isUnderline) {
            setUnderline(ctaBtn)
        }

        setAccessibleTouchTarget(ctaBtn)
    }

    /**
     * Stacks two equally rounded layers, with the first array entry drawn underneath. The base is
     * backgroundDefault on phones or backgroundDefaultElevated on large screens, and the card
     * colour sits on top, so the base shows only where the card colour is translucent.
     */
    private fun setContentBackgroundDrawable(@ColorRes backgroundColorRes: Int): Drawable {
        val cornerRadiusLarge =
            context.resources.getDimensionPixelSize(R.dimen.corner_radius_large).toFloat()
        val backgroundDrawable = getBackgroundDrawable(cornerRadiusLarge, R.color.backgroundDefault)
        val fakeDrawable = if (isLargeScreen) {
            getBackgroundDrawable(cornerRadiusLarge, R.color.backgroundDefaultElevated)
        } else {
            backgroundDrawable
        }

        val contentDrawable = getBackgroundDrawable(cornerRadiusLarge, backgroundColorRes)

        val layerDrawable = LayerDrawable(arrayOf(fakeDrawable, contentDrawable))

        return layerDrawable
    }

    /**
     * instantiateItem returns the page view itself as its key, so a view matches a key only when
     * they are the same view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * The key is the view returned by instantiateItem, so the cast holds.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Assumes the container is a ViewPager; the cast throws otherwise.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val viewPager = container as ViewPager
        val view = getView(position, viewPager)
        viewPager.addView(view)
        return view
    }

    /**
     * The host implements this listener. Both callbacks receive the item of the page whose button
     * was pressed, and its ctaType says what the CTA should do.
     */
    interface OttoWhatsNewPagerAdapterListener {
        fun onCTABtnClicked(item: OttoWhatsNewItem)
        fun onCloseBtnClicked(item: OttoWhatsNewItem)
    }
}
