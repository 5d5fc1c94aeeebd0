/*
 * Drives the sale app end to end under Robolectric for card payments through a ZVT terminal over
 * TCP, a hand-confirmed external terminal, the CSB60 screen and a point-of-sale app reached by an
 * intent. Each test picks the provider in the shared preference pref_cardpayment before the main
 * screen starts. Then saleScreen, checkout and payByCard walk the sale from the product grid to
 * the payment screen and feed its result back to the main screen. These helpers pass state through
 * the fields payRequest and confirm, so checkout must run before payByCard, and payByCard before
 * confirm is read. The ZVT tests check the terminal's turnover and end-of-day counters and the
 * receipt state kept in posSessionManager.
 */
package eu.dalmedex.pretixpos

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.preference.PreferenceManager
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.zvt.ZVTService
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.PaymentActivity
import eu.dalmedex.pretixpos.ui.TemporaryReceiptActivity
import eu.dalmedex.pretixpos.ui.ReceiptConfirmationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import eu.dalmedex.pretixpos.hardware.zvt.ZVTTerminal
import eu.dalmedex.pretixpos.ui.PaymentSettingsFragment
import eu.dalmedex.pretixpos.ui.SettingsActivity
import android.content.DialogInterface
import eu.dalmedex.libpretixui.android.questions.QuestionsDialog
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import eu.dalmedex.pretixpos.ui.hardware.CSB60PaymentActivity
import org.json.JSONObject
import eu.dalmedex.pretixpos.ui.CloseOperationActivity
import android.view.View
import org.robolectric.fakes.RoboMenuItem
import eu.dalmedex.pretixpos.ui.SettingsFragment
import androidx.preference.Preference
import eu.dalmedex.pretixpos.ui.hardware.EFTManageActivity
import eu.dalmedex.pretixpos.ui.hardware.EFTManageFragment
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.zvt.ZVTTerminalStandIn
import standin.posapp.PointOfSaleAppStandIn
import android.content.IntentFilter

/** The card terminals other than the card SDKs (ZVT over TCP, the external terminal, CSB60, the point-of-sale app). */
@RunWith(RobolectricTestRunner::class)
class CardTerminalJobsTest {
    /**
     * Driver for the app under test; start and stop bracket each test, and it supplies the wait,
     * launch and next-screen helpers used throughout.
     */
    private val d = AppDriver()
    /**
     * ZVT terminal listening on a local port; useZvt writes that port into the settings, and tests
     * read its turnoverCents, limitCents and endOfDayCount.
     */
    private val zvt = ZVTTerminalStandIn()

    /**
     * The terminal starts after the app; its port is written into the settings later, in useZvt,
     * when the terminal is already listening.
     */
    @Before fun setUp() {
        // FileProvider keeps the files folder of the first test that used it (the terminal's printed slips go there)
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        d.start(); zvt.start()
    }
    /**
     * zvtService stays null in tests that never bind ZVTService, hence the safe call; the service
     * is destroyed before the app stops.
     */
    @After fun tearDown() { zvtService?.destroy(); d.stop(); zvt.stop() }

    /**
     * Set by bindZvtService so that tearDown can destroy the service it created.
     */
    private var zvtService: org.robolectric.android.controller.ServiceController<ZVTService>? = null

    /** The ZVT settings point at the stand-in; ZVTService is registered for binding before the main screen binds it (onResume). */
    private fun useZvt() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the provider, address and port are stored before the
        // main screen reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_cardpayment", "terminal_zvt")
            .putString("eft_zvt_ip_address", "127.0.0.1").putString("eft_zvt_port", zvt.port.toString()).commit()
        // Must run before saleScreen, because the main screen binds the service in onResume.
        bindZvtService()
    }

    private fun bindZvtService() {
        val app = RuntimeEnvironment.getApplication()
        // The service is built and created directly instead of by the app; its binder is handed to
        // the shadow application on the next line.
        val service = Robolectric.buildService(ZVTService::class.java).create().also { zvtService = it }.get()
        // Any bindService call for this component now receives this binder, so the app talks to
        // the service created here.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ZVTService::class.java), service.onBind(Intent()))
    }

    /** The sale screen in a country without a required signature device, the start's pending screens dropped. */
    private fun saleScreen(): MainActivity {
        val main = d.readyIn("France")
        // Waits only while the latest dialog is a ProgressDialog that is showing; any other latest
        // dialog, or none, ends the wait.
        d.waitFor("the sync dialog to close") { (ShadowDialog.getLatestDialog() as? android.app.ProgressDialog)?.isShowing != true }
        // Drains every activity the start queued for a result, then every plainly started one, so
        // that later next() calls see only screens the test itself opens.
        while (shadowOf(main).nextStartedActivityForResult != null) {}
        while (shadowOf(main).nextStartedActivity != null) {}
        return main
    }

    /**
     * Kept from checkout so that payByCard can hand the payment result back to the main screen
     * under the same request intent.
     */
    private lateinit var payRequest: Intent

    /** A day ticket from the grid, its optional question confirmed, then the pay button opens the payment screen. */
    private fun checkout(main: MainActivity): PaymentActivity {
        val grid = main.binding.recyclerViewProducts
        d.waitFor("the product grid") { (grid.adapter?.itemCount ?: 0) > 0 }
        // Robolectric lays out nothing by itself; a fixed size of 1000 by 2000 pixels makes the
        // grid create child views that can be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1000, 2000)
        ShadowLooper.idleMainLooper()
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { "Day ticket" in d.texts(it) }.performClick()
        // The day ticket has a question, so clicking it opens a QuestionsDialog; its positive
        // button confirms the ticket.
        d.waitFor("the questions dialog") { ShadowDialog.getLatestDialog() is QuestionsDialog }
        (ShadowDialog.getLatestDialog() as QuestionsDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the pay button refuses a line whose answers or cart position (confirmed in the background) are not yet stored
        d.waitFor("the ticket's answers and cart position") {
            // singleOrNull gives null for zero or several lines, which keeps the wait going; the
            // line counts only once answers are set and cartId is non-empty.
            posDeps.posSessionManager.withCurrentReceipt { it.lines }.singleOrNull()?.let { it.answers != null && !it.cartId.isNullOrEmpty() } == true
        }
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        // Peeking leaves the intent queued, so d.next can still open the payment screen from it.
        payRequest = shadowOf(main).peekNextStartedActivityForResult().intent
        return d.next(main, PaymentActivity::class.java)
    }

    /** The payment screen's card button; the result that it hands back completes the sale on the main screen. */
    private fun payByCard(main: MainActivity, pay: PaymentActivity, answer: () -> Unit = {}) {
        pay.binding.layoutCard.performClick()
        // The 100 ms idle lets delayed main-thread work from the click run before answer is
        // called.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // answer lets a test act on the screen, such as confirming by hand or answering a second
        // screen, before waiting for the payment screen to finish.
        answer()
        d.waitFor("the terminal's answer") { pay.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        // Replays the result to the main screen under the original request intent, which moves the
        // sale on to the confirmation screen.
        shadowOf(main).receiveResult(payRequest, Activity.RESULT_OK, shadowOf(pay).resultIntent)
        // Stored for the tests that continue from the confirmation screen, such as the refunds.
        confirm = d.next(main, ReceiptConfirmationActivity::class.java)
    }

    private lateinit var confirm: ReceiptConfirmationActivity

    /** The receipt paid by [method] is closed once the sale has gone through. */
    private fun assertPaidBy(method: String, receiptId: Long) {
        // The receipt closes in the background, so it is polled until isOpen is false before its
        // payment type is read.
        d.waitFor("the closed receipt") { posDeps.posSessionManager.receiptById(receiptId)?.isOpen == false }
        assertEquals(method, posDeps.posSessionManager.receiptById(receiptId)!!.paymentType?.value)
    }

    @Test fun zvtPayment() {
        useZvt()
        val main = saleScreen()
        // Read before checkout so that the assertions look up the receipt this sale uses.
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        payByCard(main, checkout(main))
        // One successful payment adds the sale total, 3500 cents, to the terminal's turnover.
        assertEquals(3500L, zvt.turnoverCents)
        assertPaidBy("terminal_zvt", receiptId)
    }

    /** A card the terminal declines ends the payment screen with the terminal's refusal; nothing is booked. */
    @Test fun zvtDeclinedPaymentIsReported() {
        useZvt()
        // With the limit at 1000 cents, the 3500-cent sale is expected to be refused, as the
        // assertions below check.
        zvt.limitCents = 1000
        val main = saleScreen()
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        val pay = checkout(main)
        pay.binding.layoutCard.performClick()
        d.waitFor("the terminal's answer") { pay.isFinishing }
        // 99 is the result code the payment screen ends with on a failure, here and in the other
        // failure tests.
        assertEquals(99, shadowOf(pay).resultCode)
        assertEquals(pay.getString(R.string.payment_label_card_reader_abort), shadowOf(pay).resultIntent.getStringExtra("message"))
        // The turnover stays at 0 and the receipt stays open, so the refused charge booked
        // nothing.
        assertEquals(0L, zvt.turnoverCents)
        assertTrue(posDeps.posSessionManager.receiptById(receiptId)!!.isOpen)
    }

    /** With the terminal unreachable the payment fails at once (no card can have been charged), with the connection error. */
    @Test fun zvtUnreachableTerminalFailsThePayment() {
        useZvt()
        val main = saleScreen()
        // The terminal stops after the main screen is up, so the failure comes only when the card
        // button is pressed.
        zvt.stop()
        val pay = checkout(main)
        pay.binding.layoutCard.performClick()
        d.waitFor("the terminal's answer") { pay.isFinishing }
        assertEquals(99, shadowOf(pay).resultCode)
        // Only the exception's class name is looked for in the message, not the full text.
        assertTrue(shadowOf(pay).resultIntent.getStringExtra("message")!!.contains("ConnectException"))
    }

    /** The sale's refund from the confirmation screen's options: the cancelling receipt is paid back at the terminal. */
    @Test fun zvtRefundOfTheSale() {
        useZvt()
        val main = saleScreen()
        payByCard(main, checkout(main))
        assertEquals(3500L, zvt.turnoverCents)
        confirm.findViewById<View>(R.id.view_options)!!.performClick()
        ShadowLooper.idleMainLooper()
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        // The refund item is found by its label, R.string.action_label_refund, so its position in
        // the options list does not matter.
        shadowOf(options.listView).performItemClick((0 until options.listView.count).first { options.listView.getItemAtPosition(it) == confirm.getString(R.string.action_label_refund) })
        // The refund starts TemporaryReceiptActivity for a result, and the test launches it from
        // that queued intent.
        val temp = d.launch(TemporaryReceiptActivity::class.java, d.startedForResult(confirm, TemporaryReceiptActivity::class.java, "the refund receipt's screen"))
        // A negative total shows that the cancelling lines have been added to the current receipt.
        d.waitFor("the cancelling lines") { posDeps.posSessionManager.withCurrentReceipt { it.total() }.signum() < 0 }
        temp.findViewById<View>(R.id.button_pay)!!.performClick()
        val pay = d.launch(PaymentActivity::class.java, shadowOf(temp).nextStartedActivityForResult.intent)
        pay.binding.layoutCard.performClick()
        d.waitFor("the terminal's refund") { pay.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        // The refund takes the 3500 cents back, so the turnover returns to 0.
        assertEquals(0L, zvt.turnoverCents)
    }

    /** A paid order cancelled from the order screens is paid back at the terminal. */
    @Test fun zvtRefundOfAnOrderFromTheOrderScreens() {
        useZvt()
        val main = saleScreen()
        payByCard(main, checkout(main))
        // Continuing from the confirmation screen sends the sale to the server as an order, which
        // the order list then shows.
        confirm.findViewById<View>(R.id.view_continue)!!.performClick()
        d.waitFor("the sale's order on the server") { d.server.ordersOf("democon").isNotEmpty() }
        // Drops the screens started so far, so that next() finds LastOrdersActivity.
        while (shadowOf(main).nextStartedActivity != null) {}
        shadowOf(main).clickMenuItem(R.id.action_last_orders)
        val orders = d.next(main, eu.dalmedex.pretixpos.ui.LastOrdersActivity::class.java)
        val list = orders.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView_orders)!!
        d.waitFor("the order list") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        ShadowLooper.idleMainLooper()
        list.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // two panes show the details beside the list, one pane in their own screen
        val host = if (orders.findViewById<View?>(R.id.detail_container) != null) orders else d.next(orders, eu.dalmedex.pretixpos.ui.OrderDetailActivity::class.java)
        // The details load in a fragment; the cancel button is pressed only once the order reads
        // as PAID.
        d.waitFor("the order's details") { host.supportFragmentManager.fragments.any { it is eu.dalmedex.pretixpos.ui.OrderDetailsFragment } }
        val details = host.supportFragmentManager.fragments.filterIsInstance<eu.dalmedex.pretixpos.ui.OrderDetailsFragment>().single()
        d.waitFor("the paid order") { details.order?.status == eu.dalmedex.libpretixsync.models.Order.Status.PAID }
        ShadowLooper.idleMainLooper()
        details.requireView().findViewById<View>(R.id.button_cancelOrder)!!.performClick()
        // Cancelling the paid order starts the payment screen for a result, to pay the money back
        // at the terminal.
        val pay = d.launch(PaymentActivity::class.java, d.startedForResult(host, PaymentActivity::class.java, "the refund's payment screen"))
        pay.binding.layoutCard.performClick()
        d.waitFor("the terminal's refund") { pay.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertEquals(0L, zvt.turnoverCents)
    }

    /** A card payment on an open receipt (the sale not gone through) is reversed at the terminal with its cancel button. */
    @Test fun zvtReversalOfAPaymentOnTheReceipt() {
        useZvt()
        val main = saleScreen()
        val pay = checkout(main)
        pay.binding.layoutCard.performClick()
        d.waitFor("the terminal's answer") { pay.isFinishing }
        assertEquals(3500L, zvt.turnoverCents)
        // The payment screen's result is not delivered here, so the sale stays open; reload makes
        // the main screen show the stored payment.
        main.reload()
        d.waitFor("the payment on the receipt") { main.binding.linearLayoutPayments!!.childCount == 1 }
        main.binding.linearLayoutPayments!!.getChildAt(0).findViewById<View>(R.id.imageView_cancel)!!.performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The reversal runs in the background; the turnover is back at 0 before the payment leaves
        // the receipt.
        d.waitFor("the reversal") { zvt.turnoverCents == 0L }
        d.waitFor("the payment's reversal on the receipt") { main.binding.linearLayoutPayments!!.childCount == 0 }
    }

    @Test fun externalTerminalConfirmedByHand() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_cardpayment", "external").commit()
        val main = saleScreen()
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        val pay = checkout(main)
        // With the external provider the first click shows the instructions, and a second click on
        // the card button confirms the payment by hand.
        payByCard(main, pay) {
            assertEquals(pay.getString(R.string.payment_label_card_instructions), pay.binding.textViewMessage.text.toString())
            pay.binding.layoutCard.performClick()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        assertPaidBy("external", receiptId)
    }

    @Test fun csb60PaymentGivesABarcodeSlip() {
        // in period 9 the partial document id (ten digits) and the check digit's quotient outgrow an Int
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_cardpayment", "terminal_csb60").putString("pref_csb_period", "9").commit()
        val main = saleScreen()
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        val pay = checkout(main)
        payByCard(main, pay) {
            // Peeked before next opens the CSB60 screen, so its result can be delivered to the
            // payment screen under the same request.
            val request = shadowOf(pay).peekNextStartedActivityForResult()
            val csb = d.next(pay, CSB60PaymentActivity::class.java)
            csb.binding.layoutConfirm.performClick()
            shadowOf(pay).receiveResult(request.intent, shadowOf(csb).resultCode, shadowOf(csb).resultIntent)
        }
        val slip = JSONObject(shadowOf(pay).resultIntent.getStringExtra("JSON_DATA")!!)
        // The slip must carry a non-empty barcode and a two-digit dc value.
        assertTrue(slip.getString("barcode").isNotEmpty() && slip.getString("dc").matches(Regex("[0-9]{2}")))
        assertPaidBy("terminal_csb60", receiptId)
    }

    /** The charge goes to the point-of-sale app (its stand-in, installed for the charge action), whose answer confirms the payment. */
    @Test fun pointOfSaleAppTakesTheCharge() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_cardpayment", "square_pos").commit()
        val posApp = ComponentName(PointOfSaleAppStandIn.PACKAGE, PointOfSaleAppStandIn::class.java.name)
        shadowOf(app.packageManager).addActivityIfNotPresent(posApp)
        // The activity with an intent filter for ACTION_CHARGE makes the charge intent resolvable,
        // so the payment screen starts it instead of failing as in the missing-app test.
        shadowOf(app.packageManager).addIntentFilterForActivity(posApp, IntentFilter(PointOfSaleAppStandIn.ACTION_CHARGE))
        val main = saleScreen()
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        val pay = checkout(main)
        payByCard(main, pay) {
            val charge = shadowOf(pay).nextStartedActivityForResult
            // charge turns the request intent into a result code and data, which are delivered
            // back to the payment screen.
            val (code, data) = PointOfSaleAppStandIn.charge(charge.intent)
            shadowOf(pay).receiveResult(charge.intent, code, data)
        }
        // The server_transactionId from the charge's answer must appear in the payment's
        // JSON_DATA.
        assertTrue(JSONObject(shadowOf(pay).resultIntent.getStringExtra("JSON_DATA")!!).getString("server_transactionId").isNotEmpty())
        assertPaidBy("square_pos", receiptId)
    }

    /** Without the point-of-sale app the payment fails with its message and the app's store listing is opened. */
    @Test fun pointOfSaleAppMissingFailsThePayment() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_cardpayment", "square_pos").commit()
        val pay = checkout(saleScreen())
        pay.binding.layoutCard.performClick()
        d.waitFor("the payment screen to close") { pay.isFinishing }
        assertEquals(99, shadowOf(pay).resultCode)
        assertEquals(pay.getString(R.string.square_pos_not_installed), shadowOf(pay).resultIntent.getStringExtra("message"))
        // The next started activity must be an ACTION_VIEW intent, the store listing.
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(pay).nextStartedActivity.action)
    }

    /** The payment settings: ZVT chosen in the card terminal list (when not yet chosen, the choice opens the manage screen) or the manage entry. */
    private fun zvtManageScreen(): EFTManageFragment {
        val settings = d.launch(SettingsActivity::class.java)
        (settings.supportFragmentManager.fragments.first() as SettingsFragment).findPreference<Preference>("payment")!!.performClick()
        ShadowLooper.idleMainLooper()
        val fragment = settings.supportFragmentManager.fragments.first() as PaymentSettingsFragment
        val list = fragment.findPreference<ListPreference>("pref_cardpayment")!!
        if (list.value == "terminal_zvt") fragment.findPreference<Preference>("eft_manage")!!.performClick()
        else list.callChangeListener("terminal_zvt").let { if (it) list.value = "terminal_zvt" }
        // Checks that the choice reached the app config before the manage screen is read.
        assertEquals("terminal_zvt", posDeps.appConfig.cardPaymentProvider)
        val manage = d.next(settings, EFTManageActivity::class.java)
        return manage.supportFragmentManager.fragments.first() as EFTManageFragment
    }

    @Test fun chooseZvtInPaymentSettings() {
        d.ready()
        // ZVTService is bound without useZvt, so the settings hold no terminal address or port.
        bindZvtService()
        val eft = zvtManageScreen()
        assertTrue(eft.eftTerminal is ZVTTerminal)
        assertNotNull(eft.findPreference<EditTextPreference>("eft_zvt_port"))
    }

    /** The manage screen's end of day runs at the terminal that the settings name. */
    @Test fun zvtEndOfDayFromTheManageScreen() {
        useZvt()
        saleScreen()
        zvtManageScreen().findPreference<Preference>("eft_zvt_endofday")!!.performClick()
        // Exactly one end of day must reach the terminal.
        d.waitFor("the terminal's end of day") { zvt.endOfDayCount == 1 }
    }

    @Test fun zvtEndOfDayAtClosing() {
        useZvt()
        val main = saleScreen()
        // With automatic terminal closing on, the closing screen's EFT switch starts checked, as
        // asserted below.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("preference_closing_auto_terminal", true).commit()
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_close))
        val close = d.next(main, CloseOperationActivity::class.java)
        assertTrue(close.binding.swEft.isChecked)
        close.findViewById<View>(R.id.view_continue)!!.performClick()
        // The closing screen finishes after the end of day, which the terminal has then counted
        // once.
        d.waitFor("the terminal's end of day") { close.isFinishing }
        assertEquals(1, zvt.endOfDayCount)
    }
}
