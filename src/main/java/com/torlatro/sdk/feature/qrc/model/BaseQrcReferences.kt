package com.torlatro.sdk.feature.qrc.model

import android.os.Parcelable

/**
 * A parcelable map with non-null keys and nullable values.
 */
interface BaseQrcReferences : Parcelable, Map<String, String?>
