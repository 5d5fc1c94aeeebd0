/*
 * Drives the till from its start to the NFC encode screen and checks that a presented chip is
 * registered as a reusable medium at the test server. The test first turns on two NFC medium types
 * in the event's settings and restarts the server on the edited data. It then gives the till an
 * NFC reader that is present and switched on, opens the screen from the main menu and dispatches a
 * mock tag. Finally it waits for both the server's medium record and the screen's single result
 * row.
 */
package eu.dalmedex.pretixpos

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import eu.dalmedex.pretixpos.ui.EncodeResultAdapter
import eu.dalmedex.pretixpos.ui.NFCEncodeActivity
import eu.dalmedex.pretixpos.ui.NFCEncodeStatus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNfcAdapter
import standin.server.DalmedexServerStandIn
import java.io.File

/** Reusable media on NFC chips, from the program's start against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
    private val app = AppDriver()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    @Test
    fun aChipPresentedOnTheNfcEncodeScreenIsRegisteredAsAMedium() {
        // the event uses NFC media: the encrypted chips (which bring the menu entry) and plain chips read by their UID
        val data = JSONObject(File(DalmedexServerStandIn.DEFAULT_DATA).readText())
        // Both flags go into the first event's settings object; the puts can be chained because
        // JSONObject.put returns the same object.
        data.getJSONArray("events").getJSONObject(0).getJSONObject("settings").put("reusable_media_type_nfc_mf0aes", true).put("reusable_media_type_nfc_uid", true)
        app.server.stop()
        // The server is started again on a temporary copy of the edited data, so the app's first
        // sync already sees the NFC settings; the file is removed when the JVM exits.
        app.server = DalmedexServerStandIn(File.createTempFile("organizer-nfc", ".json").apply { deleteOnExit(); writeText(data.toString()) }).start()
        // the till has an NFC reader, switched on
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // The package feature and the shadow adapter both have to report NFC before the adapter is
        // fetched from the application context and enabled.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        val adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())
        shadowOf(adapter).setEnabled(true)
        // the screen's sounds (Robolectric's media player plays what it is told of)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val main = app.ready()
        // Rebuilding the menu and idling the main looper makes the entry's visibility reflect the
        // reader set up above before it is checked.
        main.invalidateOptionsMenu()
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(main).optionsMenu.findItem(R.id.action_nfc_encode).isVisible)
        shadowOf(main).clickMenuItem(R.id.action_nfc_encode)
        val encode = app.next(main, NFCEncodeActivity::class.java)
        // Opening the encode screen must have put the adapter into reader mode, or the tag
        // dispatched next would not reach the screen.
        assertTrue(shadowOf(adapter).isInReaderMode)
        // The mock tag carries a UID but no technologies and no extras; the type check below
        // expects it to be registered by that UID.
        shadowOf(adapter).dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(0x04, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66), intArrayOf(), arrayOf<Bundle>(), 0L))
        // The server's media are polled until one has the tag's UID bytes written as one hex
        // string as its identifier.
        app.waitFor("the registered medium") { app.server.reusableMedia().any { it.getString("identifier") == "04112233445566" } }
        assertEquals("nfc_uid", app.server.reusableMedia().last().getString("type"))
        // The adapter is cast to reach its current list, which must hold exactly one row, and that
        // row's status must be OK.
        app.waitFor("the screen's row") { encode.binding.recyclerView.adapter!!.itemCount == 1 && (encode.binding.recyclerView.adapter as EncodeResultAdapter).currentList.single().status == NFCEncodeStatus.OK }
    }
}

