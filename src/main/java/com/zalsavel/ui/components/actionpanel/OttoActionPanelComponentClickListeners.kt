/*
 * Provides the click listener that the action panel stores in its arguments bundle. Each override
 * hands its call to the default in IOttoActionPanelComponentClickListeners, which also supplies
 * the describeContents and writeToParcel used here.
 */
package com.zalsavel.ui.components.actionpanel

import android.os.Parcel
import android.os.Parcelable

/**
 * Open so callers can subclass it and override only the callbacks they need.
 */
open class OttoActionPanelComponentClickListeners : IOttoActionPanelComponentClickListeners {
    constructor()

    /**
     * Reads nothing from the parcel, so CREATOR always returns a plain base instance.
     */
    constructor(parcel: Parcel) : this()

    override fun onOptionSelected(
        component: OttoActionPanelComponent,
        option: OttoActionPanelOption,
        position: Int
    ) {
        super.onOptionSelected(component, option, position)
    }

    override fun onCancelCTAClicked(component: OttoActionPanelComponent) {
        super.onCancelCTAClicked(component)
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        super.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<OttoActionPanelComponentClickListeners> {
        override fun createFromParcel(parcel: Parcel): OttoActionPanelComponentClickListeners {
            return OttoActionPanelComponentClickListeners(parcel)
        }

        override fun newArray(size: Int): Array<OttoActionPanelComponentClickListeners?> {
            return arrayOfNulls(size)
        }
    }
}
