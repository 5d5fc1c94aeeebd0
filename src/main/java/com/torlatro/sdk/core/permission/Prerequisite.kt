package com.torlatro.sdk.core.permission

import android.os.Parcelable
import com.torlatro.sdk.commons.network.Scope
import kotlinx.parcelize.Parcelize

/**
 * What must hold before a feature's screen can run: a login with the given scope, an Android
 * permission, or a system feature switched on. The requirements screen takes them as parcelables.
 */
sealed interface Prerequisite : Parcelable {

    sealed interface Authentication : Prerequisite {
        val scope: Scope

        /** The merchant is logged in with [scope]. */
        @Parcelize
        data class Granted(override val scope: Scope) : Authentication

        /** The merchant confirmed the login again for [scope] (e.g. before a refund). */
        @Parcelize
        data class Elevated(override val scope: Scope) : Authentication
    }

    sealed interface Permission : Prerequisite {
        @Parcelize
        object Location : Permission

        @Parcelize
        object Bluetooth : Permission
    }

    sealed interface SystemFeature : Prerequisite {
        @Parcelize
        object Network : SystemFeature

        @Parcelize
        object Location : SystemFeature

        @Parcelize
        object Bluetooth : SystemFeature

        @Parcelize
        object NFC : SystemFeature
    }
}

/**
 * The order in which the requirements screen asks for prerequisites: network first, then the
 * login, then permissions, then the other system features.
 */
val Prerequisite.prio: Int
    get() = when (this) {
        Prerequisite.SystemFeature.Network -> 0
        is Prerequisite.Authentication.Granted -> 1
        is Prerequisite.Authentication.Elevated -> 2
        is Prerequisite.Permission -> 3
        is Prerequisite.SystemFeature -> 4
    }
