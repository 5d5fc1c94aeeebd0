/*
 * Builds a Configuration for the given Context, then runs the caller's init block on it and
 * returns it.
 */
@file:JvmName("ConfigurationKt")

package com.torlatro.sdk

import android.content.Context

public fun config(context: Context, init: Configuration.() -> Unit): Configuration =
    Configuration(context).also(init)
