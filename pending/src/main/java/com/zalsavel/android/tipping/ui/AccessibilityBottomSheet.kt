/*
 * Shows a bottom-sheet modal that offers accessibility modes and reports the user's choice to an
 * optional listener. newInstance stores only whether Speech is supported, and onViewCreated reads
 * that flag to either wire the spoken-content row or hide it and adjust the modal height. Choosing
 * a mode or cancelling notifies the listener and dismisses. Hiding the sheet reports a dismissal
 * only when no mode was chosen. The listener is set through setListener after construction and is
 * dropped on cancel or hide.
 */
package com.zalsavel.android.tipping.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalsavel.payments.android.readers.core.AccessibilityModeType
import com.zalsavel.payments.android.readers.core.AccessibilityModeType.HighContrast
import com.zalsavel.payments.android.readers.core.AccessibilityModeType.Speech
import com.zalsavel.ui.components.modal.ModalTypes
import com.zalsavel.ui.components.modal.OttoModalComponent
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone

internal class AccessibilityBottomSheet : OttoModalComponent() {

    companion object {
        val TAG: String = AccessibilityBottomSheet::class.java.simpleName

        /**
         * Only Speech is checked, and high contrast is always offered; an empty list hides the
         * speech row.
         */
        fun newInstance(supportedMode: List<AccessibilityModeType>): AccessibilityBottomSheet {
            return AccessibilityBottomSheet().apply {
                arguments =
                    Bundle().apply { putBoolean(ARG_IS_TALKBACK_AVAILABLE, supportedMode.contains(Speech)) }
            }
        }

        private const val ARG_IS_TALKBACK_AVAILABLE = "is_talkback_available"
    }

    private lateinit var highContrastButton: View
    private lateinit var spokenContentButton: View
    private lateinit var cancelButton: Button

    /**
     * Not kept in arguments, so a recreated fragment has a null listener until setListener is
     * called again, and clicks notify no one until then.
     */
    private var listener: AccessibilityBottomSheetListener? = null
    /**
     * Set before dismissing after a mode choice, so if the hidden state is reached afterward,
     * onDismiss is not sent on top of that choice.
     */
    private var selectedAccessibility: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        enableBottomSheetBehavior(false)
        setMergeContentLayout(R.layout.accessibility_selection_layout)
        highContrastButton = view.findViewById(R.id.row_high_contrast)
        spokenContentButton = view.findViewById(R.id.row_speech)
        cancelButton = view.findViewById(R.id.cancel_button)

        highContrastButton.setOnClickListener {
            listener?.onDialogSelectAccessibilityMode(HighContrast)
            selectedAccessibility = true
            dismissAllowingStateLoss()
        }

        // A missing arguments bundle counts as false, so the speech row is hidden.
        if (arguments?.getBoolean(ARG_IS_TALKBACK_AVAILABLE) == true) {
            spokenContentButton.setOnClickListener {
                listener?.onDialogSelectAccessibilityMode(Speech)
                selectedAccessibility = true
                dismissAllowingStateLoss()
            }
        } else {
            spokenContentButton.visibility = View.GONE
            adjustModalHeight(view, view.findViewById(R.id.dc_container))
        }

        // The listener is cleared after notifying, so a later hidden-state callback cannot send a
        // second onDismiss.
        cancelButton.setOnClickListener {
            listener?.onDismiss()
            listener = null
            dismissAllowingStateLoss()
        }

        addBottomSheetBehaviorCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(p0: View, p1: Float) = Unit

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the hidden state acts; sliding and other state changes are ignored.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (!selectedAccessibility) {
                        listener?.onDismiss()
                    }
                    listener = null
                    dismissAllowingStateLoss()
                }
            }
        })

        // The toolbar is always hidden for this modal.
        setVisibilityVisibleOrGone(toolbar, false)
    }

    fun setListener(listener: AccessibilityBottomSheetListener) {
        this.listener = listener
    }


    override val modalType: ModalTypes
        get() = ModalTypes.MODAL_BOTTOM_SHEET

    interface AccessibilityBottomSheetListener {
        fun onDialogSelectAccessibilityMode(mode: AccessibilityModeType)
        fun onDismiss()
    }
}
