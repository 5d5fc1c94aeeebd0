package com.zalsavel.ui.components.actionpanel

import android.os.Parcel
import android.os.Parcelable

interface IOttoActionPanelComponentClickListeners : Parcelable {

    /**
     * Called when the cancel CTA is clicked
     */
    fun onCancelCTAClicked(dialog: OttoActionPanelComponent) {
        dialog.dismiss()
    }

    /**
     * Called when an option is clicked
     */
    fun onOptionSelected(dialog: OttoActionPanelComponent, option: OttoActionPanelOption, position: Int) {
        dialog.dismiss()
    }

    override fun describeContents(): Int = 0

    /**
     * Writes nothing, so implementations keep no state across parcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
