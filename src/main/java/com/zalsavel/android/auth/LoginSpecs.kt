package com.zalsavel.android.auth

import android.app.Activity

/**
 * A browser login: the activity that starts it, the color of the browser's toolbar and the scopes
 * asked for.
 */
class OAuthBrowserLoginSpec private constructor(
    val activity: Activity,
    val toolbarColor: Int,
    val scopes: Array<String>,
) {
    class Builder {
        private var activity: Activity? = null
        private var toolbarColor: Int = 0
        private val scopes = mutableListOf<String>()

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setToolbarColor(color: Int) = apply { toolbarColor = color }
        fun addScopes(vararg scopes: String) = apply { this.scopes += scopes }
        fun build() = OAuthBrowserLoginSpec(requireNotNull(activity) { "activity must not be null" }, toolbarColor, scopes.toTypedArray())
    }

    companion object {
        fun builder() = Builder()
    }
}

/**
 * Asks the logged-in user to confirm the login again (e.g. before a refund) for the given scopes.
 */
class VerifySpec private constructor(
    val activity: Activity,
    val toolbarColor: Int,
    val scopes: Array<String>,
) {
    class Builder {
        private var activity: Activity? = null
        private var toolbarColor: Int = 0
        private val scopes = mutableListOf<String>()

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setToolbarColor(color: Int) = apply { toolbarColor = color }
        fun addScopes(vararg scopes: String) = apply { this.scopes += scopes }
        fun build() = VerifySpec(requireNotNull(activity) { "activity must not be null" }, toolbarColor, scopes.toTypedArray())
    }

    companion object {
        fun builder() = Builder()
    }
}
