/*
 * Shows a bottom sheet where the user picks an accessibility mode, and reports the choice or a
 * dismissal to a listener set with setListener. newInstance stores only whether speech is offered,
 * and onViewCreated reads that flag to either wire the speech row or hide it. The click handlers
 * and the hidden-state callback share the selectedAccessibility flag and the nulling of listener.
 * Together these stop a selection or a cancel from being followed by a second onDismiss from the
 * hidden-state callback.
 */
package com.torlatro.sdk.feature.tipping.ui

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalsavel.ui.components.modal.ModalTypes
import com.zalsavel.ui.components.modal.OttoModalComponent
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType

class AccessibilityBottomSheet : OttoModalComponent() {

    private var listener: AccessibilityBottomSheetListener? = null
    private lateinit var highContrastButton: View
    private lateinit var spokenContentButton: View
    private lateinit var cancelButton: Button
    /**
     * Set to true before dismissing from either mode row, so the hidden-state callback does not
     * also report a selection as onDismiss.
     */
    private var selectedAccessibility: Boolean = false

    override val modalType: ModalTypes = ModalTypes.MODAL_BOTTOM_SHEET
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        enableBottomSheetBehavior(false)

        setMergeContentLayout(R.layout.accessibility_selection_layout)
        highContrastButton = view.findViewById(R.id.row_high_contrast)
        spokenContentButton = view.findViewById(R.id.row_speech)
        cancelButton = view.findViewById(R.id.cancel_button)
        highContrastButton.setOnClickListener {
            listener?.onDialogSelectAccessibilityMode(AccessibilityModeType.HighContrast)
            selectedAccessibility = true
            dismissAllowingStateLoss()
        }
        // A missing arguments bundle, as when the sheet is built without newInstance, gives false
        // and hides the speech row.
        val isTalkBackAvailable =
            arguments?.getBoolean(ARGUMENTS_IS_TALKBACK_AVAILABLE) == true
        if (isTalkBackAvailable) {
            spokenContentButton.setOnClickListener {
                listener?.onDialogSelectAccessibilityMode(AccessibilityModeType.Speech)
                selectedAccessibility= true
                dismissAllowingStateLoss()
            }
        } else {
            spokenContentButton.isVisible = false
            adjustModalHeight(view, view.findViewById(R.id.dc_container))
        }
        cancelButton.setOnClickListener {
            listener?.onDismiss()
            // Clearing the listener here means the hidden-state callback, if it fires afterwards,
            // has nothing to call and cannot report onDismiss a second time.
            listener = null
            dismissAllowingStateLoss()
        }
        addBottomSheetBehaviorCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Reaching the hidden state without a prior mode selection is reported to the
                    // listener as a dismissal.
                    if (!selectedAccessibility) {
                        listener?.onDismiss()
                    }
                    listener= null
                    dismissAllowingStateLoss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        getToolbar()?.setVisibilityVisibleOrGone(false)
    }

    fun setListener(listener: AccessibilityBottomSheetListener?) {
        this.listener = listener
    }

    interface AccessibilityBottomSheetListener {
        fun onDialogSelectAccessibilityMode(selected: AccessibilityModeType)
        fun onDismiss()
    }

    companion object {
        private const val ARGUMENTS_IS_TALKBACK_AVAILABLE = "is_talkback_available"
        val TAG: String = "AccessibilityBottomSheet"
        /**
         * Only whether Speech is in the list is stored, and the high-contrast row is shown
         * whatever the list holds. For example, a list holding just HighContrast stores false, so
         * the speech row is hidden and gets no click listener.
         */
        fun newInstance(accessibilityAvailable: List<AccessibilityModeType>): AccessibilityBottomSheet {
            val instance = AccessibilityBottomSheet()
            val arguments = Bundle()
            arguments.putBoolean(
                ARGUMENTS_IS_TALKBACK_AVAILABLE,
                accessibilityAvailable.contains(AccessibilityModeType.Speech)
            )
            instance.arguments = arguments
            return instance
        }
    }
}
