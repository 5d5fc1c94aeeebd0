/*
 * Models reader updates as a closed set: firmware, keys and config take their version from a
 * RemoteUpdate, while settings carry their own version with a client config and optional image.
 */
package com.stripe.core.readerupdate

import android.graphics.Bitmap
import com.stripe.proto.model.config.MobileClientConfig

/**
 * The version is open so Settings can override it with its own nullable property.
 */
sealed class Update(open val version: String?) {

    data class Firmware(val remoteUpdate: RemoteUpdate) : Update(remoteUpdate.version)

    data class Keys(val remoteUpdate: RemoteUpdate) : Update(remoteUpdate.version)

    data class Config(val remoteUpdate: RemoteUpdate) : Update(remoteUpdate.version)

    data class Settings(
        val config: MobileClientConfig,
        val image: Bitmap?,
        override val version: String?
    ) : Update(version) {
        // Only the version is printed; config and image are left out.
        override fun toString(): String = "Settings(version=$version)"
    }
}
