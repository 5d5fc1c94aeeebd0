package eu.dalmedex.pretixpos.ui.utils

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Build

/**
 * A screen that has no use for NFC chips: while it is in front it takes every chip for itself
 * (foreground dispatch) and drops it, so that holding a chip to the device starts nothing else.
 */
abstract class NfcIgnoredExitableActivity : ExitableActivity() {
    override fun onResume() {
        super.onResume()
        val adapter = NfcAdapter.getDefaultAdapter(this) ?: return
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        val pendingIntent = PendingIntent.getActivity(
            this, 0, Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flags
        )
        adapter.enableForegroundDispatch(this, pendingIntent, null, null)
    }

    override fun onPause() {
        super.onPause()
        NfcAdapter.getDefaultAdapter(this)?.disableForegroundDispatch(this)
    }

    override fun onNewIntent(intent: Intent) {
        if (intent.action in NFC_ACTIONS) return
        super.onNewIntent(intent)
    }

    private companion object {
        val NFC_ACTIONS = setOf(
            NfcAdapter.ACTION_TAG_DISCOVERED,
            NfcAdapter.ACTION_TECH_DISCOVERED,
            NfcAdapter.ACTION_NDEF_DISCOVERED
        )
    }
}
