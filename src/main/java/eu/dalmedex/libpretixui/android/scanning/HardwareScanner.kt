package eu.dalmedex.libpretixui.android.scanning

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Receives the codes that built-in barcode scanners of handheld devices broadcast, and hands each
 * one to the receiver. start and stop follow the host's resume and pause.
 */
class HardwareScanner(private val receiver: ScanReceiver) {
    private var registered = false

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val code = codeOf(intent) ?: return
            receiver.scanResult(code)
        }
    }

    fun start(context: Context) {
        if (registered) return
        val filter = IntentFilter()
        ACTIONS.forEach { filter.addAction(it) }
        ContextCompat.registerReceiver(context, broadcastReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
        registered = true
    }

    fun stop(context: Context) {
        if (!registered) return
        try {
            context.unregisterReceiver(broadcastReceiver)
        } catch (e: IllegalArgumentException) {
            // was not registered with this context
        }
        registered = false
    }

    companion object {
        /** Broadcast actions of the scanner services of common handheld devices. */
        private val ACTIONS = listOf(
            "eu.dalmedex.scan",
            "scan.rcv.message",
            "com.scanner.broadcast",
            "android.intent.ACTION_DECODE_DATA",
            "com.symbol.datawedge.api.RESULT_ACTION",
            "com.honeywell.decode.intent.action.EDIT_DATA",
            "com.android.server.scannerservice.broadcast",
            "nlscan.action.SCANNER_RESULT",
            "android.intent.action.SCANRESULT"
        )

        /** String extras under which these services put the code. */
        private val STRING_EXTRAS = listOf(
            "com.symbol.datawedge.data_string", "barcode_string", "barcodeData", "data", "scannerdata",
            "SCAN_BARCODE1", "value", "decode_rslt", "barcode"
        )

        /** Byte array extras (with an optional length extra). */
        private val BYTE_EXTRAS = listOf("barocode" to "length", "barcode" to "length")

        fun codeOf(intent: Intent): String? {
            val extras = intent.extras ?: return null
            for (key in STRING_EXTRAS) {
                val value = extras.get(key)
                if (value is String && value.isNotEmpty()) return value.trim()
            }
            for ((key, lengthKey) in BYTE_EXTRAS) {
                val bytes = extras.get(key) as? ByteArray ?: continue
                val length = extras.getInt(lengthKey, bytes.size).coerceIn(0, bytes.size)
                return String(bytes, 0, length, Charsets.UTF_8).trim()
            }
            return null
        }
    }
}
