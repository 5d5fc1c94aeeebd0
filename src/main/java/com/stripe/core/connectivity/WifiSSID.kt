package com.stripe.core.connectivity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A Wi-Fi network name as the Wi-Fi manager keeps it (a plain name in double quotes).
 */
@Parcelize
data class WifiSSID(val value: String) : Parcelable
