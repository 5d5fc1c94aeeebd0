/*
 * Parcels a TssErrorType as its enum name and reads it back by matching that name against the
 * known constants.
 */
package de.renletix.connector.android.api.exception

import android.os.Parcel
import android.util.Log
import kotlinx.parcelize.Parceler

object TssErrorTypeParceler : Parceler<TssErrorType> {
    override fun create(parcel: Parcel): TssErrorType {
        // readString may return null, and null matches no constant name, so it ends up as UNKNOWN.
        val value = parcel.readString()
        return TssErrorType.values().firstOrNull { it.name == value } ?: run {
            // Names this version doesn't know fall back to UNKNOWN
            Log.w("TssErrorCode", "Tss Error Code value: $value is unknown. You are probably using an obsolete version of the FCC API.")
            TssErrorType.UNKNOWN
        }
    }
    /**
     * Writing the name instead of the ordinal means a reader matches constants by name, so
     * reordering them does not change the result.
     */
    override fun TssErrorType.write(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
