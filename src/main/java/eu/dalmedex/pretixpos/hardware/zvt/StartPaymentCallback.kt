/*
 * Shows each intermediate status of a running card payment on the terminal's activity screen. The
 * message lines become the main text, and the container background is colored by status type. Text
 * and icon are turned white on top of that color. All view changes are posted to the UI thread.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import eu.dalmedex.libzvtjava.Client
import eu.dalmedex.pretixpos.R

class StartPaymentCallback constructor(private val terminal: ZVTTerminal) : (Client.IntermediateStatus, List<String>) -> Unit {
    override fun invoke(status: Client.IntermediateStatus, message: List<String>) {
        terminal.activity.runOnUiThread {
            // An empty or blank message list falls back to the status's English text, so
            // listOf("") joins to "" and shows textEN.
            terminal.activity.findViewById<TextView>(R.id.textViewMessage).text = message.joinToString("\n").ifBlank { status.textEN }
            terminal.activity.findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(ContextCompat.getColor(terminal.activity,
                    when (status.type) {
                        Client.StatusType.ERROR -> R.color.dalmedex_brand_red
                        Client.StatusType.OK -> R.color.dalmedex_brand_green
                        Client.StatusType.WAIT -> R.color.dalmedex_brand_blue
                    }))
            terminal.activity.findViewById<TextView>(R.id.textViewMessage).setTextColor(ContextCompat.getColor(terminal.activity, R.color.white))
            terminal.activity.findViewById<TextView>(R.id.tv_use).setTextColor(ContextCompat.getColor(terminal.activity, R.color.white))
            terminal.activity.findViewById<ImageView>(R.id.iv_use).setColorFilter(ContextCompat.getColor(terminal.activity, R.color.white))
        }
    }
}
