package com.fenvevo.base.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import javax.inject.Inject

/**
 * Opens web pages in the app that handles them (the browser).
 */
class UrlUtils @Inject constructor() {
    fun openUrl(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }
}
