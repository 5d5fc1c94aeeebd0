/*
 * Builds an empty-state view from XML attributes. The view shows an image (either an illustration
 * or a drawable with an optional tint), a title, a subtitle, a call-to-action button and
 * accessibility descriptions. init reads the attributes into private fields, then inflates the
 * layout, and then initUI pushes those fields into the child views through the same public setters
 * that callers use later. The child views are looked up by id on every access, so they only exist
 * once inflateView has run. Button clicks are forwarded to a callbacks object registered with
 * setEmptyStateComponentCallbacks. An Animatable drawable is kept so that showImageAnim can start
 * it.
 */
package com.zalsavel.ui.components.emptystate

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import com.zalsavel.ui.components.button.OttoButton
import com.zalsavel.ui.components.illustration.OttoIllustration
import com.zalsavel.ui.components.illustration.OttoIllustrationImages
import com.zalsavel.ui.components.illustration.OttoIllustrationStyles
import com.zalsavel.ui.extentions.setAccessibleTouchTarget
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.sdk.R
import kotlin.jvm.JvmOverloads

class OttoEmptyStateComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only when a drawable passed to setImageDrawable(Drawable) is Animatable. A later
     * non-animatable or null drawable leaves it unchanged.
     */
    private var imageAnimatedVectorDrawable: Animatable? = null

    @DrawableRes
    private var imageDrawableResId: Int = 0
    @ColorInt
    private var imageDrawableTintResColor: Int = 0

    /**
     * Stays null until setEmptyStateComponentCallbacks is called, so button clicks before that
     * point go nowhere.
     */
    private var emptyStateComponentCallbacks: EmptyStateComponentCallbacks? = null

    private var imageContentDescription: String? = null
    private var titleContentDescription: String? = null
    private var subTitleContentDescription: String? = null
    private var ctaContentDescription: String? = null

    private var esGroupContentDescription: String? = null

    /**
     * When this is non-null after parsing, initUI shows the illustration and ignores the srcCompat
     * drawable and the tint.
     */
    private var illustrationImage: OttoIllustrationImages? = null
    private var illustrationStyles: OttoIllustrationStyles = OttoIllustrationStyles.DEFAULT
    private var titleText: String? = null
    private var subTitleText: String? = null
    private var ctaText: String? = null

    private var imageSize: EmptyStateImageSizes = EmptyStateImageSizes.SIZE_DEFAULT

    /**
     * The order matters: the fields must be filled before initUI reads them, and the layout must
     * be inflated before any of the findViewById getters below are used.
     */
    init {
        initAttributes(attrs)

        inflateView(context)
        initUI()
    }

    /**
     * Each getter calls findViewById on every access rather than caching the view.
     */
    val imageView: OttoIllustration
        get() = findViewById(R.id.empty_state_imageView)
    val titleView: TextView
        get() = findViewById(R.id.empty_state_title_textView)
    val subTitleView: TextView
        get() = findViewById(R.id.empty_state_subtitle_textView)
    val ctaView: OttoButton
        get() = findViewById(R.id.empty_state_cta)

    /**
     * The TypedArray is recycled in finally, so it is released even if one of the reads throws.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        // Load attributes
        context.obtainStyledAttributes(
            attrs, R.styleable.OttoEmptyStateComponent
        )
            .apply {
                try {
                    imageDrawableResId =
                        getResourceId(R.styleable.OttoEmptyStateComponent_srcCompat, 0)
                    // -1 is passed as the default when i_image is absent, and the result may be
                    // null.
                    illustrationImage =
                        OttoIllustrationImages.findByValue(
                            getInt(
                                R.styleable.OttoEmptyStateComponent_i_image,
                                -1
                            )
                        )
                    illustrationStyles =
                        OttoIllustrationStyles.findByValue(
                            getInt(
                                R.styleable.OttoEmptyStateComponent_i_styles,
                                OttoIllustrationStyles.DEFAULT.value
                            )
                        )
                    imageSize = EmptyStateImageSizes.findByValue(
                        getInt(
                            R.styleable.OttoEmptyStateComponent_es_imgSize,
                            EmptyStateImageSizes.SIZE_DEFAULT.value
                        )
                    )
                    // An unset es_imgTint yields 0, which later means no tint is applied.
                    imageDrawableTintResColor =
                        getColor(R.styleable.OttoEmptyStateComponent_es_imgTint, 0)
                    titleText = getString(R.styleable.OttoEmptyStateComponent_es_titleText)
                    subTitleText = getString(R.styleable.OttoEmptyStateComponent_es_subtitleText)
                    ctaText = getString(R.styleable.OttoEmptyStateComponent_es_ctaText)
                    imageContentDescription =
                        getString(R.styleable.OttoEmptyStateComponent_es_imageContentDescription)
                    titleContentDescription =
                        getString(R.styleable.OttoEmptyStateComponent_es_titleContentDescription)
                    subTitleContentDescription =
                        getString(R.styleable.OttoEmptyStateComponent_es_subtitleContentDescription)
                    ctaContentDescription =
                        getString(R.styleable.OttoEmptyStateComponent_es_ctaContentDescription)
                    esGroupContentDescription =
                        getString(R.styleable.OttoEmptyStateComponent_es_groupContentDescription)
                } finally {
                    recycle()
                }
            }
    }

    private fun inflateView(context: Context) {
        // The layout is inflated with this view as root, so its children attach directly to this
        // ConstraintLayout.
        View.inflate(context, R.layout.component_empty_state, this)
    }

    private fun adjustViewVerticalOffset() {
        // Waits for the first layout pass so the ancestor's height is known. The listener then
        // removes itself, so the offset is computed only once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Uses the grandparent's height. The result is 0 when there is no grandparent or
                // it is not a View, which gives zero padding.
                val parentHeight = (parent?.parent as? View)?.height ?: 0
                // Example: a grandparent height of 2000 px gives 2000 × 0.03 / 2 = 30 px; toInt
                // truncates any fraction.
                val offset = (parentHeight * 0.03 / 2).toInt()

                // This replaces all four paddings, so any start, top or end padding is reset to 0.
                setPaddingRelative(0, 0, 0, offset)
            }
        })
    }

    private fun initUI() {
        // The illustration takes precedence over the drawable. The tint is applied only on the
        // drawable path.
        illustrationImage?.let { setIllustrationImage(it, illustrationStyles) }
            ?: run {
                setImageDrawable(imageDrawableResId)
                setImageDrawableTint(imageDrawableTintResColor)
            }
        // The size applies to whichever image path was taken above.
        setImageDrawableSize(imageSize)
        setTitleText(titleText)
        setSubTitleText(subTitleText)
        setCTAText(ctaText)

        // Registered during construction; it runs on the first global layout after that.
        adjustViewVerticalOffset()
        setImageContentDescription(imageContentDescription)
        setTitleContentDescription(titleContentDescription)
        setSubTitleContentDescription(subTitleContentDescription)
        setCTAContentDescription(ctaContentDescription)

        setCTATouchTarget()
        setGroupContentDescription(esGroupContentDescription)
    }

    private fun setCTATouchTarget() {
        ctaView.setAccessibleTouchTarget()
    }

    fun setCTAContentDescription(contentDescription: String?) {
        ctaView.contentDescription = contentDescription
    }

    fun setCTAText(text: String?) {
        ctaView.text = text
        // Visibility follows whether the text is non-empty, so both null and "" pass false.
        setVisibilityVisibleOrGone(ctaView, !text.isNullOrEmpty())

        // A new listener is set on every call, replacing the previous one. It forwards the clicked
        // view to the current callbacks, if any.
        ctaView.setOnClickListener {
            emptyStateComponentCallbacks?.onCTAClicked(it)
        }
    }

    fun setEmptyStateComponentCallbacks(callbacks: EmptyStateComponentCallbacks) {
        this.emptyStateComponentCallbacks = callbacks
    }

    fun setGroupContentDescription(contentDescription: String?) {
        // Sets the description on the component itself rather than on a child view, describing the
        // whole group.
        this.contentDescription = contentDescription
    }

    fun setIllustrationImage(
        illustrationImage: OttoIllustrationImages,
        illustrationStyles: OttoIllustrationStyles = OttoIllustrationStyles.DEFAULT
    ) {
        // When illustrationStyles is omitted, the DEFAULT style is used.
        imageView.setImageAndStyle(illustrationImage, illustrationStyles)
        // Always passes true, unlike the drawable path, which hides the image on null.
        setVisibilityVisibleOrGone(imageView, true)
    }

    fun setImageContentDescription(contentDescription: String?) {
        imageView.contentDescription = contentDescription
    }

    fun setImageDrawable(@DrawableRes drawableResId: Int?) {
        // Both null and 0 count as no resource. Example: setImageDrawable(0) leaves the current
        // image and its visibility unchanged.
        val tmpDrawableResId = drawableResId?.let { if (it == 0) null else it }
        tmpDrawableResId?.let {
            // Delegates to the Drawable overload, which hides the image if getDrawable returns
            // null.
            setImageDrawable(AppCompatResources.getDrawable(context, it))
        }
    }

    fun setImageDrawableSize(imageSize: EmptyStateImageSizes) {
        // SIZE_DEFAULT uses WRAP_CONTENT so the image keeps its intrinsic size. The other sizes
        // set width and height to the same pixel dimension.
        val imageSizeInPixels = when (imageSize) {
            EmptyStateImageSizes.SIZE_DEFAULT -> ConstraintLayout.LayoutParams.WRAP_CONTENT
            EmptyStateImageSizes.SIZE_SMALL -> resources.getDimensionPixelSize(R.dimen.empty_state_image_size_small)
            EmptyStateImageSizes.SIZE_MEDIUM -> resources.getDimensionPixelSize(R.dimen.empty_state_image_size_medium)
            EmptyStateImageSizes.SIZE_LARGE -> resources.getDimensionPixelSize(R.dimen.empty_state_image_size_large)
        }

        // This mutates the existing layout params, so requestLayout is needed for the change to
        // take effect.
        imageView.layoutParams.width = imageSizeInPixels
        imageView.layoutParams.height = imageSizeInPixels
        imageView.requestLayout()
    }

    fun setImageDrawableTint(@ColorInt tintColor: Int?) {
        // Like the drawable id, 0 or null is skipped, leaving any existing tint in place.
        val tmpTintColor = tintColor?.let { if (it == 0) null else it }
        tmpTintColor?.let { ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(it)) }
    }

    fun setSubTitleContentDescription(contentDescription: String?) {
        subTitleView.contentDescription = contentDescription
    }

    fun setSubTitleText(text: String?) {
        subTitleView.text = text
        setVisibilityVisibleOrGone(subTitleView, !text.isNullOrEmpty())
    }

    fun setTitleContentDescription(contentDescription: String?) {
        titleView.contentDescription = contentDescription
    }

    fun setTitleText(text: String?) {
        titleView.text = text
        setVisibilityVisibleOrGone(titleView, !text.isNullOrEmpty())
    }

    fun showImageAnim() {
        // Does nothing if no Animatable drawable has been set.
        imageAnimatedVectorDrawable?.start()
    }

    fun setImageDrawable(drawable: Drawable?) {
        // A null drawable hides the image view instead of clearing it.
        drawable?.let {
            // Only animatable drawables are remembered, so showImageAnim starts the most recent
            // Animatable one.
            if (drawable is Animatable) {
                imageAnimatedVectorDrawable = drawable
            }
            imageView.setImageDrawable(drawable)
            setVisibilityVisibleOrGone(imageView, true)
        } ?: setVisibilityVisibleOrGone(imageView, false)
    }
}
