/*
 * Activity helpers for navigation lookup, restarting with a new intent, lazy typed intent extras
 * and LiveData observation.
 */
package com.fenvevo.core.ui.extensions

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Throws ClassCastException if the fragment with this id is missing or is not a NavHostFragment.
 */
fun AppCompatActivity.getNavController(id: Int): NavController =
    (supportFragmentManager.findFragmentById(id) as NavHostFragment).navController

fun Activity.recreateWithIntent(intent: Intent, overrideTransition: Boolean = true) {
    finish()
    startActivity(intent)
    // Zero resource ids remove the enter and exit animations.
    if (overrideTransition) overridePendingTransition(0, 0)
}

inline fun <reified T> Activity.extra(key: String): Lazy<T> = lazy {
    val value = intent.extras?.get(key)
    // Throws IllegalArgumentException on first access when the value is not a T, which includes a
    // missing extra for a non-null T.
    require(value is T) { "didn't find extra with key $key" }
    value
}

inline fun <reified T> LifecycleOwner.observe(liveData: LiveData<T>, noinline callback: (T) -> Unit) = 
    liveData.observe(this, Observer(callback))
