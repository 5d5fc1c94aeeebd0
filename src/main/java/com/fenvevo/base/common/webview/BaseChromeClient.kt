/*
 * Forwards page-load start, finish and error events from a WebView to an optional bridge, so the
 * screen can show progress and report failures. The bridge must be set through setWebViewBridge
 * before loading, or the events reach nothing.
 */
package com.fenvevo.base.common.webview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import javax.inject.Inject

class BaseChromeClient @Inject constructor() : WebViewClient() {
    private var baseWebViewBridge: BaseWebViewBridge? = null

    override fun onPageFinished(view: WebView?, url: String) {
        StringBuilder().append("onPageFinished()").append(url)
        super.onPageFinished(view, url)
        baseWebViewBridge?.hideProgress()
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        StringBuilder().append("onPageStarted()").append(url)
        super.onPageStarted(view, url, favicon)
        baseWebViewBridge?.showProgress()
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String?) {
        StringBuilder().append("Error while loading WebView: ").append(description)
        // Unlike the other two callbacks, this one does not call super, and only the description
        // reaches the bridge.
        baseWebViewBridge?.onReceiveError(description)
    }

    fun setWebViewBridge(webViewBridge: BaseWebViewBridge?) {
        this.baseWebViewBridge = webViewBridge
    }
}
