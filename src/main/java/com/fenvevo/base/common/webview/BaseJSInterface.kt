/*
 * Receives JSON strings posted from page JavaScript, parses them and hands the object to the
 * bridge. Malformed JSON becomes a bridge error instead of an exception.
 */
package com.fenvevo.base.common.webview

import android.webkit.JavascriptInterface
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

class BaseJSInterface @Inject constructor() {
    var baseWebViewBridge: BaseWebViewBridge? = null

    /**
     * This annotation exposes the method to page scripts. Calls arrive on a WebView background
     * thread, not the main thread.
     */
    @JavascriptInterface
    fun send(jsonString: String) {
        StringBuilder().append("Received message ").append(jsonString)
        try {
            val jsonObject = JSONObject(jsonString)
            baseWebViewBridge?.onWebMessageReceived(jsonObject)
        } catch (e: JSONException) {
            baseWebViewBridge?.onReceiveError("Error performing action")
        }
    }

    fun setWebViewBridge(webViewBridge: BaseWebViewBridge?) {
        this.baseWebViewBridge = webViewBridge
    }
}
