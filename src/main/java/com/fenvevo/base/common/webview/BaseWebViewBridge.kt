/*
 * Callbacks a screen implements to receive WebView progress, errors and JSON messages.
 */
package com.fenvevo.base.common.webview

import org.json.JSONObject

interface BaseWebViewBridge {
    fun showProgress()
    fun hideProgress()
    fun onReceiveError(description: String)
    fun onWebMessageReceived(jsonObject: JSONObject)
}
