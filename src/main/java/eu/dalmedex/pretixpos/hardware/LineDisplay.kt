/*
 * Drives a line display through implicit broadcasts: showText sends the lines as a string-array
 * extra, and clear sends its action with no extra.
 */
package eu.dalmedex.pretixpos.hardware

import android.content.Context
import android.content.Intent

class LineDisplay(val ctx: Context) {

    fun showText(lines: List<String>) {
        send("eu.dalmedex.linedisplay.SHOW", lines.toTypedArray())
    }

    fun clear() {
        send("eu.dalmedex.linedisplay.CLEAR", null)
    }

    private fun send(action: String, lines: Array<String>?) {
        val intent = Intent()
        intent.action = action
        // clear passes null, so its intent has no lines extra.
        if (lines != null) intent.putExtra("eu.dalmedex.linedisplay.lines", lines)
        ctx.sendBroadcast(intent);
    }

}
