/*
 * Shows an agreement title and an HTML body whose links map to QrcLinkType values by their tag.
 * Text is only set through create, which builds the view and fills it. A tap on a link looks up
 * the current listener at click time, so setListener may be called before or after create. The
 * listener is dropped when its lifecycle owner is destroyed.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.ui.observer.onDestroyed

class QrcActivationBottomSheetContentView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private lateinit var agreementTitle: TextView
    private lateinit var agreementBody: TextView
    private var listener: Listener? = null

    init {
        inflate(context, R.layout.qrc_activation_bottom_sheet_content, this)

        agreementTitle = findViewById(R.id.qrc_activation_bottom_sheet_content_agreement_title)
        agreementBody = findViewById(R.id.qrc_activation_bottom_sheet_content_agreement_body)
    }

    private fun initView(title: String, body: String) {
        agreementTitle.text = title
        val linkColor = ContextCompat.getColor(context, R.color.textAction)
        agreementBody.text = HtmlTextBuilder(body, linkColor).apply {
            // Registers one callback per QrcLinkType tag; each reads the listener field on every
            // click instead of capturing it, so a later setListener still takes effect.
            QrcLinkType.values().forEach { onLinkClick(it.tag) { listener?.onLinkClick(it) } }
        }.build()
        // Without a link movement method the clickable spans in the TextView would not receive
        // taps.
        agreementBody.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setListener(owner: LifecycleOwner, listener: Listener) {
        owner.lifecycle.onDestroyed {
            // Only clears the listener that this owner registered, so a newer listener from
            // another owner survives.
            if (this.listener === listener) {
                this.listener = null
            }
        }
        this.listener = listener
    }

    interface Listener {
        fun onLinkClick(linkType: QrcLinkType)
    }

    companion object {
        fun create(context: Context, title: String, body: String): QrcActivationBottomSheetContentView {
            return QrcActivationBottomSheetContentView(context).apply { initView(title, body) }
        }
    }
}
