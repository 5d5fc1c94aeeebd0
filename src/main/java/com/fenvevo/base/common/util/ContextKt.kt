/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers. Throws
 * IllegalStateException if unwrapping reaches a non-wrapper context first.
 */
package com.fenvevo.base.common.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

val Context.activity: Activity
    get() {
        var context = this
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        throw IllegalStateException("no activity")
    }
