/*
 * A notification banner view that inflates its own layout and reads its XML attributes once, in
 * the constructor. It then applies them through public setters that callers can also use later.
 * The chosen style enum supplies an icon and a highlight colour attribute, and that colour tints
 * both the background stroke and the icon. The text setters make a child visible only when given
 * non-null text and never hide it again.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpNotificationToastStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils

class SumUpNotificationToast : ConstraintLayout {
    /**
     * These lookups are lazy, so they resolve only after the constructor has inflated the layout
     * into this view.
     */
    private val titleView: TextView by lazy { findViewById(R.id.tv_notification_toast_title) }
    private val descriptionView: TextView by lazy { findViewById(R.id.tv_notification_toast_description) }
    private val actionView: TextView by lazy { findViewById(R.id.tv_notification_toast_action) }
    private val dismissView: AppCompatImageView by lazy { findViewById(R.id.iv_notification_toast_dismiss_icon) }
    private val iconView: AppCompatImageView by lazy { findViewById(R.id.iv_notification_toast_icon) }

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // This must run before setupViews, because every setter reaches a child view from this
        // layout.
        inflate(context, R.layout.sumup_notification_toast, this)

        val styledAttributes = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.SumUpNotificationToast,
            defStyleAttr,
            0
        )

        try {
            setupViews(styledAttributes)
        } finally {
            // The finally block recycles the TypedArray even when setup throws.
            styledAttributes.recycle()
        }
    }


    private fun setupViews(styledAttributes: TypedArray) {
        // SET STYLE
        val selectedStyle = SumUpNotificationToastStyle.values().firstOrNull {
            // The attribute is read again for each enum entry. If the attribute is missing or
            // matches no entry, firstOrNull returns null and the toast falls back to Neutral.
            it.attributeValue == styledAttributes.getInt(
                R.styleable.SumUpNotificationToast_sumupNotificationToastStyle,
                SumUpNotificationToastStyle.Neutral.attributeValue
            )
        } ?: SumUpNotificationToastStyle.Neutral
        setToastStyle(selectedStyle)

        // SET DISMISS ICON CLICK LISTENER
        dismissView.setOnClickListener {
            // This is the default dismiss behaviour, and setOnDismissClickedListener replaces this
            // listener.
            this.visibility = View.GONE
        }

        // SET TITLE
        setTitle(styledAttributes.getString(R.styleable.SumUpNotificationToast_sumupTitle))

        // SET DESCRIPTION
        setDescription(styledAttributes.getString(R.styleable.SumUpNotificationToast_sumupDescription))

        // SET ACTION TEXT
        setActionText(styledAttributes.getString(R.styleable.SumUpNotificationToast_sumupNotificationToastActionText))

        // SET DISMISS ICON VISIBILITY
        setDismissIconVisibility(styledAttributes.getBoolean(R.styleable.SumUpNotificationToast_sumupNotificationToastIsDismissable, false))

    }

    /**
     * Each call fetches and mutates a fresh drawable, so restyling an existing toast replaces its
     * background.
     */
    fun setToastStyle(selectedStyle: SumUpNotificationToastStyle) {
        // SET STYLE
        // mutate() so the stroke colour is not shared with other toasts using the same drawable
        val backgroundShape = ContextCompat.getDrawable(
            context,
            R.drawable.sumup_notification_toast_background
        )?.mutate() as GradientDrawable

        // toInt truncates the dimension to whole pixels, so a stroke of 1.5 becomes 1.
        val toastStrokeSize =
            resources.getDimension(R.dimen.sumup_notification_toast_stroke_size).toInt()
        backgroundShape.setStroke(
            toastStrokeSize,
            ViewUtils.getColorFromAttr(context, selectedStyle.highlightColorAttrRes)
        )

        this.background = backgroundShape

        // SET ICON
        iconView.setImageResource(selectedStyle.notificationIcon)
        // The icon is tinted with the same highlight colour as the stroke.
        iconView.setColorFilter(
            ViewUtils.getColorFromAttr(
                iconView.context,
                selectedStyle.highlightColorAttrRes
            )
        )
    }

    /**
     * Because of the expression body, the result is Unit when a title is given and null otherwise,
     * and a null title leaves the view as it was.
     */
    fun setTitle(title: String?) =
        title?.let {
            titleView.visibility = View.VISIBLE
            titleView.text = title
        }

    fun setDescription(description: String?) =
        description?.let {
            descriptionView.text = description
            descriptionView.visibility = View.VISIBLE
        }

    fun setActionText(actionText: String?) =
        actionText?.let {
            actionView.visibility = View.VISIBLE
            actionView.text = actionText
            // OR-ing in the flag keeps any existing paint flags, and repeated calls change nothing
            // further.
            actionView.paintFlags = actionView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

    fun setDismissIconVisibility(isVisible: Boolean) {
        dismissView.visibility = when {
            isVisible -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * This replaces the default dismiss listener, and the caller's listener runs before the toast
     * hides itself.
     */
    fun setOnDismissClickedListener(listener: () -> Unit) {
        dismissView.setOnClickListener {
            listener()
            this@SumUpNotificationToast.visibility = View.GONE
        }
    }

    /**
     * Unlike dismiss, clicking the action text does not hide the toast.
     */
    fun setOnActionTextClickedListener(listener: () -> Unit) {
        actionView.setOnClickListener {
            listener()
        }
    }
}
