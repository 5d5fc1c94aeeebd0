/*
 * Full-screen notification built by inflating a fixed layout into this FrameLayout, then filling
 * the image, title, description and two button titles from styled attributes. Child views are
 * looked up lazily by id, so they must not be touched before the inflate call in the constructor.
 * A null description or button title hides that view with INVISIBLE, which keeps its layout space;
 * the title has no visibility handling. Callers attach click behaviour through the two action
 * setters.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

import com.fenvevo.designlib.circuitui.R

class SumUpFullscreenNotification : FrameLayout {
    val imageView: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.notification_image) }
    private val titleView by lazy { findViewById<TextView>(R.id.notification_title) }
    private val descriptionView by lazy { findViewById<TextView>(R.id.notification_description) }
    private val primaryButton by lazy { findViewById<SumUpButton>(R.id.notification_primary_button) }
    private val tertiaryButton by lazy { findViewById<SumUpButton>(R.id.notification_tertiary_button) }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // Inflation must come before the attribute setters below, since they trigger the lazy
        // lookups, and findViewById would find no children otherwise.
        View.inflate(context, R.layout.sumup_fullscreen_notification, this)
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpFullscreenNotification,
            defStyleAttr, 0
        ).apply {
            // Recycling in finally returns the TypedArray even if one of the setters throws.
            try {
                setupImage(this)
                setTitle(getString(R.styleable.SumUpFullscreenNotification_sumupTitle))
                setDescription(getString(R.styleable.SumUpFullscreenNotification_sumupDescription))
                setPrimaryButtonTitle(getString(R.styleable.SumUpFullscreenNotification_sumupPrimaryButtonTitle))
                setTertiaryButtonTitle(getString(R.styleable.SumUpFullscreenNotification_sumupTertiaryButtonTitle))
            } finally {
                recycle()
            }
        }
    }

    private fun setupImage(attributes: TypedArray) {
        // getValue fills the TypedValue. When sumupImage is unset it returns false and resourceId
        // keeps its default, which is passed to setImage unchanged.
        val drawableId = TypedValue().let {
            attributes.getValue(
                R.styleable.SumUpFullscreenNotification_sumupImage, it
            )
            it.resourceId
        }
        setImage(drawableId)
    }

    fun setImage(@DrawableRes drawableRes: Int) {
        imageView.setImageResource(drawableRes)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setDescription(description: String?) {
        descriptionView.text = description
        descriptionView.visibility = if (description == null) INVISIBLE else VISIBLE
    }

    fun setPrimaryButtonTitle(title: String?) {
        primaryButton.text = title
        primaryButton.visibility = if (title == null) INVISIBLE
        else VISIBLE
    }

    fun setTertiaryButtonTitle(title: String?) {
        tertiaryButton.text = title
        tertiaryButton.visibility = if (title == null) INVISIBLE
        else VISIBLE
    }

    fun setPrimaryButtonAction(action: () -> Unit) {
        // Each call replaces the previous listener, and the wrapper lambda ignores the clicked
        // view.
        primaryButton.setOnClickListener { action.invoke() }
    }

    fun setTertiaryButtonAction(action: () -> Unit) {
        tertiaryButton.setOnClickListener { action.invoke() }
    }
}
