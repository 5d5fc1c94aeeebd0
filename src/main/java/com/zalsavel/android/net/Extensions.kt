/*
 * Percent-encodes a string for form use with URLEncoder in UTF-8.
 */
package com.zalsavel.android.net

import java.net.URLEncoder

internal fun String.urlEncode(): String = URLEncoder.encode(this, Charsets.UTF_8.name())
