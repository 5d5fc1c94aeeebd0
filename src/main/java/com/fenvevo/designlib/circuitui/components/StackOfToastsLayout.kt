/*
 * Vertical container that shows notification toasts built from SumUpToastConfig values, with the
 * newest on top. Submitting a config shows it at once when fewer than three toasts are visible, or
 * queues it otherwise. Configs already shown or queued are ignored. Each toast is tagged with its
 * config so duplicates can be found among the children. Removal slides the toast down, detaches
 * it, then promotes the next queued config.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpNotificationToastStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils
import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.TimeUnit

public class StackOfToastsLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attr, defStyleAttr) {

    /**
     * Half of the device screen height, not this view's height; toasts slide in from and out to
     * this offset.
     */
    private val halfOfScreen: Float = Resources.getSystem().displayMetrics.heightPixels / 2f

    /**
     * FIFO of configs waiting for a free slot; duplicate checks use the configs' equality.
     */
    private val waitingQueue: Queue<SumUpToastConfig> = ArrayDeque()

    init {
        orientation = VERTICAL
        showDividers = SHOW_DIVIDER_MIDDLE
        // A transparent shape, sized by the padding dimension, that only spaces toasts apart
        // because dividers go between children.
        dividerDrawable = ShapeDrawable().apply {
            shape = RectShape()
            intrinsicHeight = resources.getDimensionPixelSize(
                R.dimen.sumup_notification_toast_vertical_padding
            )
            intrinsicWidth = resources.getDimensionPixelSize(
                R.dimen.sumup_notification_toast_vertical_padding
            )
            paint.color = ViewUtils.getColorFromAttr(
                context,
                R.attr.circuitUi_tokens_background_Transparent
            )
        }
    }

    public fun submitNotification(config: SumUpToastConfig) {
        // Compares against the configs stored as tags on the visible toasts.
        if (children.isOnUI(config)) return

        // At most three toasts are shown at once, the rest waits in the queue
        if (childCount < 3) {
            addToast(config)
        } else if (waitingQueue.contains(config).not()) {
            waitingQueue.add(config)
        }
    }

    public fun submitNotifications(configs: Iterable<SumUpToastConfig>) {
        configs.forEach(this::submitNotification)
    }

    private fun Sequence<View>.isOnUI(config: SumUpToastConfig): Boolean {
        // Every child must carry a non-null SumUpToastConfig tag, or the cast throws.
        return map { it.tag as SumUpToastConfig }.contains(config)
    }

    private fun iterator(viewGroup: ViewGroup) = object : MutableIterator<View> {
        private var index = 0

        override fun hasNext() = index < viewGroup.childCount
        override fun next() = viewGroup.getChildAt(index++)
            ?: throw IndexOutOfBoundsException(
                "Index: $index, Size: ${viewGroup.childCount}"
            )
        // Decrements first, so the next call to next returns the view that shifted into the
        // removed slot.
        override fun remove() { viewGroup.removeViewAt(--index) }
    }

    private val ViewGroup.children: Sequence<View>
        get() = object : Sequence<View> {
            override fun iterator(): Iterator<View> = iterator(this@children)
        }

    private fun fromConfig(sumupToastConfig: SumUpToastConfig): SumUpNotificationToast {
        val toast = SumUpNotificationToast(context, null).apply {
            tag = sumupToastConfig
            setToastStyle(sumupToastConfig.style)
            sumupToastConfig.title?.toString()?.let(::setTitle)
            sumupToastConfig.description?.toString()?.let(::setDescription)
            setDismissIconVisibility(sumupToastConfig.dismissibleByUser)
            // Alert toasts stay until dismissed; other styles also get a 5000 ms timer posted on
            // the layout, so one toast can reach removeToast twice.
            setOnDismissClickedListener { removeToast(this) }
            if (sumupToastConfig.style != SumUpNotificationToastStyle.Alert) {
                this@StackOfToastsLayout.postDelayed(
                    { removeToast(this) },
                    TimeUnit.SECONDS.toMillis(5)
                )
            }
        }
        return toast
    }

    private fun removeToast(toast: SumUpNotificationToast) {
        toast.animate()
            .translationY(halfOfScreen)
            .withEndAction {
                // After the first end action detaches the toast, a later one stops here, so one
                // toast never removes a view or pulls from the queue twice.
                if (toast.parent !== this@StackOfToastsLayout) return@withEndAction
                removeView(toast)
                // Each removal frees exactly one slot, so at most one queued config is shown.
                processWaitingQueue()
            }
            .start()
    }

    private fun processWaitingQueue() {
        waitingQueue.poll()?.let {
            addToast(it)
        }
    }

    private fun addToast(config: SumUpToastConfig) {
        val toast = fromConfig(config)
        // Index 0 puts the newest toast at the top of the stack.
        addView(toast, 0)
        playAddAnimation(toast)
    }

    private fun playAddAnimation(toast: SumUpNotificationToast) {
        toast.translationY = halfOfScreen
        toast.animate()
            .translationY(0f)
            .start()
    }
}
