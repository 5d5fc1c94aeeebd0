/*
 * A card that shows a notification banner with an optional tier badge, title, body, image, custom
 * view, call-to-action button and dismiss icon. The init block inflates the child layout, drops
 * the card's stroke and elevation, rounds corners from a theme token, then reads the XML
 * attributes once through setupViews. setupViews passes each attribute to the same public setters
 * that callers use later, so the XML and code paths share one set of visibility rules. Most
 * setters hide their child with GONE on empty input, so the card shrinks around whatever is left.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicator
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorSize
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorType
import com.fenvevo.designlib.circuitui.extensions.getAttrColor
import com.fenvevo.designlib.circuitui.models.SumUpButtonType
import com.fenvevo.designlib.circuitui.models.SumUpNotificationBannerStyle
import com.fenvevo.designlib.circuitui.models.getButtonTypeFromIndex
import com.fenvevo.designlib.circuitui.utils.ViewUtils
import kotlin.LazyThreadSafetyMode

class SumUpNotificationBanner @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attributes, defStyleAttr) {

    /**
     * The lookup is unsynchronized and cached on first use, so the first access must come after
     * inflate in init has attached the children, and it must run on one thread.
     */
    private val tierIndicator: SumUpTierIndicator by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.notification_banner_tier_indicator)
    }
    private val titleView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.notification_banner_title)
    }
    private val bodyView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.notification_banner_body)
    }
    private val imageView: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.notification_banner_image)
    }
    private val frameLayout: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.notification_banner_frame_layout)
    }
    private val ctaButton: SumUpButton by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.notification_banner_cta_button)
    }
    private val dismissButton: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.notification_banner_dismiss)
    }

    init {
        // Must run before setupViews, because every lazy child lookup depends on these inflated
        // views being present.
        inflate(context, R.layout.sumup_notification_banner, this)

        strokeWidth = 0
        elevation = 0F
        radius = ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.circuitUi_tokens_corner_radius_Kilo)

        // The TypedArray is recycled right after setupViews, so no setter may keep a reference to
        // it.
        val styledAttributes = context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpNotificationBanner,
            defStyleAttr,
            0
        )

        setupViews(styledAttributes)

        styledAttributes.recycle()
    }

    fun setTitle(title: CharSequence?) {
        titleView.apply {
            // Null and an empty string both hide the title; the text is still assigned, so a
            // hidden view holds the cleared value.
            visibility = if (title.isNullOrEmpty()) GONE else VISIBLE
            text = title
        }
    }

    fun setDescription(description: CharSequence?) {
        bodyView.apply {
            visibility = if (description.isNullOrEmpty()) GONE else VISIBLE
            text = description
        }
    }

    fun setButtonTitle(buttonTitle: String?) {
        ctaButton.apply {
            visibility = if (buttonTitle.isNullOrEmpty()) GONE else VISIBLE
            text = buttonTitle
        }
    }

    fun setImage(@DrawableRes imageResourceId: Int) {
        imageView.apply {
            // The image is hidden when there is no resource, or when the isSmallScreen resource
            // boolean is true even if a valid drawable is given. The resource is set either way.
            visibility = if (imageResourceId == Resources.ID_NULL || resources.getBoolean(R.bool.isSmallScreen)) {
                GONE
            } else {
                VISIBLE
            }
            setImageResource(imageResourceId)
        }
    }

    /**
     * Replaces any earlier custom view. A null view clears the frame and hides it again.
     */
    fun setView(view: View?) {
        frameLayout.apply {
            // Clearing first keeps at most one custom view in the frame.
            removeAllViews()
            view?.let { addView(it) }
            visibility = if (view == null) GONE else VISIBLE
        }
    }

    fun setButtonType(type: ButtonType) {
        // Maps the public enum to the model button type; the when covers every ButtonType value.
        ctaButton.type = when (type) {
            ButtonType.PRIMARY -> SumUpButtonType.PRIMARY
            ButtonType.SECONDARY -> SumUpButtonType.SECONDARY
            ButtonType.TERTIARY -> SumUpButtonType.TERTIARY
        }
    }

    fun setButtonAction(action: () -> Unit) {
        // Replaces any earlier click listener; every click calls the latest action.
        ctaButton.setOnClickListener { action() }
    }

    /**
     * Only the title, body and dismiss icon take the content color. The call-to-action button
     * keeps its own styling.
     */
    fun setBannerStyle(style: SumUpNotificationBannerStyle) {
        setCardBackgroundColor(context.getAttrColor(style.backgroundColorAttrRes))
        val contentColor = context.getAttrColor(style.contentColorAttrRes)
        titleView.setTextColor(contentColor)
        bodyView.setTextColor(contentColor)
        dismissButton.setColorFilter(contentColor)
    }

    fun setDismissable(isBannerDismissable: Boolean) {
        dismissButton.visibility = if (isBannerDismissable) VISIBLE else GONE
    }

    fun setDismissButtonAction(action: () -> Unit) {
        dismissButton.setOnClickListener { action() }
    }

    fun setTierIndicator(
        type: SumUpTierIndicatorType?,
        size: SumUpTierIndicatorSize = SumUpTierIndicatorSize.S,
    ) {
        // A null type only hides the indicator, and the earlier type and size stay set on it.
        if (type != null) {
            tierIndicator.type = type
            tierIndicator.size = size
            tierIndicator.isVisible = true
        } else {
            tierIndicator.isVisible = false
        }
    }

    private fun setupViews(styledAttributes: TypedArray) {
        // When the style attribute is absent, index 0 is passed to
        // SumUpNotificationBannerStyle.from.
        setBannerStyle(
            SumUpNotificationBannerStyle.from(
                styledAttributes.getInt(R.styleable.SumUpNotificationBanner_sumupNotificationBannerStyle, 0)
            )
        )
        // A missing attribute gives null, so the title and description start hidden.
        setTitle(styledAttributes.getString(R.styleable.SumUpNotificationBanner_sumupTitle))
        setDescription(styledAttributes.getString(R.styleable.SumUpNotificationBanner_sumupDescription))
        // When the attribute is absent, index 0 is passed to getButtonTypeFromIndex.
        ctaButton.type = styledAttributes.getInt(R.styleable.SumUpNotificationBanner_sumupButtonType, 0).let {
            getButtonTypeFromIndex(it)
        }
        // setButtonTitle is called only when the attribute exists, so without it the button keeps
        // the visibility the inflated layout gives it.
        styledAttributes.getString(R.styleable.SumUpNotificationBanner_sumupNotificationBannerActionText)
            ?.let { setButtonTitle(it) }
        // With no sumupImage set, Resources.ID_NULL reaches setImage and hides the image.
        setImage(styledAttributes.getResourceId(R.styleable.SumUpNotificationBanner_sumupImage, Resources.ID_NULL))
        // The dismiss icon is hidden unless the attribute is true.
        setDismissable(
            isBannerDismissable = styledAttributes.getBoolean(
                R.styleable.SumUpNotificationBanner_sumupNotificationBannerIsDismissable,
                false
            )
        )

        // Index 0 is the only tier type (Plus); any other value hides the indicator.
        val tierIndicatorType = styledAttributes.getInt(R.styleable.SumUpNotificationBanner_tierIndicatorType, -1)
            .takeIf { it == 0 }?.let { SumUpTierIndicatorType.Plus }
        // An absent attribute gives -1, and any index outside entries falls back to S through
        // getOrElse. For example, -1 gives S, and 0 gives the first entry.
        val tierIndicatorSize = SumUpTierIndicatorSize.entries
        val tierIndicatorSizeIndex =
            styledAttributes.getInt(R.styleable.SumUpNotificationBanner_tierIndicatorSize, -1)
        setTierIndicator(
            type = tierIndicatorType,
            size = tierIndicatorSize.getOrElse(tierIndicatorSizeIndex) { SumUpTierIndicatorSize.S },
        )
    }

    /**
     * These are the public button types accepted by setButtonType, which maps each one to the
     * matching SumUpButtonType.
     */
    enum class ButtonType {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }
}
