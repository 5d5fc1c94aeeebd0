/*
 * Paints each terminal status update onto the payment screen. On the terminal activity's UI
 * thread, it sets the message text and picks a background colour from the status type. It also
 * turns the message text, the tvUse label and the ivUse image white.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import androidx.core.content.ContextCompat

import eu.dalmedex.libzvtjava.Client

internal class StartPaymentStatusCallback(
    private val terminal: ZVTTerminal
) : (Client.IntermediateStatus, List<String>) -> Unit {

    override fun invoke(status: Client.IntermediateStatus, message: List<String>) {
        terminal.activity.runOnUiThread {
            val s = message.joinToString("\n")
            terminal.activity.binding.textViewMessage.text = when {
                // Blank message lines fall back to the status's own English text. For example,
                // lines "" and " " join to "\n ", which is blank, so textEN is shown.
                s.isBlank() -> {
                    status.textEN
                }
                else -> {
                    s
                }
            }
            // The background colour follows the status type: WAIT gives blue, ERROR red and OK
            // green.
            terminal.activity.binding.container.setBackgroundColor(
                ContextCompat.getColor(
                    terminal.activity,
                    when (status.type) {
                        Client.StatusType.WAIT -> {
                            eu.dalmedex.pretixpos.R.color.dalmedex_brand_blue
                        }
                        Client.StatusType.ERROR -> {
                            eu.dalmedex.pretixpos.R.color.dalmedex_brand_red
                        }
                        Client.StatusType.OK -> {
                            eu.dalmedex.pretixpos.R.color.dalmedex_brand_green
                        }
                    }
                )
            )
            // The text and icon are set white on every update, whatever the status type.
            terminal.activity.binding.textViewMessage.setTextColor(
                ContextCompat.getColor(
                    terminal.activity,
                    eu.dalmedex.pretixpos.R.color.white
                )
            )
            terminal.activity.binding.tvUse.setTextColor(
                ContextCompat.getColor(
                    terminal.activity,
                    eu.dalmedex.pretixpos.R.color.white
                )
            )
            terminal.activity.binding.ivUse.setColorFilter(
                ContextCompat.getColor(
                    terminal.activity,
                    eu.dalmedex.pretixpos.R.color.white
                )
            )
        }
    }
}
