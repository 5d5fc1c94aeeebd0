/*
 * Wraps a context so getApplicationContext returns the base's application context while still
 * reachable, otherwise this wrapper.
 */
package com.fenvevo.base.common

import android.content.Context
import android.content.ContextWrapper

import java.lang.ref.WeakReference

class ApplicationContextWrapper(base: Context) : ContextWrapper(base) {

    private val appContextRef = WeakReference(base.applicationContext)

    override fun getApplicationContext(): Context = appContextRef.get() ?: this
}
