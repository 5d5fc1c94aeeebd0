/*
 * Computes whole seconds elapsed from a Date until now, truncated; future dates give negative
 * values.
 */
package com.fenvevo.core.datetime.extensions

import java.util.Date
import java.util.concurrent.TimeUnit

fun Date.calculateDateDiffInSeconds() =
    TimeUnit.MILLISECONDS.toSeconds(Date().time - time)
