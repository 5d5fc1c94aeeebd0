/*
 * Builds a framed image picker from an inflated layout: an image that can be shaped, a
 * call-to-action icon and a progress overlay. Styled XML attributes pick the size, type and CTA
 * type first. Image, icon and overlay are then sized and shaped from those three fields, so the
 * attributes must be read before the views are set up. After setup, callers swap the image, change
 * the CTA icon or toggle progress, and each change goes through bindCTAIcon so that the icon's
 * visibility stays consistent.
 */
package com.fenvevo.designlib.circuitui.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.models.SumUpImageInputCTAType
import com.fenvevo.designlib.circuitui.models.SumUpImageInputSize
import com.fenvevo.designlib.circuitui.models.SumUpImageInputType

class SumUpImageInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy lookups resolve only on first access, which comes after inflate() in init, so the child
     * views exist by then.
     */
    private val inputImageView by lazy {
        findViewById<ShapeableImageView>(R.id.iv_input)
    }

    private val actionIconImageView by lazy {
        findViewById<AppCompatImageView>(R.id.iv_cta)
    }

    private val progressView by lazy {
        findViewById<SumUpImageInputProgress>(R.id.progress)
    }

    /**
     * These defaults are used when an attribute is missing or has an unknown value; init may
     * replace them once.
     */
    private var imageInputType = SumUpImageInputType.OBJECT
    private var imageInputSize = SumUpImageInputSize.YOTTA
    private var imageInputCTAType = SumUpImageInputCTAType.ADD

    // While progress is shown, the CTA icon is hidden and the view is not clickable
    var isProgressVisible: Boolean = false
        set(value) {
            // Showing progress also blocks clicks. Hiding it restores the CTA icon for the current
            // CTA type and makes the view clickable again.
            field = value
            if (value) {
                progressView.visibility = View.VISIBLE
                actionIconImageView.visibility = View.GONE
                isClickable = false
            } else {
                progressView.visibility = View.GONE
                bindCTAIcon()
                isClickable = true
            }
        }

    init {
        // The layout has to be inflated before init(typedArray) runs, because every later step
        // reads the child views.
        inflate(context, R.layout.sumup_image_input, this)

        @SuppressLint("CustomViewStyleable")
        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.SumUpImageInput,
                defStyleAttr,
                0
            )

        try {
            init(typedArray)
        } finally {
            // The finally block makes sure the TypedArray is recycled even if setup throws.
            typedArray.recycle()
        }
    }

    fun setOnImageInputClickListener(action: () -> Unit) {
        setOnClickListener {
            action()
        }
    }

    fun clearOnImageInputClickListeners() {
        // An empty lambda still counts as a listener, so the view stays clickable but does nothing
        // when tapped.
        setOnClickListener {}
    }

    /**
     * Unlike setImageInputResource, there is no placeholder check here, so applyCenterScaling
     * alone decides the scale type.
     */
    fun setImageInputDrawable(drawable: Drawable, applyCenterScaling: Boolean = false) {
        inputImageView.scaleType =
            if (applyCenterScaling) {
                ImageView.ScaleType.CENTER
            } else {
                ImageView.ScaleType.FIT_XY
            }
        inputImageView.setImageDrawable(drawable)
    }

    fun setImageInputResource(@DrawableRes drawableRes: Int, applyCenterScaling: Boolean = false) {
        inputImageView.scaleType =
            if (drawableRes != imageInputType.placeholder && applyCenterScaling) {
                ImageView.ScaleType.CENTER
            } else {
                ImageView.ScaleType.FIT_XY
            }
        inputImageView.setImageResource(drawableRes)
    }

    fun resetImageInput() {
        // The scale type is left as it is, so an image that was centred before keeps CENTER for
        // the placeholder.
        inputImageView.setImageResource(imageInputType.placeholder)
    }

    fun updateCTAIcon(sumUpImageInputCTAType: SumUpImageInputCTAType) {
        imageInputCTAType = sumUpImageInputCTAType
        // This rebinds at once, even while progress is shown.
        bindCTAIcon()
    }

    fun getImageView(): ImageView = inputImageView

    private fun init(typedArray: TypedArray) {
        // Size and type must be known before initImageView and initProgressView, because both
        // derive dimensions and the corner radius from them.
        updateImageInputSize(typedArray = typedArray)
        updateImageInputType(typedArray = typedArray)
        updateImageInputCTAType(typedArray = typedArray)
        initImageView(typedArray = typedArray)
        initCTAIcon()
        initProgressView()
    }

    private fun initImageView(typedArray: TypedArray) {
        val imageDimensionInPixels = context.getDimensionAsInt(imageInputSize.imageSize)
        // If no sumupImage attribute is set, the placeholder for the resolved type is shown.
        val drawableRes = typedArray.getResourceId(
            R.styleable.SumUpImageInput_sumupImage,
            imageInputType.placeholder
        )

        inputImageView.apply {
            layoutParams.width = imageDimensionInPixels
            layoutParams.height = imageDimensionInPixels
        }

        // Called without center scaling, so the starting image is always FIT_XY.
        setImageInputResource(drawableRes)

        inputImageView.shapeAppearanceModel = getImageShapeAppearanceModel()
    }

    private fun getImageShapeAppearanceModel(): ShapeAppearanceModel {
        // This copies the current shape model and changes only the corner sizes, so any other
        // shape settings from the layout are kept.
        return inputImageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(
            getImageRadius()
        ).build()
    }

    /**
     * The result depends on both fields. For example, OBJECT with YOTTA uses the yotta object
     * radius, OBJECT with any other size uses the giga object radius, and any non-OBJECT type uses
     * the matching identity radius.
     */
    private fun getImageRadius(): Float = when (imageInputType) {
        SumUpImageInputType.OBJECT ->
            when (imageInputSize) {
                SumUpImageInputSize.YOTTA -> resources.getDimension(R.dimen.sumup_image_input_yotta_object_radius)
                else -> resources.getDimension(R.dimen.sumup_image_input_giga_object_radius)
            }
        else ->
            when (imageInputSize) {
                SumUpImageInputSize.YOTTA -> resources.getDimension(R.dimen.sumup_image_input_yotta_identity_radius)
                else -> resources.getDimension(R.dimen.sumup_image_input_giga_identity_radius)
            }
    }

    private fun initCTAIcon() {
        val imageDimensionInPixels = context.getDimensionAsInt(imageInputSize.iconSize)
        actionIconImageView.apply {
            layoutParams.width = imageDimensionInPixels
            layoutParams.height = imageDimensionInPixels
        }

        bindCTAIcon()
    }

    private fun bindCTAIcon() {
        when (imageInputCTAType) {
            SumUpImageInputCTAType.NONE -> {
                // NONE hides the icon, so hiding progress afterwards does not bring it back.
                actionIconImageView.visibility = View.GONE
            }
            else -> {
                actionIconImageView.visibility = View.VISIBLE
                actionIconImageView.setImageResource(imageInputCTAType.drawable)
            }
        }
    }

    private fun updateImageInputSize(typedArray: TypedArray) {
        val imageInputSizeAttribute = typedArray.getInt(
            R.styleable.SumUpImageInput_sumupImageInputSize,
            imageInputSize.attributeValue
        )
        // firstOrNull means an unknown attribute value leaves the current size. When the attribute
        // is missing, the getInt default maps back to that same size.
        SumUpImageInputSize.values().firstOrNull {
            imageInputSizeAttribute == it.attributeValue
        }?.let {
            imageInputSize = it
        }
    }

    private fun updateImageInputType(typedArray: TypedArray) {
        val imageInputTypeAttribute = typedArray.getInt(
            R.styleable.SumUpImageInput_sumupImageInputType,
            imageInputType.attributeValue
        )

        SumUpImageInputType.values().firstOrNull {
            imageInputTypeAttribute == it.attributeValue
        }?.let {
            imageInputType = it
        }
    }

    private fun updateImageInputCTAType(typedArray: TypedArray) {
        val imageInputCTATypeAttribute = typedArray.getInt(
            R.styleable.SumUpImageInput_sumupImageInputCTAType,
            imageInputCTAType.attributeValue
        )
        SumUpImageInputCTAType.values().firstOrNull {
            imageInputCTATypeAttribute == it.attributeValue
        }?.let {
            imageInputCTAType = it
        }
    }

    private fun initProgressView() {
        val drawable = progressView.context.run {
            ContextCompat.getDrawable(this, R.drawable.sumup_image_input_progress_overlay)
        }

        val radius = getImageRadius()
        (drawable?.mutate() as GradientDrawable).let {
            it.cornerRadius = radius
            progressView.background = it
        }

        val imageDimensionInPixels = progressView.context.getDimensionAsInt(imageInputSize.imageSize)

        progressView.apply {
            layoutParams.width = imageDimensionInPixels
            layoutParams.height = imageDimensionInPixels
        }
    }
}
