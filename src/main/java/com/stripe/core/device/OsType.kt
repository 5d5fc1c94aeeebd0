/*
 * Classifies the Android build type string. Three fixed objects cover "user", "userdebug" and
 * "eng", each tied to its RomType. Any other string becomes Other, which keeps the raw value and
 * maps to RomType.UNKNOWN.
 */
package com.stripe.core.device

import com.stripe.jvmcore.device.RomType

sealed interface OsType {
    val value: String
    val romType: RomType

    object User : OsType {
        override val value: String = "user"
        override val romType: RomType = RomType.USER
    }

    object UserDebug : OsType {
        override val value: String = "userdebug"
        override val romType: RomType = RomType.USER_DEBUG
    }

    object Eng : OsType {
        override val value: String = "eng"
        override val romType: RomType = RomType.ENG
    }

    data class Other(override val value: String) : OsType {
        override val romType: RomType = RomType.UNKNOWN
    }
}
