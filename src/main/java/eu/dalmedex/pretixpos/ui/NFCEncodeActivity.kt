/*
 * Encodes NFC chips as reusable media and logs each attempt in a newest-first list. The NFC
 * handler is started with the event's active media types in onResume and stopped in onPause. Each
 * chip it reports adds a row at the top of the list. A successful read also plays a beep and
 * registers the medium on the server in the background; the row then changes from PENDING to OK or
 * FAILED, and failures play the error sound. Rows live in `results`, and every change to it is
 * followed by a matching adapter notify call.
 */
package eu.dalmedex.pretixpos.ui

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar

import eu.dalmedex.libpretixnfc.android.R as NfcR
import eu.dalmedex.libpretixnfc.android.hardware.NfcDisabled
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandler
import eu.dalmedex.libpretixnfc.android.hardware.NfcHandlerMode
import eu.dalmedex.libpretixnfc.android.hardware.NfcUnsupported
import eu.dalmedex.libpretixnfc.communication.ChipReadError
import eu.dalmedex.libpretixsync.db.ReusableMediaType
import eu.dalmedex.libpretixsync.utils.getActiveMediaTypes
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ActivityNfcencodeBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.getNfcHandler
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import eu.dalmedex.pretixpos.pos.doAsyncSentry
import eu.dalmedex.pretixpos.pos.receipts.createMedium

import io.sentry.Sentry

import java.io.IOException

class NFCEncodeActivity : AppCompatActivity(), NfcHandler.OnChipReadListener {
    lateinit var binding: ActivityNfcencodeBinding

    private var nfcHandler: NfcHandler? = null
    /**
     * Keyed by raw resource id; only players that were prepared without an IOException are stored.
     */
    private val mediaPlayers = LinkedHashMap<Int, MediaPlayer>()
    private val resultAdapter = EncodeResultAdapter()

    /**
     * Newest row first. Each row's id comes from idCounter, so an id still finds its row after
     * later rows push it down. For example, id 0 starts at position 0 and sits at position 2 after
     * two more reads.
     */
    private val results = kotlin.collections.ArrayList<NFCEncodeResult>()
    private var idCounter = 0
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityNfcencodeBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.topAppBar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        buildMediaPlayer()

        // Applies side and bottom padding from the system bars and display cutout, leaves the top
        // at 0, and consumes the insets.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.content)
        ) { v: View, windows: WindowInsetsCompat ->
            val insets = windows.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
            )
            v.setPadding(insets.left, 0, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        // The adapter gets the same list object that the read callbacks later change in place, so
        // each change is reported with notifyItemInserted or notifyItemChanged.
        resultAdapter.submitList(results)
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = resultAdapter
        }
    }

    private fun buildMediaPlayer() {
        for (resId in
        listOf(R.raw.beep, R.raw.error)) {
            val soundPlayer = MediaPlayer()
            soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            // Rewinding on completion lets the next start() play the sound from the beginning.
            soundPlayer.setOnCompletionListener { mediaPlayer ->
                mediaPlayer?.seekTo(0) // go to the beginning so next play works properly
            }
            // If opening or preparing the resource fails, the player is left out of mediaPlayers.
            // The later ?.start() calls then play nothing for that sound.
            try {
                val file = resources.openRawResourceFd(resId)
                try {
                    soundPlayer.setDataSource(
                        file.fileDescriptor,
                        file.startOffset,
                        file.length
                    )
                } finally {
                    // The descriptor is closed in finally, even when setDataSource throws.
                    file.close()
                }
                soundPlayer.setVolume(0.2f, 0.2f)
                soundPlayer.prepare()
                mediaPlayers[resId] = soundPlayer
            } catch (e: IOException) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The permission check runs before the NFC handler is created or started on every resume.
        enforcePermission(this, "can_access_settings")
        val mediaTypes = getActiveMediaTypes(posDeps.settingsManager, posDeps.appConfig.eventSlug)
        // A fresh handler is created on each resume; onPause stops the previous one.
        nfcHandler = getNfcHandler(this, NfcHandlerMode.ENCODE)
        nfcHandler!!.setOnChipReadListener(this)
        try {
            nfcHandler!!.start(mediaTypes)
        } catch (e: NfcUnsupported) {
            snackbar(NfcR.string.nfc_not_supported)
        } catch (e: NfcDisabled) {
            snackbar(NfcR.string.nfc_disabled)
        }

    }

    override fun onPause() {
        super.onPause()
        nfcHandler?.stop()
    }

    override fun chipReadSuccessfully(identifier: String, mediaType: ReusableMediaType) {
        val soundPlayer = mediaPlayers[R.raw.beep]
        soundPlayer?.start()
        // The id is taken before the background work starts, so the result callbacks can find this
        // exact row later.
        val myId = idCounter++

        results.add(0, NFCEncodeResult(myId, identifier, NFCEncodeStatus.PENDING, null))
        binding.recyclerView.scrollToPosition(0)
        resultAdapter.notifyItemInserted(0)

        // The server call runs off the main thread. Every update to `results` or the adapter is
        // sent back through runOnUiThread.
        doAsyncSentry {
            try {
                createMedium(
                    posDeps.appConfig,
                    posDeps.dalmedexApiWrapper.get(),
                    mediaType.serverName!!,
                    identifier
                )
                runOnUiThread {
                    // Both the row and its position are looked up by id, because newer reads may
                    // have shifted it since it was inserted.
                    val r = results.first { it.id == myId }
                    r.status = NFCEncodeStatus.OK
                    val pos = results.indexOfFirst { it.id == myId }
                    resultAdapter.notifyItemChanged(pos, r)
                }
            } catch (e: ReceiptException) {
                runOnUiThread {
                    val r = results.first { it.id == myId }
                    r.status = NFCEncodeStatus.FAILED
                    r.message = e.message
                    val pos = results.indexOfFirst { it.id == myId }
                    resultAdapter.notifyItemChanged(pos, r)

                    mediaPlayers[R.raw.error]?.start()
                }
            } catch (e: KnownStringReceiptException) {
                runOnUiThread {
                    val r = results.first { it.id == myId }
                    r.status = NFCEncodeStatus.FAILED
                    // This message is resolved through the string provider rather than taken from
                    // getMessage with no arguments.
                    r.message = e.getMessage(posDeps.stringProvider)
                    val pos = results.indexOfFirst { it.id == myId }
                    resultAdapter.notifyItemChanged(pos, r)

                    mediaPlayers[R.raw.error]?.start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Sentry.captureException(e)
                runOnUiThread {
                    val r = results.first { it.id == myId }
                    r.status = NFCEncodeStatus.FAILED
                    // The row shows the generic error text followed by the exception message in
                    // parentheses, e.g. "<error text> (timeout)".
                    r.message = getString(R.string.error_unknown_exception) + " (${e.message})"
                    val pos = results.indexOfFirst { it.id == myId }
                    resultAdapter.notifyItemChanged(pos, r)

                    mediaPlayers[R.raw.error]?.start()
                }
            }
            // The background task stays busy for two seconds after the outcome has been posted.
            Thread.sleep(2000L)
        }

    }

    /**
     * A failed read adds a FAILED row at once, with no server call. A null identifier is shown as
     * an empty string, and errors not listed below are shown by their enum name.
     */
    override fun chipReadError(error: ChipReadError, identifier: String?) {
        val myId = idCounter++

        results.add(
            0,
            NFCEncodeResult(
                myId,
                identifier ?: "",
                NFCEncodeStatus.FAILED,
                when (error) {
                    ChipReadError.IO_ERROR -> {
                        getString(NfcR.string.nfc_read_error)
                    }
                    ChipReadError.UNKNOWN_CHIP_TYPE -> getString(NfcR.string.nfc_unknown_chip_type)
                    ChipReadError.FOREIGN_CHIP -> getString(NfcR.string.nfc_foreign_chip)
                    ChipReadError.EMPTY_CHIP -> getString(NfcR.string.nfc_empty_chip)
                    else -> {
                        error.toString()
                    }
                }
            )
        )
        binding.recyclerView.scrollToPosition(0)
        resultAdapter.notifyItemInserted(0)

        this.handler.postDelayed({
            runOnUiThread {

            }
        }, 100)
        val soundPlayer = mediaPlayers[R.raw.error]
        soundPlayer?.start()
    }

    /**
     * The snackbar is anchored to the layout's content view and shown for the long duration.
     */
    fun snackbar(message: Int) {
        Snackbar.make(
            binding.content, message, Snackbar.LENGTH_LONG
        )
            .show()
    }

}
