package com.torlatro.sdk.feature.qrc.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents the coordinates of a location.
 */
@Parcelize
class QrcCoordinates(val latitude: Double, val longitude: Double) : Parcelable
