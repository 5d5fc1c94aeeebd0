/*
 * Shows an animated spinner in a vertical, centered layout, with an optional description text
 * below it. Construction reads styled attributes into private fields, inflates the child views,
 * then applies those fields through the same public setters that callers use later. setSpinnerSize
 * builds a new animated drawable, assigns it to the image view and sizes that view as a square. An
 * end callback restarts the drawable to make it loop, and window attach and detach register and
 * start it, or unregister and stop it. Animation runs only while the system animator duration
 * scale is non-zero.
 */
package com.zalsavel.ui.components.loader

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.sdk.R

/**
 * A loader component with spinner and optional description text
 */
public class OttoLoaderComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * These fields hold XML attribute values only until initUI passes them to the setters.
     */
    private var descriptionContentDescription: String? = null
    private var descriptionText: String? = null
    /**
     * Replaced on every setSpinnerSize call; the callback, attach and detach always act on the
     * current drawable.
     */
    private var spinnerAVD: AnimatedVectorDrawableCompat? = null
    private var spinnerContentDescription: String? = null
    private var spinnerSize = LoaderSpinnerSizes.SIZE_SMALL

    /**
     * Loops the spinner: each time the registered drawable finishes, it is started again.
     */
    private val spinnerAnimationCallback = object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable) {
            super.onAnimationEnd(drawable)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                spinnerAVD?.start()
            } else {
                // Older API levels restart the animation from a posted runnable
                spinnerView.post { spinnerAVD?.start() }
            }
        }
    }

    /**
     * Order matters: the fields must be read before initUI applies them, and the layout must be
     * inflated before initUI, because the setters look up child views with findViewById.
     */
    init {
        initAttributes(attrs)
        inflateView(context)

        initUI()
    }

    // ================================================================================
    // Private Methods
    // ================================================================================

    private fun areAnimationsEnabled(): Boolean {
        // A missing setting reads as 1.0; only exactly 0 counts as disabled, so a scale of 0.5
        // still animates.
        val animDurationScale = Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1.0f
        )

        return animDurationScale != 0.0f
    }

    private fun inflateView(context: Context) {
        // Passing this as root attaches the inflated children directly to this layout.
        inflate(context, R.layout.component_loader, this)

        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // recycle sits in finally so the TypedArray is released even if reading an attribute
        // throws.
        context.obtainStyledAttributes(attrs, R.styleable.OttoLoaderComponent).apply {
            try {
                descriptionText =
                    getString(R.styleable.OttoLoaderComponent_loader_descriptionText)
                // A missing attribute gives SIZE_SMALL, while an unknown code such as 7 falls back
                // to SIZE_MEDIUM.
                spinnerSize = LoaderSpinnerSizes.findByValue(
                    getInt(
                        R.styleable.OttoLoaderComponent_loader_spinnerSize,
                        LoaderSpinnerSizes.SIZE_SMALL.value
                    )
                )
                descriptionContentDescription =
                    getString(R.styleable.OttoLoaderComponent_loader_descriptionContentDescription)
                spinnerContentDescription =
                    getString(R.styleable.OttoLoaderComponent_loader_spinnerContentDescription)
            } finally {
                recycle()
            }
        }
    }

    private fun initUI() {
        setDescriptionText(descriptionText)
        // This may already register the callback and start the animation before the view is
        // attached.
        setSpinnerSize(spinnerSize)
        setSpinnerContentDescription(spinnerContentDescription)
        setDescriptionContentDescription(descriptionContentDescription)
    }

    // ================================================================================
    // Getters / Setters
    // ================================================================================

    public val descriptionView: TextView
        get() = findViewById(R.id.loader_description_textview)

    public val spinnerView: ImageView
        get() = findViewById(R.id.loader_spinner_imageview)

    // ================================================================================
    // Overridden Methods
    // ================================================================================

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the loop callback and the animation when the view returns to a window.
        if (areAnimationsEnabled()) {
            spinnerAVD?.apply {
                // Unregistering first keeps the callback from being added twice when
                // setSpinnerSize has already registered it.
                unregisterAnimationCallback(spinnerAnimationCallback)
                registerAnimationCallback(spinnerAnimationCallback)
                start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The callback is removed before stop, so ending the animation here cannot start it again
        // while detached.
        spinnerAVD?.apply {
            unregisterAnimationCallback(spinnerAnimationCallback)
            stop()
        }
    }

    // ================================================================================
    // Public Methods
    // ================================================================================

    public fun setDescriptionContentDescription(contentDescription: String?) {
        descriptionView.contentDescription = contentDescription
    }

    public fun setDescriptionText(text: String?) {
        descriptionView.text = text
        // Null or empty text hides the view with GONE, so it takes no space under the spinner.
        descriptionView.setVisibilityVisibleOrGone(!text.isNullOrEmpty())
    }

    public fun setSpinnerContentDescription(contentDescription: String?) {
        spinnerView.contentDescription = contentDescription
    }

    public fun setSpinnerSize(spinnerSizes: LoaderSpinnerSizes) {
        // SIZE_SMALL uses its own drawable; SIZE_MEDIUM and SIZE_LARGE share anim_spinner and
        // differ only in container size.
        val spinnerSizePx = when (spinnerSizes) {
            LoaderSpinnerSizes.SIZE_SMALL -> {
                val dimenPx =
                    resources.getDimensionPixelSize(R.dimen.loader_spinner_container_size_small)
                spinnerAVD =
                    AnimatedVectorDrawableCompat.create(
                        context,
                        R.drawable.anim_spinner_small
                    )

                dimenPx
            }
            LoaderSpinnerSizes.SIZE_MEDIUM -> {
                val dimenPx =
                    resources.getDimensionPixelSize(R.dimen.loader_spinner_container_size_medium)
                spinnerAVD =
                    AnimatedVectorDrawableCompat.create(context, R.drawable.anim_spinner)

                dimenPx
            }
            LoaderSpinnerSizes.SIZE_LARGE -> {
                val dimenPx =
                    resources.getDimensionPixelSize(R.dimen.loader_spinner_container_size_large)
                spinnerAVD =
                    AnimatedVectorDrawableCompat.create(context, R.drawable.anim_spinner)

                dimenPx
            }
        }

        spinnerView.setImageDrawable(spinnerAVD)
        // With animations disabled, the drawable is shown but never started or given the loop
        // callback.
        if (areAnimationsEnabled()) {
            spinnerAVD?.apply {
                registerAnimationCallback(spinnerAnimationCallback)
                start()
            }
        }

        // Width and height both get the same pixel value, so the spinner container is always
        // square.
        spinnerView.layoutParams.apply {
            width = spinnerSizePx
            height = spinnerSizePx
        }
        // Editing the existing layout params in place does not trigger a layout pass, so one is
        // requested here.
        spinnerView.requestLayout()
    }
}
