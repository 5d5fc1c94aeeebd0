package com.torlatro.sdk.feature.qrc.model

import android.os.Parcelable

/**
 * A parcelable map of reference names to values.
 */
interface BaseQrcReferences : Parcelable, Map<String, String>
