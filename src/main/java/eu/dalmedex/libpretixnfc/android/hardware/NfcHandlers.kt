package eu.dalmedex.libpretixnfc.android.hardware

import android.app.Activity
import android.nfc.NfcAdapter
import android.nfc.Tag
import eu.dalmedex.libpretixnfc.communication.ChipReadError
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import unnamed.Mf0aesKeySet

/**
 * The NFC handler for the configured reader type: "native" is the device's own NFC reader; other
 * reader types (external USB readers) have no driver in this build and count as unsupported.
 */
fun getNfcHandler(
    activity: Activity,
    keySets: List<Mf0aesKeySet>,
    useRandomIdForNewTags: Boolean,
    mode: NfcHandlerMode = NfcHandlerMode.DEFAULT,
    readerType: String = "native"
): NfcHandler = when (readerType) {
    "native" -> NativeNfcHandler(activity, keySets, useRandomIdForNewTags, mode)
    else -> UnsupportedNfcHandler()
}

/** A reader type without a driver: starting it fails with NfcUnsupported. */
internal class UnsupportedNfcHandler : NfcHandler() {
    override fun startReader(mediaTypes: List<ReusableMediaType>) {
        throw NfcUnsupported()
    }

    override fun stopReader() {}
}

/**
 * The device's own reader in reader mode. A chip is read as NFC_UID medium (its UID, hex) when that
 * type is active. MIFARE Ultralight AES media need the AES authentication against the organizer's
 * key sets, which this handler does not implement: such chips are reported as UNKNOWN_CHIP_TYPE.
 */
internal class NativeNfcHandler(
    private val activity: Activity,
    private val keySets: List<Mf0aesKeySet>,
    private val useRandomIdForNewTags: Boolean,
    private val mode: NfcHandlerMode
) : NfcHandler(), NfcAdapter.ReaderCallback {

    override fun startReader(mediaTypes: List<ReusableMediaType>) {
        val adapter = NfcAdapter.getDefaultAdapter(activity) ?: throw NfcUnsupported()
        if (!adapter.isEnabled) throw NfcDisabled()
        adapter.enableReaderMode(
            activity, this,
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_NFC_F or
                NfcAdapter.FLAG_READER_NFC_V or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
            null
        )
    }

    override fun stopReader() {
        NfcAdapter.getDefaultAdapter(activity)?.disableReaderMode(activity)
    }

    override fun onTagDiscovered(tag: Tag) {
        val types = mediaTypes ?: return
        val uid = tag.id?.joinToString("") { "%02X".format(it) }
        if (uid.isNullOrEmpty()) {
            report { it.chipReadError(ChipReadError.IO_ERROR, null) }
            return
        }
        if (ReusableMediaType.NFC_UID in types) {
            report { it.chipReadSuccessfully(uid, ReusableMediaType.NFC_UID) }
            return
        }
        // MIFARE Ultralight AES media (NFC_MF0AES) need the AES authentication; not available here
        report { it.chipReadError(ChipReadError.UNKNOWN_CHIP_TYPE, uid) }
    }

    private fun report(call: (OnChipReadListener) -> Unit) {
        val listener = onChipReadListener ?: return
        activity.runOnUiThread { call(listener) }
    }
}
