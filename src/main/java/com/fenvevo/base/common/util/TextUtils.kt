/*
 * Parses HTML markup into styled Spanned text in compact mode.
 */
package com.fenvevo.base.common.util

import android.text.Spanned
import androidx.core.text.HtmlCompat

fun String.getFromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
