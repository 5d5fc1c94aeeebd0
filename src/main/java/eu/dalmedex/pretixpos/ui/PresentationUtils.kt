/*
 * Guards activities in two ways. The second-screen check throws when a customer display is
 * attached and enabled but no presentation is running. The permission checks look at the current
 * cashier session. With no cashier logged in, both permission checks fail; the enforcing variant
 * also shows a toast and finishes the activity.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Activity
import android.widget.Toast
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.presentation.CustomerDisplayManager

fun Activity.protectSecondScreen() {
    val appConfig = posDeps.appConfig
    if (CustomerDisplayManager.getDisplays(this).size > 0 && appConfig.enableCustomerDisplay) {
        // The cast expects the Android dependency container, which holds the customer display
        // manager.
        if (!(posDeps as AndroidPosDependencies).customerDisplayManager.isRunning()) {
            throw Exception("No presentation running, but second screen present!")
        }
    }
}

/**
 * The same check, in the form that most screens call it.
 */
@JvmName("protectSecondScreenOf")
fun protectSecondScreen(activity: Activity) = activity.protectSecondScreen()

fun Activity.enforcePermission(permission: String) : Boolean {
    val cashier = posDeps.cashierSessionHolder.cashier
    if (cashier != null && cashier.hasPermission(permission)) {
        return true
    }
    Toast.makeText(this, "No permission", Toast.LENGTH_SHORT).show()
    // The activity is finished here, so a caller must stop its setup when this returns false.
    finish()
    return false
}

fun Activity.hasPermission(permission: String) : Boolean {
    val cashier = posDeps.cashierSessionHolder.cashier
    if (cashier != null && cashier.hasPermission(permission)) {
        return true
    }
    return false
}

/**
 * The same check, in the form that most screens call it.
 */
@JvmName("enforcePermissionOf")
fun enforcePermission(activity: Activity, permission: String) = activity.enforcePermission(permission)
