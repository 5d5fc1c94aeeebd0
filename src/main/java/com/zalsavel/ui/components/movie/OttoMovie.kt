/*
 * Hosts one looping Lottie animation inside a LinearLayout and recolors it from an illustration
 * style. Construction reads the XML attributes into an OttoMovieAttr. initUI then passes the
 * chosen animation and style to setMovieAnimation, which drops any earlier child, builds a fresh
 * LottieAnimationView, applies the colors and starts playback. Coloring maps each
 * OttoMovieKeyPaths entry to one of three style colors and registers value callbacks on the
 * current view. The animation, style and view reference are kept in fields, so pause, resume and
 * state queries act on the most recently created view, and resume reapplies the stored style.
 */
package com.zalsavel.ui.components.movie

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.zalsavel.ui.components.illustration.OttoIllustrationStyles
import com.zalsavel.ui.components.illustration.OttoIllustrationStylesAttr
import com.torlatro.sdk.R

/**
 * Otto movie component.
 */
class OttoMovie @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The [OttoMovieAnimations] result
     */
    private var componentAnim: OttoMovieAnimations? = null

    /**
     * The movie attr
     */
    private lateinit var componentAttributes: OttoMovieAttr

    /**
     * The underlying Lottie Animation element
     */
    private var lottieAnimationView: LottieAnimationView? = null

    /**
     * An [OttoIllustrationStyles] for the current stored [OttoMovieAnimations]
     */
    private var componentStyle: OttoIllustrationStyles? = OttoIllustrationStyles.DEFAULT

    /**
     * init the component.
     */
    init {
        // Attributes must be read first, because initUI dereferences the lateinit
        // componentAttributes and would throw if it were not yet assigned.
        initAttributes(attrs)
        initUI()
    }

    /**
     * Gets the [OttoMovieAnimations] style
     */
    @SuppressLint("CustomViewStyleable")
    private fun getMovieStyleAttribute(style: OttoIllustrationStyles): OttoIllustrationStylesAttr {
        // Resolves the style's resource against the OttoIllustrationImage styleable so
        // OttoIllustrationStylesAttr can read its color keys.
        val attrArray = context.obtainStyledAttributes(
            style.styleRes,
            R.styleable.OttoIllustrationImage
        )
        return OttoIllustrationStylesAttr(attrArray)
    }

    /**
     * Method to get the requested attributes from XML
     */
    private fun initAttributes(attrs: AttributeSet?) {
        // With null attrs, as in programmatic construction, the array holds defaults, so anim ends
        // up null and no animation view is created.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.OttoMovie
        ).also { componentAttributes = OttoMovieAttr(it) }
    }

    /**
     * Method to set the OttoMovie component to match the intended UI
     * based on the inflated styleable properties
     */
    private fun initUI() {
        // When anim is null, this only clears the layout and stores the style, and nothing plays
        // until setMovieAnimation is called again with an animation.
        setMovieAnimation(
            componentAttributes.anim,
            componentAttributes.style
        )
    }

    /**
     * Programmatically set animation colors defined in the passed [OttoIllustrationStyles] style
     */
    private fun setMovieAnimationStyle(style: OttoIllustrationStyles) {
        val styleAttr = getMovieStyleAttribute(style)
        // Each key path gets the same color for stroke, fill and drop-shadow properties, so a
        // layer is tinted whichever of these it draws. The three outline paths share
        // colorKeyOutLines and the three fill paths share colorKeyFill.
        OttoMovieKeyPaths.values().forEach { ottoMovieKeyPaths ->
            @ColorRes val currentColor = when (ottoMovieKeyPaths) {
                OttoMovieKeyPaths.SHADOW_FILL -> styleAttr.colorKeyShadow
                OttoMovieKeyPaths.OUTLINE_STROKE -> styleAttr.colorKeyOutLines
                OttoMovieKeyPaths.OUTLINE_STROKE2 -> styleAttr.colorKeyOutLines
                OttoMovieKeyPaths.OUTLINE_STROKE3 -> styleAttr.colorKeyOutLines
                OttoMovieKeyPaths.FILL -> styleAttr.colorKeyFill
                OttoMovieKeyPaths.FILL2 -> styleAttr.colorKeyFill
                OttoMovieKeyPaths.FILL3 -> styleAttr.colorKeyFill
            }
            // The callbacks resolve the color resource through the current theme whenever Lottie
            // asks for the value, not once here, and the safe call skips registration when no view
            // exists.
            lottieAnimationView?.addValueCallback(
                ottoMovieKeyPaths.keyPath,
                LottieProperty.STROKE_COLOR,
                SimpleLottieValueCallback {
                    return@SimpleLottieValueCallback ResourcesCompat.getColor(
                        resources,
                        currentColor,
                        context.theme
                    )
                }
            )
            lottieAnimationView?.addValueCallback(
                ottoMovieKeyPaths.keyPath,
                LottieProperty.COLOR,
                SimpleLottieValueCallback {
                    return@SimpleLottieValueCallback ResourcesCompat.getColor(
                        resources,
                        currentColor,
                        context.theme
                    )
                }
            )
            lottieAnimationView?.addValueCallback(
                ottoMovieKeyPaths.keyPath,
                LottieProperty.DROP_SHADOW_COLOR,
                SimpleLottieValueCallback {
                    return@SimpleLottieValueCallback ResourcesCompat.getColor(
                        resources,
                        currentColor,
                        context.theme
                    )
                }
            )
        }
    }

    /**
     * Whether or not currently in animating state
     */
    fun isMovieAnimating(): Boolean {
        // Returns false when no animation view has been created, for example when the animation
        // was null from the start.
        return lottieAnimationView?.isAnimating ?: false
    }

    /**
     * Pauses anim.
     */
    fun pauseMovieAnimation() {
        lottieAnimationView?.pauseAnimation()
    }

    /**
     * Remove all animator listeners
     */
    fun removeMovieAnimationListeners() {
        lottieAnimationView?.removeAllAnimatorListeners()
    }

    /**
     * Resume movie animation
     */
    fun resumeMovieAnimation() {
        // Style colors are registered again before resuming, so the stored componentStyle applies
        // to the view.
        lottieAnimationView?.also {
            componentStyle?.also { style ->
                setMovieAnimationStyle(style)
            }
            it.resumeAnimation()
        }
    }

    /**
     * Sets movie animation
     */
    fun setMovieAnimation(anim: OttoMovieAnimations?, style: OttoIllustrationStyles) {
        // Both values are stored even when anim is null, so a later resume uses this style.
        componentAnim = anim
        componentStyle = style
        removeAllViews()
        anim?.also {
            LottieAnimationView(context).apply {
                // Plays endlessly, restarting from the first frame on every loop.
                repeatCount = LottieDrawable.INFINITE
                repeatMode = LottieDrawable.RESTART
                cancelAnimation()
                setAnimation(anim.rawRes)
                // With composition caching off, the raw resource is parsed for this view rather
                // than reused from Lottie's cache.
                setCacheComposition(false)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }.also {
                lottieAnimationView = it
                addView(lottieAnimationView, 0)
                // Layout params are assigned after addView and make the animation fill the parent
                // in both directions.
                lottieAnimationView?.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                // Colors are registered before playback starts, so the first frame already uses
                // the style.
                setMovieAnimationStyle(style)
                startMovieAnimation()
            }
        }
    }

    /**
     * Plays the defined lottie animation
     */
    fun startMovieAnimation() {
        // Has no effect until an animation view has been created.
        lottieAnimationView?.playAnimation()
    }
}
