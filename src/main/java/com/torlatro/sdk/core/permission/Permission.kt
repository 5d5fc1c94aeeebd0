/*
 * Decides which of a feature's prerequisites are still unmet, and remembers which Android
 * permissions were denied at their last request. Logins are checked through the auth provider, the
 * auth module or the user id. Permissions are checked through the platform, and system features
 * through their system services and the network module. Denials are kept in a private
 * SharedPreferences file, keyed by Android permission name.
 */
package com.torlatro.sdk.core.permission

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.nfc.NfcManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.torlatro.sdk.core.Module
import com.torlatro.sdk.core.auth.AuthModule
import com.torlatro.sdk.core.auth.AuthProvider
import com.torlatro.sdk.core.network.Connection
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.user.UserModule

/**
 * Which of a feature's prerequisites still stand, and which permissions the user denied before.
 */
interface Permission : Module {
    fun permissionDeniedStorage(): DeniedStorage

    /**
     * The prerequisites of [prerequisites] that are not met yet, in their order.
     */
    fun checkApprovedPermissions(prerequisites: List<Prerequisite>): List<Prerequisite>

    interface DeniedStorage {
        fun isDeniedBefore(permission: Prerequisite.Permission): Boolean

        /**
         * Takes a permission request's result (permission name to granted).
         */
        fun saveRequestPermissionResult(result: Map<String, Boolean>)
    }

    companion object {
        val TYPE = Permission::class.java
    }
}

/**
 * The Android permissions that a permission prerequisite asks for.
 */
val Prerequisite.Permission.identifier: Array<String>
    get() = when (this) {
        // Location asks for both fine and coarse access. From Android 12 (API S), Bluetooth needs
        // the scan and connect permissions; below that, it needs the older pair.
        Prerequisite.Permission.Location -> arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Prerequisite.Permission.Bluetooth ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            else arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
    }

internal class PermissionModule(
    private val context: Context,
    private val authModule: AuthModule?,
    private val authProvider: AuthProvider?,
    private val userModule: UserModule,
    private val networkModule: NetworkModule,
) : Permission {

    /**
     * Opened lazily, on the first read or write of a denial.
     */
    private val prefs by lazy { context.getSharedPreferences("torlatro-permissions", Context.MODE_PRIVATE) }

    override fun permissionDeniedStorage(): Permission.DeniedStorage = object : Permission.DeniedStorage {
        // A prerequisite counts as denied before if any one of its Android permissions was denied
        // at its last request. Names that were never saved read as not denied.
        override fun isDeniedBefore(permission: Prerequisite.Permission): Boolean =
            permission.identifier.any { prefs.getBoolean(it, false) }

        override fun saveRequestPermissionResult(result: Map<String, Boolean>) {
            // Stores the inverse of granted, so a later grant clears an earlier denial. apply()
            // writes the changes asynchronously.
            prefs.edit().apply { result.forEach { (name, granted) -> putBoolean(name, !granted) } }.apply()
        }
    }

    /**
     * filterNot keeps the input order, so unmet prerequisites come back in the order given, and an
     * empty list gives an empty list.
     */
    override fun checkApprovedPermissions(prerequisites: List<Prerequisite>): List<Prerequisite> =
        prerequisites.filterNot(::isMet)

    /**
     * Elevated asks the provider before the module. A permission is met only when all its Android
     * permissions are granted, so fine location without coarse location fails. A missing system
     * service or adapter counts as switched off.
     */
    private fun isMet(prerequisite: Prerequisite): Boolean = when (prerequisite) {
        is Prerequisite.Authentication.Granted -> isLoggedIn(prerequisite)
        // A confirmed login gives a token for its scope (until the logout).
        is Prerequisite.Authentication.Elevated ->
            (authProvider?.accessToken(prerequisite.scope) ?: authModule?.accessToken(prerequisite.scope)) != null
        is Prerequisite.Permission -> prerequisite.identifier.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        // A metered network counts as available; only Disconnected fails.
        Prerequisite.SystemFeature.Network -> networkModule.connection != Connection.Disconnected
        Prerequisite.SystemFeature.Location ->
            (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.let {
                it.isProviderEnabled(LocationManager.GPS_PROVIDER) || it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } ?: false
        Prerequisite.SystemFeature.Bluetooth ->
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled ?: false
        Prerequisite.SystemFeature.NFC ->
            (context.getSystemService(Context.NFC_SERVICE) as? NfcManager)?.defaultAdapter?.isEnabled ?: false
    }

    /**
     * The first available source decides alone. With an auth provider, its login flag is used even
     * when an auth module exists; with neither, a known user id counts as logged in.
     */
    private fun isLoggedIn(granted: Prerequisite.Authentication): Boolean = when {
        authProvider != null -> authProvider.isLoggedIn
        authModule != null -> authModule.accessToken(granted.scope) != null
        else -> userModule.userID != null
    }
}
