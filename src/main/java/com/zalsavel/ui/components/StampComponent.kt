/*
 * A ConstraintLayout that plays a stamp animation and then reveals its title and message texts.
 * Construction reads the XML attributes, inflates the layout and applies the density-dependent
 * drawable, texts and content descriptions. show() runs a delay animation on the image, and when
 * it ends the vector drawable starts. When the drawable finishes, the title eases up if it has
 * text, the message is shown if non-empty, and componentAnimationListeners is told the sequence is
 * over.
 */
package com.zalsavel.ui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.zalsavel.ui.components.callbacks.ComponentAnimationListeners
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.sdk.R

class StampComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each access runs findViewById again, so these getters only work once inflateView has added
     * the layout; before that the null result fails Kotlin's non-null check and throws.
     */
    val stampImageView: AppCompatImageView get() = findViewById(R.id.stamp_imageView)
    val stampTitleTextView: AppCompatTextView get() = findViewById(R.id.stamp_title_textView)
    val stampMessageView: AppCompatTextView get() = findViewById(R.id.stamp_message_textView)
    val stampGroupView: ConstraintLayout get() = findViewById(R.id.stamp_groupView)
    private val stampExtraSpace get() = findViewById<Space>(R.id.extra_space)

    var componentAnimationListeners: ComponentAnimationListeners? = null

    val messageTextView: AppCompatTextView
        get() = stampMessageView

    /**
     * Set by initUiWithScreenDensity; if create returns null it stays null, so show() starts
     * nothing and the end callback never fires.
     */
    private var stampAnimatedVectorDrawable: AnimatedVectorDrawableCompat? = null

    //Inner text views
    private var titleText: String? = null
    private var messageText: String? = null

    //Content descriptions
    private var groupContentDescription: String? = null
    private var titleContentDescription: String? = null
    private var messageContentDescription: String? = null
    private var imageContentDescription: String? = null

    //Animation
    private val delayAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_delay)

    private val textViewAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_text_ease_up)

    /**
     * Order matters: attribute values must be read before initUI applies them, and inflation must
     * come before initUI because every view getter needs the inflated children.
     */
    init {
        initAttributes(attrs)
        inflateView(context)
        initUI()
    }

    private fun inflateView(context: Context) {
        inflate(context, R.layout.component_stamp, this)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // Attributes missing from the XML (or a null attrs) make getString return null, so the
        // matching fields stay null.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StampComponent)
        try {
            titleText = typedArray.getString(R.styleable.StampComponent_sc_titleText)
            messageText = typedArray.getString(R.styleable.StampComponent_sc_messageText)
            groupContentDescription = typedArray.getString(R.styleable.StampComponent_sc_groupContentDescription)
            imageContentDescription = typedArray.getString(R.styleable.StampComponent_sc_imageViewContentDescription)
            titleContentDescription = typedArray.getString(R.styleable.StampComponent_sc_titleTextContentDescription)
            messageContentDescription =
                typedArray.getString(R.styleable.StampComponent_sc_messageTextContentDescription)
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            typedArray.recycle()
        }
    }

    private fun initStampAnimatedVectorDrawable() {
        stampImageView.setImageDrawable(stampAnimatedVectorDrawable)
        stampAnimatedVectorDrawable?.apply {
            // The callback links the drawable's end to the text stage, which is the only path from
            // show() to the title animation.
            registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    super.onAnimationEnd(drawable)
                    callWhenAnimatedVectorDrawableAnimationEnded()
                }
            })
        }
    }

    private fun initUI() {
        initUiWithScreenDensity()
        initStampAnimatedVectorDrawable()
        titleText.let {
            setTitleText(it)
        }
        messageText.let {
            setMessageText(it)
        }
        setGroupContentDescription(groupContentDescription)
        setImageContentDescription(imageContentDescription)
        setTitleContentDescription(titleContentDescription)
        setMessageContentDescription(messageContentDescription)
    }

    /**
     * Only an exact match counts: densityDpi 240 equals DENSITY_HIGH and gets the smaller drawable
     * with no bottom margin, while 280 or 320 are not listed and get the full drawable plus the
     * grid_9x margin.
     */
    private fun initUiWithScreenDensity() {
        val density = resources.displayMetrics.densityDpi
        val largeScreenList = listOf(
            DisplayMetrics.DENSITY_LOW,
            DisplayMetrics.DENSITY_MEDIUM,
            DisplayMetrics.DENSITY_HIGH
        )

        // Must run before initStampAnimatedVectorDrawable, which sets this drawable on the image
        // view.
        if (largeScreenList.contains(density)) {
            stampAnimatedVectorDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_stamp_smaller)
            setStampExtraSpaceBottomMargin(0)
        } else {
            stampAnimatedVectorDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_stamp)
            setStampExtraSpaceBottomMargin(resources.getDimensionPixelSize(R.dimen.grid_9x))
        }
    }

    private fun setStampExtraSpaceBottomMargin(bottomMargin: Int) {
        (stampExtraSpace.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
            // Reassigning layoutParams is what makes the view pick up the new margin and request a
            // layout.
            stampExtraSpace.layoutParams = this
        }
    }

    private fun showTitleAnim() {
        // The listener is replaced on each call, so only the latest one reacts to the animation's
        // end.
        textViewAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // The message becomes visible only after the title animation ends, and only when
                // its text is non-empty; otherwise it is gone.
                stampMessageView.setVisibilityVisibleOrGone(stampMessageView.text?.isNotEmpty() ?: false)
                componentAnimationListeners?.onAnimationEnd()
            }
        })
        stampTitleTextView.startAnimation(textViewAnimation)
        // Made visible right after the animation starts so the title is drawn while it eases up.
        stampTitleTextView.setVisibilityVisibleOrGone(true)
    }

    fun callWhenAnimatedVectorDrawableAnimationEnded() {
        // With no title text the text stage is skipped and the listener is notified at once, so it
        // is notified exactly once on either path.
        if (stampTitleTextView.text.isNullOrEmpty()) {
            componentAnimationListeners?.onAnimationEnd()
        } else {
            showTitleAnim()
        }
    }

    fun setTitleText(titleText: String?) {
        stampTitleTextView.text = titleText
    }

    fun getTitleTextView(): AppCompatTextView = stampTitleTextView

    fun setMessageText(messageText: String?) {
        stampMessageView.text = messageText
    }

    fun setGroupContentDescription(contentDescription: String?) {
        stampGroupView.contentDescription = contentDescription
    }

    fun setTitleContentDescription(contentDescription: String?) {
        stampTitleTextView.contentDescription = contentDescription
    }

    fun setMessageContentDescription(messageContentDescription: String?) {
        stampMessageView.contentDescription = messageContentDescription
    }

    fun setImageContentDescription(contentDescription: String?) {
        stampImageView.contentDescription = contentDescription
    }

    fun show() {
        // Resetting the listener each call keeps one start per show(); the drawable only starts
        // once the delay animation on the image has finished.
        delayAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                stampAnimatedVectorDrawable?.start()
            }
        })
        stampImageView.startAnimation(delayAnimation)
    }
}
