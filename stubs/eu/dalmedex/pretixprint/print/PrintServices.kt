// Stand-in for the separate print app (package eu.dalmedex.pretixprint): its print services take the job intents, render the job to text and answer through the ResultReceiver.
package eu.dalmedex.pretixprint.print

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.ResultReceiver
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the job file (the first ClipData item, a content URI), renders it to text, keeps the text in
 * [printed] and answers 0 (with app and app_version) through the "resultreceiver" extra; a job that
 * can't be read answers 1 with a message.
 */
abstract class BasePrintService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val receiver: ResultReceiver? = intent?.let {
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= 33) it.getParcelableExtra("resultreceiver", ResultReceiver::class.java)
            else it.getParcelableExtra("resultreceiver")
        }
        try {
            val uri = intent?.clipData?.getItemAt(0)?.uri ?: throw IllegalArgumentException("No print job attached")
            val job = contentResolver.openInputStream(uri)!!.use { JSONObject(it.readBytes().toString(Charsets.UTF_8)) }
            val text = render(intent.action, job)
            synchronized(printed) { printed.add(text) }
            receiver?.answer(0, Bundle().apply {
                putString("app", "eu.dalmedex.pretixprint")
                putString("app_version", "stand-in")
            })
        } catch (e: Exception) {
            receiver?.answer(1, Bundle().apply { putString("message", e.message ?: e.toString()) })
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    /**
     * Answers as the other process does: through the binder that the parceled receiver carries (under
     * Robolectric, send() on the app's copy would only reach the copy's own onReceiveResult).
     */
    private fun ResultReceiver.answer(code: Int, data: Bundle) {
        val p = Parcel.obtain()
        try {
            writeToParcel(p, 0)
            p.setDataPosition(0)
            com.android.internal.os.IResultReceiver.Stub.asInterface(p.readStrongBinder()).send(code, data)
        } finally {
            p.recycle()
        }
    }

    open fun render(action: String?, job: JSONObject): String =
        if (action?.endsWith("PRINT_RECEIPT") != false) renderReceipt(job) else renderPositions(job)

    companion object {
        /** Everything printed so far, one text per job, oldest first. */
        @JvmField
        val printed = mutableListOf<String>()

        fun renderReceipt(job: JSONObject): String {
            val sb = StringBuilder()
            renderElements(job.optJSONArray("__layout") ?: JSONArray(), job, sb)
            if (job.optBoolean("drawerAfter")) sb.append("[cash drawer opened]\n")
            return sb.toString()
        }

        /** Tickets and badges: each position is rendered through its own layout. */
        fun renderPositions(job: JSONObject): String {
            val sb = StringBuilder()
            val positions = job.optJSONArray("positions") ?: JSONArray()
            for (i in 0 until positions.length()) {
                val p = positions.getJSONObject(i)
                val layout = when (val l = p.opt("__layout")) {
                    is JSONArray -> l
                    is String -> if (l.isBlank()) JSONArray() else JSONArray(l)
                    else -> JSONArray()
                }
                sb.append("---- ").append(lineText(p)).append(" ----\n")
                for (j in 0 until layout.length()) {
                    val o = layout.optJSONObject(j) ?: continue
                    val content = o.optString("content")
                    val value = if (content.isNotEmpty() && p.has(content)) p.optString(content) else o.optString("text")
                    if (value.isNotEmpty()) sb.append(value).append('\n')
                }
            }
            return sb.toString()
        }

        private fun lineText(p: JSONObject): String =
            listOf("sale_text", "item_name", "name", "item").map { p.optString(it) }.firstOrNull { it.isNotEmpty() } ?: ""

        private fun renderElements(elements: JSONArray, data: JSONObject, sb: StringBuilder) {
            for (i in 0 until elements.length()) {
                val e = elements.optJSONObject(i) ?: continue
                when (e.optString("type")) {
                    "textarea" -> {
                        val content = e.optString("content")
                        val value = if (content.isNotEmpty()) data.optString(content) else e.optString("text")
                        if (value.isNotEmpty()) sb.append(e.optString("prefix")).append(value)
                    }
                    "newline" -> repeat(e.optInt("count", 1)) { sb.append('\n') }
                    "splitline" -> {
                        renderElements(e.optJSONArray("content") ?: JSONArray(), data, sb)
                    }
                    "orderlines" -> {
                        val positions = data.optJSONArray("positions") ?: JSONArray()
                        for (j in 0 until positions.length()) {
                            val p = positions.getJSONObject(j)
                            sb.append(lineText(p)).append("  ").append(p.optString("price")).append('\n')
                        }
                    }
                    "paymentlines" -> {
                        val payments = data.optJSONArray("payments") ?: JSONArray()
                        for (j in 0 until payments.length()) {
                            val p = payments.getJSONObject(j)
                            sb.append(p.optString("payment_type")).append("  ").append(p.optString("amount")).append('\n')
                        }
                    }
                }
            }
        }
    }
}

/** Receipts, closings and the cash drawer (print app version 20 and later). */
class ReceiptPrintService : BasePrintService()

/** Tickets (print app version 20 and later). */
class TicketPrintService : BasePrintService()

/** Badges (print app version 20 and later). */
class BadgePrintService : BasePrintService()

/** The generic service of older print app versions: the intent's action tells the job kind. */
class PrintService : BasePrintService()
