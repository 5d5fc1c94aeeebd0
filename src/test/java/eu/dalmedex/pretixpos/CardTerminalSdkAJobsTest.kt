/*
 * Drives the app under Robolectric through the Terminal SDK's simulated readers: choosing the
 * provider in the payment settings, picking a location and a reader, installing a reader update
 * and taking card payments. The SDK's API URL points at the local payments API api, which records
 * the payment intents it receives. Each test either walks the settings screens with
 * paymentSettings, manageScreen and connectFirstReader, or writes the location and reader straight
 * into the app config with configured and then sells through payByCard. Setup order matters: the
 * API and its URL property come first, then the SDK's Terminal is cleared and permissions are
 * granted, and the app starts last.
 */
package eu.dalmedex.pretixpos

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.models.SimulatedCard
import com.stripe.stripeterminal.external.models.SimulatorConfiguration
import eu.dalmedex.libpretixui.android.questions.QuestionsDialog
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.stripeterminal.StripeTerminal
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.PaymentActivity
import eu.dalmedex.pretixpos.ui.ReceiptConfirmationActivity
import eu.dalmedex.pretixpos.ui.SettingsActivity
import eu.dalmedex.pretixpos.ui.SettingsFragment
import eu.dalmedex.pretixpos.ui.hardware.EFTManageActivity
import eu.dalmedex.pretixpos.ui.hardware.EFTManageFragment
import eu.dalmedex.pretixpos.ui.hardware.stripeterminal.FindLocationActivity
import eu.dalmedex.pretixpos.ui.hardware.stripeterminal.FindReaderActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.terminalapi.TerminalApiStandIn

/** Card SDK A's terminal (its simulated readers), from the payment settings to card payments. */
@RunWith(RobolectricTestRunner::class)
class CardTerminalSdkAJobsTest {
    /**
     * Starts and stops the app, hands over between screens, waits, and exposes the app's server
     * with its request log.
     */
    private val app = AppDriver()
    /**
     * A getter, so each read returns the config of the app that is currently started.
     */
    private val conf get() = posDeps.appConfig
    /**
     * Local payments API; its intents map keeps each payment intent's JSON for the assertions.
     */
    private val api = TerminalApiStandIn()

    /** The SDK's payments API is the stand-in's, by the Terminal's API URL setting. */
    @Before
    fun start() {
        api.start()
        // Set before app.start, so the SDK used during the test takes this URL.
        System.setProperty(Terminal.API_URL_PROPERTY, api.url)
        // the SDK's Terminal lives once per process: each test is a process of its own
        Terminal::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Location and Bluetooth permissions are granted up front, so reader discovery is not
        // stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        app.start()
    }

    @After
    fun stop() {
        app.stop()
        api.stop()
        // Clearing the property keeps later tests from using the URL of this stopped API.
        System.clearProperty(Terminal.API_URL_PROPERTY)
    }

    /** Main screen (France: no signature device), menu Settings, payment methods; [key] is clicked there. */
    private fun paymentSettings(key: String): SettingsActivity {
        val main = app.readyIn("France")
        shadowOf(main).clickMenuItem(R.id.action_settings)
        val settings = app.next(main, SettingsActivity::class.java)
        (settings.supportFragmentManager.findFragmentById(android.R.id.content) as SettingsFragment).findPreference<Preference>("payment")!!.performClick()
        ShadowLooper.idleMainLooper()
        val page = settings.supportFragmentManager.findFragmentById(android.R.id.content) as androidx.preference.PreferenceFragmentCompat
        // The provider list opens as a dialog; the stripe_terminal row is found by its index in
        // R.array.settings_values_cardpayment, so the choice is made by value, not by label.
        if (key == "pref_cardpayment") {
            page.findPreference<Preference>(key)!!.performClick()
            val list = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
            val position = settings.resources.getStringArray(R.array.settings_values_cardpayment).indexOf("stripe_terminal")
            // The row's view, position and id are passed as a user's tap would give them; the
            // manage screen that follows is read by manageScreen.
            list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        } else page.findPreference<Preference>(key)!!.performClick()
        return settings
    }

    private fun manageScreen(settings: SettingsActivity): Pair<EFTManageActivity, EFTManageFragment> {
        val manage = app.next(settings, EFTManageActivity::class.java)
        // The fragment is the one the screen hosts in android.R.id.content.
        return manage to manage.supportFragmentManager.findFragmentById(android.R.id.content) as EFTManageFragment
    }

    /** As [AppDriver.choose]; these rows show their text once the next frame has bound them. */
    private fun pick(list: RecyclerView, text: String) {
        // A fixed size lets rows exist; the 100 ms idle then lets their text be bound before
        // app.choose searches it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        app.choose(list, text)
    }

    /** The reader screen opened from [manage]: its first reader is chosen and connected. */
    private fun connectFirstReader(manage: EFTManageActivity, fragment: EFTManageFragment): FindReaderActivity {
        fragment.findPreference<Preference>("pref_stripe_reader")!!.performClick()
        val find = app.next(manage, FindReaderActivity::class.java)
        app.waitFor("the readers") { (find.binding.readersList.adapter?.itemCount ?: 0) > 0 }
        // The reader row is found by the text SERIAL.
        pick(find.binding.readersList, SERIAL)
        find.binding.btnOk.performClick()
        // The reader screen finishes once the connection is made.
        app.waitFor("the reader's connection") { find.isFinishing }
        return find
    }

    /** The terminal as the manage screen leaves it: a location and a reader of the SDK's simulated Bluetooth readers. */
    private fun configured() {
        // Writes the same three settings the manage screen leaves behind, so the payment tests can
        // skip the settings screens.
        conf.cardPaymentProvider = "stripe_terminal"
        conf.stripeReaderLocationID = "tml_simulated"
        conf.stripeReaderSerial = SERIAL
    }

    @Test
    fun theTerminalIsChosenInThePaymentSettingsAndConnectsToAReaderAtALocation() {
        val (manage, fragment) = manageScreen(paymentSettings("pref_cardpayment"))
        assertTrue(fragment.eftTerminal is StripeTerminal)
        assertEquals("stripe_terminal", conf.cardPaymentProvider)
        fragment.findPreference<Preference>("pref_stripe_location")!!.performClick()
        // Peeked before next, so the location screen's result can be delivered back under the same
        // request.
        val locationIntent = shadowOf(manage).peekNextStartedActivityForResult().intent
        val locations = app.next(manage, FindLocationActivity::class.java)
        app.waitFor("the account's locations") { (locations.binding.locationsList.adapter?.itemCount ?: 0) > 0 }
        pick(locations.binding.locationsList, "Simulated location")
        locations.binding.btnOk.performClick()
        // A cancelled result with no data is delivered, yet the summary is expected to show the
        // picked location, as asserted next.
        shadowOf(manage).receiveResult(locationIntent, Activity.RESULT_CANCELED, null)
        assertEquals("Simulated location", fragment.findPreference<Preference>("pref_stripe_location")!!.summary)
        connectFirstReader(manage, fragment)
        assertEquals(SERIAL, conf.stripeReaderSerial)
        // Both the stored serial and the SDK's connected reader must match SERIAL, and the
        // reader's location must be the one picked.
        assertEquals(SERIAL, Terminal.getInstance().connectedReader!!.serialNumber)
        assertEquals("tml_simulated", Terminal.getInstance().connectedReader!!.location!!.id)
        // the connection token came from the app's server
        assertTrue(app.server.requestLog.any { it.startsWith("POST ") && it.contains("/stripeterminal/token") })
    }

    @Test
    fun reopeningTheReaderSearchDisconnectsTheConnectedReader() {
        val (manage, fragment) = manageScreen(paymentSettings("pref_cardpayment"))
        // Only the location is set here; the provider was already chosen through the settings.
        conf.stripeReaderLocationID = "tml_simulated"
        connectFirstReader(manage, fragment)
        fragment.findPreference<Preference>("pref_stripe_reader")!!.performClick()
        val again = app.next(manage, FindReaderActivity::class.java)
        app.waitFor("the readers found again") { (again.binding.readersList.adapter?.itemCount ?: 0) > 0 }
        // Once the reader list has filled again, no reader may be connected.
        assertNull(Terminal.getInstance().connectedReader)
    }

    @Test
    fun theReaderUpdateIsInstalledFromTheManageScreen() {
        configured()
        // The provider is already configured, so the manage entry is clicked directly.
        val (_, fragment) = manageScreen(paymentSettings("eft_manage"))
        val update = fragment.findPreference<Preference>("pref_stripe_reader_update")!!
        assertTrue(update.isVisible)
        update.performClick()
        // The update counts as done once the connected reader reports no available update; the
        // progress dialog must then close.
        app.waitFor("the update") { Terminal.getInstance().connectedReader?.let { it.availableUpdate == null } == true }
        app.waitFor("the progress dialog to close") { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals("2.01.00.02-SZZZ_Generic_v45-300002", Terminal.getInstance().connectedReader!!.softwareVersion)
    }

    /** Sells a day ticket from the main screen and pays it by card on the payment screen; the payment result reaches the main screen. */
    private fun payByCard(result: Int = Activity.RESULT_OK, onPaymentStart: () -> Unit = {}): Pair<MainActivity, Long> {
        val main = app.readyIn("France")
        // Waits out the sync dialog, then drains the screens queued at start, so that next() finds
        // only the screens this sale opens.
        app.waitFor("the sync dialog to close") { (ShadowDialog.getLatestDialog() as? android.app.ProgressDialog)?.isShowing != true }
        while (shadowOf(main).nextStartedActivityForResult != null) {}
        while (shadowOf(main).nextStartedActivity != null) {}
        val grid: RecyclerView = main.binding.recyclerViewProducts
        app.waitFor("the product grid") { (grid.adapter?.itemCount ?: 0) > 0 }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1000, 2000)
        ShadowLooper.idleMainLooper()
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { "Day ticket" in app.texts(it) }.performClick()
        app.waitFor("the questions dialog") { ShadowDialog.getLatestDialog() is QuestionsDialog }
        (ShadowDialog.getLatestDialog() as QuestionsDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The pay button is pressed only after the line is stored on the receipt.
        app.waitFor("the line") { posDeps.posSessionManager.withCurrentReceipt { r -> r.lines.size } == 1 }
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        // Peeked so that the payment result can be replayed to the main screen under its request
        // intent.
        val payIntent = shadowOf(main).peekNextStartedActivityForResult().intent
        val pay = app.next(main, PaymentActivity::class.java)
        pay.binding.layoutCard.performClick()
        // Runs after the card click and before the wait for the payment screen to finish.
        onPaymentStart()
        app.waitFor("the card payment") { pay.isFinishing }
        assertEquals(result, shadowOf(pay).resultCode)
        // The result is delivered whether it is a success or a failure; on failure the main screen
        // shows the message in a snackbar.
        shadowOf(main).receiveResult(payIntent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        return main to receiptId
    }

    @Test
    fun aReceiptIsPaidByCardAtCheckout() {
        configured()
        // Prefer-domestic must show up as the DOMESTIC routing priority on the intent the API
        // receives.
        conf.stripePreferDomestic = true
        val (main, receiptId) = payByCard()
        app.next(main, ReceiptConfirmationActivity::class.java)
        app.waitFor("the closed receipt") { posDeps.posSessionManager.receiptById(receiptId)!!.isOpen == false }
        val receipt = posDeps.posSessionManager.receiptById(receiptId)!!
        assertEquals("stripe_terminal", receipt.paymentType?.value)
        val payment = posDeps.posSessionManager.confirmedReceiptPayments(receiptId).single()
        // The payment's details must hold a charge id starting with ch_ and the type CARD_PRESENT.
        assertTrue(payment.detailsJson!!.getString("charge_id").startsWith("ch_"))
        assertEquals("CARD_PRESENT", payment.detailsJson!!.getString("payment_method_type"))
        // the prefer-domestic setting reached the payments API on the intent
        assertEquals("DOMESTIC", api.intents.values.single().getJSONObject("paymentMethodOptions").getJSONObject("cardPresent").getJSONObject("routing").getString("requestedPriority"))
    }

    @Test
    fun aCardPaymentLeftOnTheOpenReceiptIsRefundedFromTheMainScreen() {
        configured()
        val (main, receiptId) = payByCard()
        // the confirmation screen could not close the receipt: its error brings the till back with the payment on the receipt
        val confirmIntent = shadowOf(main).peekNextStartedActivityForResult().intent
        shadowOf(main).receiveResult(confirmIntent, ReceiptConfirmationActivity.RESULT_ERROR,
            Intent().putExtra(ReceiptConfirmationActivity.RESULT_EXTRA_MESSAGE, "The receipt could not be closed."))
        val payments = main.binding.linearLayoutPayments!!
        app.waitFor("the card payment on the receipt") { payments.childCount == 1 }
        payments.getChildAt(0).findViewById<View>(R.id.imageView_cancel)!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The refund is done once the receipt has no confirmed payment; the receipt itself stays
        // open.
        app.waitFor("the refund") { posDeps.posSessionManager.confirmedReceiptPayments(receiptId).isEmpty() }
        app.waitFor("the payment off the main screen") { payments.childCount == 0 }
        assertTrue(posDeps.posSessionManager.receiptById(receiptId)!!.isOpen)
    }

    @Test
    fun aDeclinedCardFailsThePaymentWithTheDecline() {
        configured()
        val (main, receiptId) = payByCard(result = 99) {
            // getInstance is called only once isInitialized is true.
            app.waitFor("the terminal") { Terminal.isInitialized() }
            // With this simulated card the payment is expected to end with code 99 and the message
            // below.
            Terminal.getInstance().simulatorConfiguration = SimulatorConfiguration(simulatedCard = SimulatedCard("4000000000000002"))
        }
        // The failure message is read from the main screen's snackbar text.
        app.waitFor("the message") { main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "Your card was declined." }
        assertTrue(posDeps.posSessionManager.confirmedReceiptPayments(receiptId).isEmpty())
    }

    @Test
    fun aReaderThatIsNotFoundFailsThePaymentWithItsMessage() {
        configured()
        // A serial other than SERIAL, so the payment is expected to fail with the reader-not-found
        // message.
        conf.stripeReaderSerial = "WPC30SIMULATOR9"
        val (main, receiptId) = payByCard(result = 99)
        app.waitFor("the message") { main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == main.getString(R.string.stripe_reader_not_found) }
        assertTrue(posDeps.posSessionManager.confirmedReceiptPayments(receiptId).isEmpty())
    }
}

/**
 * Serial of the simulated reader that the tests connect to and store in the app config.
 */
private const val SERIAL = "CHB20SIMULATOR1"
