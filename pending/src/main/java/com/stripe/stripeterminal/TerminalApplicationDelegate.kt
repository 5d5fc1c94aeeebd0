package com.stripe.stripeterminal

import android.app.Application

import androidx.lifecycle.ProcessLifecycleOwner

import com.stripe.stripeterminal.internal.common.CurrentActivityTracker

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmStatic

/**
 * An Application delegate that registers certain listeners.
 * Embedded partners must call [onCreate] in their [Application] implementations.
 */
@SuppressWarnings("unused")
object TerminalApplicationDelegate {
    private val isInitialized = AtomicBoolean(false)

    /**
     * The [Application] must call this function.
     *
     * @param application This is the app's [Application]
     *
     * @example
     * class MyApplication : Application() {
     *     override fun onCreate() {
     *         super.onCreate()
     *         TerminalApplicationDelegate.onCreate(this)
     *     }
     * }
     */
    @JvmStatic
    fun onCreate(application: Application) {
        // Repeated calls return early, so later calls never register the observers a second time.
        if (isInitialized.get()) {
            return
        }

        // This single observer instance receives activity, process lifecycle and component
        // callbacks.
        val lifecycleObserver = TerminalLifecycleObserver.getInstance(application)
        application.registerActivityLifecycleCallbacks(lifecycleObserver)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        application.registerActivityLifecycleCallbacks(CurrentActivityTracker)
        application.registerComponentCallbacks(lifecycleObserver)

        // The flag is set only after every registration succeeds, so an exception above leaves it
        // false and a later call tries again.
        isInitialized.set(true)
    }

    /**
     * Does nothing.
     *
     * @param application this is the app's [Application]
     * @param level the level at which the memory was trimmed, as passed in from [Application.onTrimMemory]
     */
    @Deprecated("This method is no longer needed and will be removed in a future major version.")
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onTrimMemory(application: Application, level: Int) {
    }
}
