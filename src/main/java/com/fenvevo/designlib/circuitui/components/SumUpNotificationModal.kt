/*
 * Base dialog for a notification modal that takes its layout variant, texts, image and button
 * actions from abstract getters a subclass implements. onCreateView picks one of four layouts by
 * modal type and gives the window no title and a transparent background. onViewCreated then finds
 * the views, fills them from the getters and wires each button to run its action and then dismiss.
 * An optional single-action choice decides which buttons stay visible and is carried across
 * recreation in the saved-state bundle. A divider shows only while the scroll view can still
 * scroll down.
 */
package com.fenvevo.designlib.circuitui.components

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SingleActionModal
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalActionListener
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalType
import com.fenvevo.designlib.circuitui.utils.ViewUtils

/**
 * Bundle key for the single-action choice; onCreate and onSaveInstanceState must use the same key
 * for the value to survive recreation.
 */
private const val KEY_SINGLE_ACTION_MODAL = "sumup_notification_modal_single_action"

abstract class SumUpNotificationModal : DialogFragment() {

    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var primaryButton: SumUpButton
    private lateinit var secondaryButton: SumUpButton
    private lateinit var image: ImageView
    private lateinit var divider: View
    private lateinit var scrollView: ScrollView
    /**
     * Null keeps both buttons as the layout arranges them. It is read only in onViewCreated, so
     * setting it after the view exists changes nothing until the view is created again.
     */
    private var singleActionModal: SingleActionModal? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Overwrites the field only when the saved bundle holds a value; on a first creation, a
        // value set before showing is kept.
        savedInstanceState?.getSerializable(KEY_SINGLE_ACTION_MODAL)?.let {
            singleActionModal = it as SingleActionModal
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when non-null, so a restore without a choice leaves the field null.
        singleActionModal?.let { outState.putSerializable(KEY_SINGLE_ACTION_MODAL, it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Exhaustive over the four modal types, so each new type needs its own layout branch here.
        val layout = when (getNotificationModalType()) {
            SumUpNotificationModalType.HORIZONTAL -> R.layout.sumup_notification_modal_hotizontal
            SumUpNotificationModalType.VERTICAL -> R.layout.sumup_notification_modal_vertical
            SumUpNotificationModalType.HORIZONTAL_DESTRUCTIVE -> R.layout.sumup_notification_modal_horizontal_destructive
            SumUpNotificationModalType.VERTICAL_DESTRUCTIVE -> R.layout.sumup_notification_modal_vertical_destructive
        }
        // The transparent window background lets the layout's own shape draw alone; requestFeature
        // has to run before the dialog window gets its content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(layout, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        image = view.findViewById(R.id.notification_modal_image)
        title = view.findViewById(R.id.notification_modal_title)
        description = view.findViewById(R.id.notification_modal_description)
        primaryButton = view.findViewById(R.id.sumup_notification_modal_positive_button)
        secondaryButton = view.findViewById(R.id.sumup_notification_modal_negative_button)
        scrollView = view.findViewById(R.id.sumup_notification_modal_scroll_view)
        divider = view.findViewById(R.id.sumup_notification_modal_divider)

        // A null drawable leaves whatever image the layout already defines.
        getImageDrawable()?.let { image.setImageDrawable(it) }
        title.text = getTitleText()
        // With no description, its margins are zeroed and it is set to GONE, so no empty gap
        // remains below the title.
        getDescriptionText()?.let { description.text = it }
                ?: run {
                    (description.layoutParams as LinearLayout.LayoutParams).apply {
                        setMargins(0, 0, 0, 0)
                        description.layoutParams = this
                    }
                    description.visibility = View.GONE
                }
        primaryButton.setText(getPrimaryButtonText())
        secondaryButton.setText(getSecondaryButtonText())

        // The action runs before dismiss, so the listener is called while the dialog is still
        // showing.
        primaryButton.setOnClickListener {
            getPrimaryButtonAction().onAction()
            dismiss()
        }
        secondaryButton.setOnClickListener {
            getSecondaryButtonAction().onAction()
            dismiss()
        }

        val vto = scrollView.viewTreeObserver
        // canScrollVertically(1) is true while more content lies below, so the divider shows until
        // the bottom is reached; the layout listener covers size changes and the scroll listener
        // covers scrolling.
        vto.addOnGlobalLayoutListener { ViewUtils.visible(divider, scrollView.canScrollVertically(1)) }
        vto.addOnScrollChangedListener { ViewUtils.visible(divider, scrollView.canScrollVertically(1)) }

        // Null returns early and leaves both buttons as the layout sets them.
        when (singleActionModal) {
            null -> return
            SingleActionModal.PRIMARY -> {
                (primaryButton.layoutParams as LinearLayout.LayoutParams).apply {
                    setMargins(0, 0, 0, 0)
                    primaryButton.layoutParams = this
                }
                primaryButton.visibility = View.VISIBLE
                secondaryButton.visibility = View.GONE
            }
            SingleActionModal.SECONDARY -> {
                (secondaryButton.layoutParams as LinearLayout.LayoutParams).apply {
                    setMargins(0, 0, 0, 0)
                    secondaryButton.layoutParams = this
                }
                secondaryButton.visibility = View.VISIBLE
                primaryButton.visibility = View.GONE
            }
            else -> {
                primaryButton.visibility = View.GONE
                secondaryButton.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        // Fires the registered global-layout listeners once more, which reevaluates the divider's
        // visibility before the view is torn down.
        scrollView.viewTreeObserver.dispatchOnGlobalLayout()
        super.onDestroyView()
    }

    /**
     * These getters are read each time the view is created, so they should return the same content
     * after recreation.
     */
    abstract fun getImageDrawable(): Drawable?
    abstract fun getNotificationModalType(): SumUpNotificationModalType
    abstract fun getTitleText(): String
    abstract fun getDescriptionText(): String?
    abstract fun getPrimaryButtonText(): String
    abstract fun getSecondaryButtonText(): String
    /**
     * The action getters are called on every click, not cached when the view is built.
     */
    abstract fun getPrimaryButtonAction(): SumUpNotificationModalActionListener
    abstract fun getSecondaryButtonAction(): SumUpNotificationModalActionListener

    /**
     * SingleActionModal enumeration indicates if the modal should display a single action.
     * The action and positioning will be based on the SingleActionModal. If none is provided the
     * modal will display two buttons in the configuration provided by NotificationModalType
     */
    fun setSingleActionModal(singleAction: SingleActionModal): SumUpNotificationModal {
        singleActionModal = singleAction
        return this
    }
}
