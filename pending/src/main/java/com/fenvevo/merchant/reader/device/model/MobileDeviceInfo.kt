/*
 * Gathers app and device descriptors from the package manager, the Build constants, the default
 * Locale and an identity model held by the core state singleton. Each getter is independent, and
 * the class keeps no state. Most getters catch exceptions and fall back to EMPTY.
 * getAppVersionCode instead returns -1 when the package lookup fails.
 */
package com.fenvevo.merchant.reader.device.model

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel

import java.util.Locale

/**
 * This is the shared fallback that the getters return when a lookup throws.
 */
private const val EMPTY = ""

class MobileDeviceInfo {

    fun getAppVersionCode(context: Context): Int {
        return try {
            val packageInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            // If the package lookup throws NameNotFoundException, this method returns -1 rather
            // than a version code.
            packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
    }

    fun getAppVersionName(context: Context): String {
        return try {
            val packageInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            EMPTY
        }
    }

    fun getBundleIdentifier(context: Context): String {
        return try {
            context.packageName
        } catch (e: Exception) {
            EMPTY
        }
    }

    fun getDeviceId(): String {
        // This getter has no fallback, so any exception from the singleton lookup or the identity
        // model reaches the caller.
        return ReaderModuleCoreState.Instance().get(IdentityModel::class.java).deviceUUID.toString()
    }

    fun getDeviceManufacturer(): String {
        return try {
            Build.MANUFACTURER
        } catch (e: Exception) {
            EMPTY
        }
    }

    fun getDeviceModel(): String {
        return try {
            Build.MODEL
        } catch (e: Exception) {
            EMPTY
        }
    }

    fun getLanguage(): String {
        return try {
            Locale.getDefault().language
        } catch (e: Exception) {
            EMPTY
        }
    }

    fun getSystemVersion(): String {
        return try {
            Build.VERSION.RELEASE
        } catch (e: Exception) {
            EMPTY
        }
    }

    fun getSystemName(): String {
        return "Android"
    }

}
