/*
 * Builds notifications from one shared custom layout, shown either inside a Snackbar anchored to
 * an Activity's content or as a custom-view Toast. Both paths inflate the layout, fill in the
 * title, description and icon from the config, and draw a border in the style's highlight color.
 * Only the Snackbar adds a dismiss button. The snackbar path returns null when no suitable parent
 * view exists, while the toast path retries inflation with a themed fallback context.
 */
package com.fenvevo.designlib.circuitui.components

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.utils.ViewUtils

object SumUpNotification {

    fun snackbar(
        context: Context,
        config: SumUpToastConfig,
    ): Snackbar? {
        // Returns null when the context is not an Activity or the first child of its content root
        // is not a ViewGroup. In that case the layout is never inflated.
        val snackbar = createSnackbar(context, config.dismissibleByUser) ?: return null
        val view = getNotificationLayout(context) ?: return null

        view.showTitle(config.title?.toString())
        view.showDescription(config.description?.toString())
        // The close button dismisses this same snackbar. It is shown only for user-dismissible
        // configs, which also get an indefinite duration.
        view.showDismissButton(
            show = config.dismissibleByUser,
            onDismissAction = snackbar::dismiss,
        )
        view.showNotificationIcon(config.style.notificationIcon, config.style.highlightColorAttrRes)
        view.background = context.gradientDrawable(config)

        val snackBarMarginBottom = context.resources
            .getDimension(R.dimen.sumup_snack_bar_margin_bottom)

        // The default snackbar frame is made transparent and emptied so that only the custom
        // layout shows, lifted by the bottom margin through padding.
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
        snackbarLayout.setPadding(0, 0, 0, snackBarMarginBottom.toInt())
        snackbarLayout.removeAllViews()
        snackbarLayout.addView(view, 0)
        return snackbar
    }

    fun toast(
        context: Context,
        config: SumUpToastConfig,
        fallbackTheme: Resources.Theme? = null,
    ): Toast {
        // If inflating with the caller's context fails, the layout is inflated again with a themed
        // wrapper. That wrapper context is then also used for the drawable and the Toast.
        val (view, contextToUse) = try {
            Pair(
                getNotificationLayout(context) ?: throw InflateException(),
                context
            )
        } catch (e: InflateException) {
            val contextFallback = getFallbackContextWrapper(fallbackTheme, context)
            Pair(getNotificationLayout(contextFallback)!!, contextFallback)
        }

        view.showTitle(config.title?.toString())
        view.showDescription(config.description?.toString())
        view.showNotificationIcon(config.style.notificationIcon, config.style.highlightColorAttrRes)
        view.background = contextToUse.gradientDrawable(config)

        return Toast(contextToUse).apply {
            this.view = view
            this.duration = Toast.LENGTH_LONG
            setGravity(
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                contextToUse.resources.getDimension(R.dimen.sumup_simple_toast_margin_bottom)
                    .toInt()
            )
        }
    }

    /**
     * Anchors to the first child of android.R.id.content. The message is empty because the
     * snackbar's content view is replaced later.
     */
    private fun createSnackbar(context: Context, dismissibleByUser: Boolean): Snackbar? {
        val view = (context as? Activity)
            ?.findViewById<ViewGroup>(android.R.id.content)
            ?.getChildAt(0)

        if (view !is ViewGroup) return null

        // Dismissible snackbars stay until closed, and all others use the long duration.
        val duration = if (dismissibleByUser) BaseTransientBottomBar.LENGTH_INDEFINITE else BaseTransientBottomBar.LENGTH_LONG
        return Snackbar.make(view, "", duration)
    }

    private fun getNotificationLayout(context: Context): View? =
        LayoutInflater.from(context)
            .inflate(R.layout.sumup_notification_toast, null)

    /**
     * Uses the caller's theme when one is given, otherwise the library's CircuitUITheme.
     */
    private fun getFallbackContextWrapper(
        fallbackTheme: Resources.Theme?,
        context: Context
    ): ContextThemeWrapper {
        return if (fallbackTheme == null) {
            ContextThemeWrapper(context, R.style.CircuitUITheme)
        } else {
            ContextThemeWrapper(context, fallbackTheme)
        }
    }

    /**
     * Loads the shared background drawable and sets its stroke width and color from the style. The
     * cast assumes the resource is a GradientDrawable.
     */
    private fun Context.gradientDrawable(config: SumUpToastConfig): GradientDrawable {
        return (ContextCompat.getDrawable(
            this, R.drawable.sumup_notification_toast_background
        ) as GradientDrawable).apply {
            setStroke(
                resources.getDimension(R.dimen.sumup_notification_toast_stroke_size).toInt(),
                ViewUtils.getColorFromAttr(this@gradientDrawable, config.style.highlightColorAttrRes)
            )
        }
    }

    /**
     * Hides the title when it is null or blank, so an empty line takes no space. A missing view is
     * skipped.
     */
    private fun View.showTitle(title: String?) {
        findViewById<TextView>(R.id.tv_notification_toast_title)?.apply {
            text = title
            visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    private fun View.showDescription(description: String?) {
        findViewById<TextView>(R.id.tv_notification_toast_description)?.apply {
            text = description
            visibility = if (description.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    private fun View.showDismissButton(show: Boolean, onDismissAction: (() -> Unit)?) {
        findViewById<AppCompatImageView>(R.id.iv_notification_toast_dismiss_icon)?.apply {
            setOnClickListener { onDismissAction?.invoke() }
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Tints the icon with the color resolved from the theme attribute and always makes it visible.
     */
    private fun View.showNotificationIcon(notificationIcon: Int, highlightColorAttrRes: Int) {
        findViewById<AppCompatImageView>(R.id.iv_notification_toast_icon)?.apply {
            setImageResource(notificationIcon)
            setColorFilter(
                ViewUtils.getColorFromAttr(context, highlightColorAttrRes)
            )
            visibility = View.VISIBLE
        }
    }
}
