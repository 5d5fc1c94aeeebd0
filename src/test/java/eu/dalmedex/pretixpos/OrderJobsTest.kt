/*
 * Runs end-to-end scenarios of the till under Robolectric, against a test server that gets its
 * listed orders before each test. Each test reaches the main screen and works through menus,
 * dialogs and keypads to a booked result. It then checks the server's stored JSON or request log,
 * the local receipt lines or the drawer total. The private helpers share one pattern: act on a
 * view, then wait on a condition, because the app finishes its work asynchronously. Robolectric
 * neither lays views out nor hands activity results back by itself, so screens opened for a result
 * are finished by the test and their result is passed on with receiveResult. Amounts are typed in
 * hundredths on the keypad, so 5, 0, 00 is 50.00.
 */
package eu.dalmedex.pretixpos

import android.app.ProgressDialog
import android.content.pm.PackageInfo
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import eu.dalmedex.libpretixui.android.questions.QuestionsDialog
import eu.dalmedex.pretixpos.ui.BalanceOperationActivity
import eu.dalmedex.pretixpos.ui.CloseOperationActivity
import eu.dalmedex.pretixpos.ui.LastReceiptsActivity
import eu.dalmedex.pretixpos.ui.SuccessfulBalanceActivity
import eu.dalmedex.pretixprint.print.BasePrintService
import eu.dalmedex.pretixprint.print.ReceiptPrintService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.test.platform.app.InstrumentationRegistry
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.hardware.LED
import eu.dalmedex.pretixpos.dependencies.AndroidPosDependencies
import eu.dalmedex.pretixpos.ui.FundsInOperationActivity
import eu.dalmedex.pretixpos.ui.FundsOutOperationActivity
import eu.dalmedex.pretixpos.ui.GiftcardActivity
import eu.dalmedex.pretixpos.ui.LastOrdersActivity
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.PaymentActivity
import eu.dalmedex.pretixpos.ui.DeprovisioningActivity
import eu.dalmedex.pretixpos.ui.TicketNumberOperationActivity
import eu.dalmedex.pretixpos.ui.PriceinputActivity
import eu.dalmedex.pretixpos.ui.TemporaryReceiptActivity
import eu.dalmedex.pretixpos.ui.ReceiptConfirmationActivity
import eu.dalmedex.pretixpos.ui.ReturnActivity
import eu.dalmedex.pretixpos.ui.ScanActivity
import eu.dalmedex.pretixpos.ui.ScanGiftcardActivity
import eu.dalmedex.pretixpos.ui.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/** Orders, cash and gift cards from the main screen's menu, and the settings pages, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    /**
     * JUnit creates a new instance of the class for each test, so each test has its own driver and
     * server.
     */
    private val app = AppDriver()

    @Before
    fun start() {
        // FileProvider keeps the files folder of the first test that used it; each test has its own
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        app.start()
        // The listed orders are added right after the start, before any screen can search for
        // them.
        app.server.addListedOrders()
    }

    @After
    fun stop() = app.stop()

    /** The main screen in a country without a required signature device (in Germany its validation error refuses these menus). */
    private fun mainScreen(): MainActivity {
        // The country is passed when the app gets ready; per this helper's doc, Germany's
        // signature-device check would refuse the menus used here.
        val main = app.readyIn("France")
        // A latest dialog that is not a progress dialog counts as closed, so the wait also ends
        // when no sync dialog was shown at all.
        app.waitFor("the sync dialog to close") { (ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing != true }
        // Each read of nextStartedActivityForResult or nextStartedActivity removes one intent from
        // Robolectric's queue. Emptying both queues leaves only intents started after this point
        // for the helpers that look for the next screen.
        while (shadowOf(main).nextStartedActivityForResult != null) {}
        while (shadowOf(main).nextStartedActivity != null) {}
        return main
    }

    /** The order list from the menu, searched for [query]: the one order found opens beside the list. */
    private fun findOrder(main: MainActivity, query: String): LastOrdersActivity {
        shadowOf(main).clickMenuItem(R.id.action_last_orders)
        val orders = app.next(main, LastOrdersActivity::class.java)
        // The same draining for the order list, so starts made while it opens are not taken for a
        // later screen.
        while (shadowOf(main).nextStartedActivityForResult != null) {}
        // Passing true submits the query; the helper expects a single match, which the list shows
        // in its detail pane.
        orders.searchView!!.setQuery(query, true)
        // Callers look up buttons in the detail view straight after, so both the loaded order and
        // the fragment's view must exist.
        app.waitFor("the order's details") { orders.detailFragment?.order != null && orders.detailFragment?.view != null }
        return orders
    }

    /**
     * first throws when event democon has no order with that code, which fails the test at once.
     */
    private fun serverOrder(code: String) = app.server.ordersOf("democon").first { it.getString("code") == code }

    /** Types [code] into a scan screen's field and ends it with Enter, as a hardware scanner does. */
    private fun scan(screen: ScanActivity, code: String) {
        screen.binding.etCode.setText(code)
        // Only the ACTION_DOWN of Enter is sent, with no matching ACTION_UP.
        screen.binding.etCode.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    /** Taps position row [row] of the shown order and picks [action] (a string id) in its operations menu. */
    private fun positionAction(orders: LastOrdersActivity, row: Int, action: Int) {
        // The positions list lives in the detail fragment's view; the !! makes a missing fragment
        // or list fail the test here.
        val list = orders.detailFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerView_order)!!
        app.waitFor("the positions") { (list.adapter?.itemCount ?: 0) > row }
        // RecyclerView creates its child rows only during layout, and Robolectric lays nothing out
        // by itself. Measuring at an exact 1000 by 2000 and laying out gives getChildAt real rows.
        // The index counts laid-out children, so it matches position row only while all rows fit
        // in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(row).performClick()
        // action is a string resource id; its text is what the menu entry must show.
        pick(orders.getString(action))
    }

    /** Picks the entry [label] in the list dialog that is open. */
    private fun pick(label: String) {
        // The cast fails if the latest dialog is not an AlertDialog with a list.
        val menu = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Entries are matched on their exact toString text; first throws if no entry matches.
        val index = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == label }
        // Clicking through the ListView fires the dialog's item listener with that index; idling
        // runs what the listener posts.
        menu.performItemClick(null, index, 0)
        ShadowLooper.idleMainLooper()
    }

    /**
     * row indexes the positions array of the order as the server stores it.
     */
    private fun serverPosition(code: String, row: Int) = serverOrder(code).getJSONArray("positions").getJSONObject(row)

    /** Lays the product grid out and taps the tile that shows [name]. */
    private fun tapTile(main: MainActivity, name: String, long: Boolean = false) {
        val grid: RecyclerView = main.binding.recyclerViewProducts
        app.waitFor("the product grid") { (grid.adapter?.itemCount ?: 0) > 0 }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1000, 2000)
        ShadowLooper.idleMainLooper()
        // Only laid-out children are searched, and the first tile whose texts include name is
        // taken.
        val tile = (0 until grid.childCount).map { grid.getChildAt(it) }.first { name in app.texts(it) }
        if (!long) tile.performClick() else {
            // A long press sends only ACTION_DOWN at (5, 5), with no ACTION_UP. Advancing the main
            // looper by the system's long-press timeout plus 50 ms lets the pending long-press
            // callback fire.
            tile.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 50L, TimeUnit.MILLISECONDS)
        }
    }

    /** The gift card screen from the menu, for the card with [secret], once its balance shows. */
    private fun giftCard(main: MainActivity, secret: String): GiftcardActivity {
        shadowOf(main).clickMenuItem(R.id.action_giftcard)
        val scanner = app.next(main, ScanGiftcardActivity::class.java)
        scan(scanner, secret)
        val card = app.next(scanner, GiftcardActivity::class.java)
        // The wait ends once the container is visible, so callers press the card's actions after
        // the balance has shown.
        app.waitFor("the balance") { card.binding.container.visibility == View.VISIBLE }
        return card
    }

    /**
     * The value is compared as the server's string, such as "15.00", so the scale of the number
     * matters.
     */
    private fun serverGiftCardValue() = app.server.giftcards().first().getString("value")

    /** 50.00 into the drawer through the menu's funds in. */
    private fun fundsIn(main: MainActivity) {
        shadowOf(main).clickMenuItem(R.id.action_funds_in)
        val fundsIn = app.next(main, FundsInOperationActivity::class.java)
        // 5, 0 and 00 give 5000 hundredths, which is 50.00; continue then books it.
        keys(fundsIn, R.id.keyboardButtonView5, R.id.keyboardButtonView0, R.id.keyboardButtonView00, R.id.view_continue)
        // The screen finishing marks the funds-in as booked.
        app.waitFor("the funds-in receipt") { fundsIn.isFinishing }
    }

    /** Waits until the confirmation screen has booked the receipt (its light turns green) and its screen work is done. */
    private fun confirmed() {
        // The light's SUCCESS state is taken as the sign that the receipt was booked; the extra
        // idle runs screen work posted after it.
        app.waitFor("the receipt confirmed") { LED.state == LED.State.SUCCESS }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Canceled lines stay on the receipt, so they are dropped here; the counts and indexes in the
     * tests refer only to the remaining lines.
     */
    private fun lines() = posDeps.posSessionManager.withCurrentReceipt { it.lines }.filter { !it.canceled }

    /**
     * Views are clicked in the order given, as a user types; an id missing from the screen fails
     * with a NullPointerException.
     */
    private fun keys(activity: android.app.Activity, vararg ids: Int) = ids.forEach { activity.findViewById<View>(it)!!.performClick() }

    @Test
    fun anOrderIsFoundBySearchAndItsDetailsShow() {
        val orders = findOrder(mainScreen(), "Kim Pending")
        // The search by the customer's name must find order PEND1.
        assertEquals("PEND1", orders.detailFragment!!.order!!.code)
        val v = orders.detailFragment!!.requireView()
        // The positions load after the order itself, so the test waits for both rows.
        app.waitFor("both positions") { v.findViewById<RecyclerView>(R.id.recyclerView_order)!!.adapter?.itemCount == 2 }
        assertTrue(app.texts(v).containsAll(listOf("Pending", "€70.00")))
    }

    @Test
    fun aPendingOrderIsPaidInCashAtTheTill() {
        val main = mainScreen()
        val orders = findOrder(main, "PEND1")
        orders.detailFragment!!.requireView().findViewById<View>(R.id.button_payOrder)!!.performClick()
        // The intent is kept so the payment screen's result can be handed back to the order list
        // below.
        val payIntent = app.startedForResult(orders, PaymentActivity::class.java, "the payment screen")
        val pay = app.next(orders, PaymentActivity::class.java)
        // Paying an order puts a single PAY_ORDER line on the current receipt before any payment
        // method is chosen.
        assertEquals(ReceiptLine.Type.PAY_ORDER, lines().single().type)
        pay.binding.layoutCash.performClick()
        // 50 ms of main-looper time lets the cash choice finish the payment screen.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        assertTrue(pay.isFinishing)
        // Robolectric does not deliver an activity result by itself; the payment screen's code and
        // intent are passed to the order list here.
        shadowOf(orders).receiveResult(payIntent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        // back on the main screen, the receipt with the order's line is paid as any other
        main.reload()
        // The receipt id is read before paying, so that same receipt can be checked as closed once
        // it is confirmed.
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        app.next(main, ReceiptConfirmationActivity::class.java)
        // The server's status p means the order is paid.
        app.waitFor("the payment at the server") { serverOrder("PEND1").getString("status") == "p" }
        confirmed()
        assertEquals(false, posDeps.posSessionManager.receiptById(receiptId)!!.isOpen)
        // 70.00 is the order's full total, the same amount the search test finds shown.
        assertEquals("70.00", serverOrder("PEND1").getJSONArray("payments").getJSONObject(0).getString("amount"))
    }

    @Test
    fun aPendingOrderIsCanceledAfterItsConfirmation() {
        val orders = findOrder(mainScreen(), "PEND1")
        orders.detailFragment!!.requireView().findViewById<View>(R.id.button_cancelOrder)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Status c at the server means the order is canceled.
        app.waitFor("the order canceled at the server") { serverOrder("PEND1").getString("status") == "c" }
        app.waitFor("the main screen again") { orders.isFinishing }
    }

    @Test
    fun aScannedTicketIsReturnedAndRefundedInCash() {
        val main = mainScreen()
        // The drawer gets 50.00 first, enough for the 35.00 cash refund; the payout test shows
        // that a cash payout from an empty drawer is refused.
        fundsIn(main)
        shadowOf(main).clickMenuItem(R.id.action_return)
        val ret = app.next(main, ReturnActivity::class.java)
        // a code that no ticket has is refused with its message; the screen stays open and scans again
        scan(ret, "nosuchsecretbbbbbbbbbbbbbbbbbbb1")
        // The snackbar's text view comes from the Material library's ids; the wait ends when it
        // shows the not-found message.
        app.waitFor("the refusal") { ret.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == ret.getString(R.string.error_ticket_not_found) }
        // the camera restarts: with no camera here, CameraX's start ends without one
        app.waitFor("the camera's start") { androidx.camera.lifecycle.ProcessCameraProvider.getInstance(ret).isDone }
        ShadowLooper.idleMainLooper()
        // The refused scan must neither close the screen nor add a line to the receipt.
        assertTrue(!ret.isFinishing && lines().isEmpty())
        scan(ret, "paid1secretbbbbbbbbbbbbbbbbbbbb1")
        app.waitFor("the return line") { ret.isFinishing }
        val line = lines().single()
        assertEquals(ReceiptLine.Type.PRODUCT_RETURN, line.type)
        // BigDecimal.equals also compares the scale, so compareTo is used; a returned ticket shows
        // as a line of minus its price.
        assertEquals(0, line.price.compareTo(BigDecimal("-35.00")))
        main.reload()
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        app.next(main, ReceiptConfirmationActivity::class.java)
        // The wait ends once PAID1 has exactly one refund at the server.
        app.waitFor("the refund at the server") { serverOrder("PAID1").getJSONArray("refunds").length() == 1 }
        assertEquals("35.00", serverOrder("PAID1").getJSONArray("refunds").getJSONObject(0).getString("amount"))
        confirmed()
        // the order's lock is released last
        app.waitFor("the order unlocked") { app.server.requestLog.any { it.startsWith("DELETE") && it.endsWith("/PAID1/poslock/") } }
    }

    @Test
    fun aTicketNotYetOnTheDeviceIsReturnedAfterItsOrderIsFetched() {
        val main = mainScreen()
        fundsIn(main)
        // the ticket's order is not on the device: it is found at the server and fetched
        val secret = "paid1secretbbbbbbbbbbbbbbbbbbbb1"
        // The ticket must be on the device first, so the deletions below really remove it.
        val local = posDeps.db.posOrderPositionQueries.selectBySecret(secret).executeAsList()
        assertTrue(local.isNotEmpty())
        // Positions are removed by server id, then the order by its code, so only the server still
        // has the ticket.
        posDeps.db.orderPositionQueries.deleteByServerIdList(local.map { it.server_id })
        posDeps.db.orderQueries.deleteByCode("PAID1")
        shadowOf(main).clickMenuItem(R.id.action_return)
        val ret = app.next(main, ReturnActivity::class.java)
        scan(ret, secret)
        app.waitFor("the return line") { ret.isFinishing }
        val line = lines().single()
        assertEquals(ReceiptLine.Type.PRODUCT_RETURN, line.type)
        assertEquals(0, line.price.compareTo(BigDecimal("-35.00")))
    }

    @Test
    fun fundsOutAreBookedFromTheDrawer() {
        val main = mainScreen()
        fundsIn(main)
        shadowOf(main).clickMenuItem(R.id.action_funds_out)
        val out = app.next(main, FundsOutOperationActivity::class.java)
        // 2, 0, 00 types 20.00; taken from the 50.00 put in, 30.00 remain in the drawer, as
        // checked below.
        keys(out, R.id.keyboardButtonView2, R.id.keyboardButtonView0, R.id.keyboardButtonView00, R.id.view_continue)
        app.waitFor("the funds-out receipt") { out.isFinishing }
        // The receipt's id comes back in the result intent under "receipt"; if it is missing, 0 is
        // used, which then finds no line and fails single().
        val receiptId = shadowOf(out).resultIntent.getLongExtra("receipt", 0)
        val line = posDeps.posSessionManager.receiptLines(receiptId).single()
        assertEquals(ReceiptLine.Type.CHANGE_OUT, line.type)
        assertEquals(0, posDeps.posSessionManager.amountInDrawer().compareTo(BigDecimal("30.00")))
    }

    @Test
    fun aGiftCardIsLookedUpByItsCode() {
        val main = mainScreen()
        shadowOf(main).clickMenuItem(R.id.action_giftcard)
        val scanner = app.next(main, ScanGiftcardActivity::class.java)
        scan(scanner, "GIFT-DEMO-0001")
        val card = app.next(scanner, GiftcardActivity::class.java)
        // The wait ends once the shown balance contains the card's 50.00.
        app.waitFor("the balance") { card.binding.tvBalance.text.contains("50.00") }
        // and on the till's line display
        val shown = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last { it.action == "eu.dalmedex.linedisplay.SHOW" }
        assertTrue(shown.getStringArrayExtra("eu.dalmedex.linedisplay.lines")!!.any { "50.00" in it })
    }

    @Test
    fun eachSettingsPageOpens() {
        val main = mainScreen()
        shadowOf(main).clickMenuItem(R.id.action_settings)
        val settings = app.next(main, SettingsActivity::class.java)
        val fm = settings.supportFragmentManager
        val root = fm.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
        // Only root preferences with a fragment open a page; other entries are left out.
        val pages = (0 until root.preferenceScreen.preferenceCount).map { root.preferenceScreen.getPreference(it) }.filter { it.fragment != null }
        // The root screen must offer exactly nine such pages.
        assertEquals(9, pages.size)
        for (page in pages) {
            page.performClick()
            // The click replaces the content fragment in a transaction; running pending
            // transactions and idling applies it before the check.
            fm.executePendingTransactions()
            ShadowLooper.idleMainLooper()
            val shown = fm.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
            // The page shown must be of the class the preference names, and must hold at least one
            // preference.
            assertEquals(page.fragment, shown.javaClass.name)
            assertTrue(page.fragment, shown.preferenceScreen.preferenceCount > 0)
            // Popping the back stack restores the root page, so the next preference in the list
            // still belongs to a shown screen.
            fm.popBackStackImmediate()
        }
    }

    @Test
    fun theMainScreenKeepsTheScreenOnWhileTheSettingIsOn() {
        val main = mainScreen()
        val keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        // With the setting on, as it is here at the start, the window has the keep-screen-on flag.
        assertEquals(keepOn, main.window.attributes.flags and keepOn)
        val display = settingsPage(main, "display").second
        // The click toggles pref_screen_always_on to off.
        display.findPreference<androidx.preference.SwitchPreferenceCompat>("pref_screen_always_on")!!.performClick()
        // back on the main screen
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnResume(main) }
        assertEquals(0, main.window.attributes.flags and keepOn)
    }

    @Test
    fun aTicketIsCheckedInAtTheTill() {
        val orders = findOrder(mainScreen(), "PAID1")
        // Row 0 is the order's first position; check-in then asks for a list in a second dialog.
        positionAction(orders, 0, R.string.operation_checkin)
        pick("Entrance")
        app.waitFor("the check-in at the server") { serverPosition("PAID1", 0).getJSONArray("checkins").length() == 1 }
        // The check-in stored at the server must be of type entry.
        assertEquals("entry", serverPosition("PAID1", 0).getJSONArray("checkins").getJSONObject(0).getString("type"))
    }

    @Test
    fun anAttendeesAnswersAreChanged() {
        val orders = findOrder(mainScreen(), "PEND1")
        positionAction(orders, 0, R.string.action_label_change_attendee_data)
        app.waitFor("the questions dialog") { ShadowDialog.getLatestDialog() is QuestionsDialog }
        val dialog = ShadowDialog.getLatestDialog() as QuestionsDialog
        val fields = dialog.findViewById<android.widget.LinearLayout>(eu.dalmedex.libpretixui.android.R.id.llFormFields)!!
        // The walk lists each view before its children, depth first, so the first EditText found
        // is the first field in layout order.
        fun all(v: View): List<View> = if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        (all(fields).first { it is EditText } as EditText).setText("ACME")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The answers array is turned into text and searched, so the test does not depend on its
        // shape.
        app.waitFor("the answer at the server") { serverPosition("PEND1", 0).getJSONArray("answers").toString().contains("ACME") }
    }

    @Test
    fun aTicketOfAPendingOrderIsCanceled() {
        val orders = findOrder(mainScreen(), "PEND1")
        // Row 1 is the order's second position.
        positionAction(orders, 1, R.string.operation_cancel_ticket)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.waitFor("the ticket canceled at the server") { serverPosition("PEND1", 1).getBoolean("canceled") }
        // Canceling one of the two 35.00 positions takes the total from 70.00 to 35.00.
        assertEquals("35.00", serverOrder("PEND1").getString("total"))
    }

    @Test
    fun anOrdersTicketIsReprinted() {
        val ctx = RuntimeEnvironment.getApplication()
        // commit writes at once, unlike apply, so the setting is in place before the order screen
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("pref_ticketprint_enable", true).commit()
        // A package with the print app's name and versionCode 30 is installed, so the till finds a
        // print app to send jobs to.
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = "eu.dalmedex.pretixprint"; versionCode = 30 })
        val orders = findOrder(mainScreen(), "PAID1")
        orders.detailFragment!!.requireView().findViewById<View>(R.id.button_printTickets)!!.performClick()
        // peek leaves the started service in the queue, so the next line can still take it.
        app.waitFor("the print job") { shadowOf(ctx).peekNextStartedService() != null }
        val job = shadowOf(ctx).nextStartedService
        // The service class is loaded by the intent's component name and started through
        // Robolectric with flags 0 and start id 1.
        Robolectric.buildService(Class.forName(job.component!!.className) as Class<android.app.Service>, job).create().startCommand(0, 1)
        // The ticket's secret must appear in the last printed output; that output is also the
        // failure message.
        assertTrue(BasePrintService.printed.last(), "paid1secret" in BasePrintService.printed.last())
    }

    @Test
    fun theJournalShowsAReceiptAndPrintsItAgain() {
        val ctx = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("pref_receiptprint_enable", true).commit()
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = "eu.dalmedex.pretixprint"; versionCode = 30 })
        val main = mainScreen()
        fundsIn(main)
        // Services started so far, such as any for the funds-in receipt, are drained, so the wait
        // below sees only the reprint.
        while (shadowOf(ctx).nextStartedService != null) {}
        shadowOf(main).clickMenuItem(R.id.action_last_receipts)
        val journal = app.next(main, LastReceiptsActivity::class.java)
        // The journal shows a receipt's details in detail_container; the 50.00 checked below comes
        // from the funds-in receipt booked just before.
        app.waitFor("the receipt's details") { journal.supportFragmentManager.findFragmentById(R.id.detail_container)?.view != null }
        journal.supportFragmentManager.findFragmentById(R.id.detail_container)!!.requireView().findViewById<View>(R.id.button_printReceipt)!!.performClick()
        app.waitFor("the print job") { shadowOf(ctx).peekNextStartedService() != null }
        Robolectric.buildService(ReceiptPrintService::class.java, shadowOf(ctx).nextStartedService).create().startCommand(0, 1)
        assertTrue(BasePrintService.printed.last(), "50.00" in BasePrintService.printed.last())
    }

    @Test
    fun theCashIsCountedAndTheDrawerBalanced() {
        val main = mainScreen()
        shadowOf(main).clickMenuItem(R.id.action_balance)
        val count = app.next(main, BalanceOperationActivity::class.java)
        // nothing was taken: a count of 0.00 balances at once
        keys(count, R.id.keyboardButtonView0, R.id.view_continue)
        app.waitFor("the balance") { count.isFinishing }
        // A balanced count leads on to the success screen.
        app.next(count, SuccessfulBalanceActivity::class.java)
    }

    @Test
    fun aGiftCardPaysForASale() {
        val main = mainScreen()
        tapTile(main, "Day ticket")
        app.waitFor("the questions dialog") { ShadowDialog.getLatestDialog() is QuestionsDialog }
        (ShadowDialog.getLatestDialog() as QuestionsDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.waitFor("the line") { lines().size == 1 }
        val card = giftCard(main, "GIFT-DEMO-0001")
        card.binding.layoutUse.performClick()
        app.waitFor("the redemption") { card.isFinishing }
        // The redemption is added after the ticket's line, so it is the last one.
        assertEquals(ReceiptLine.Type.GIFTCARD_REDEMPTION, lines().last().type)
        main.reload()
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        app.next(main, ReceiptConfirmationActivity::class.java)
        // The card's 50.00 ends at 15.00, so the redemption covered 35.00 of the sale.
        app.waitFor("the card charged at the server") { serverGiftCardValue() == "15.00" }
        confirmed()
    }

    @Test
    fun aGiftCardIsToppedUpInCash() {
        val main = mainScreen()
        val card = giftCard(main, "GIFT-DEMO-0001")
        card.binding.layoutTopup.performClick()
        // The intent is peeked, not taken, so app.next below can still find the price screen; it
        // is needed later to hand back the result.
        val priceIntent = shadowOf(card).peekNextStartedActivityForResult()
        val price = app.next(card, PriceinputActivity::class.java)
        // 1, 0, 00 types 10.00; added to the card's 50.00 it gives the 60.00 waited for below.
        keys(price, R.id.keyboardButtonView1, R.id.keyboardButtonView0, R.id.keyboardButtonView00, R.id.view_continue)
        app.waitFor("the amount") { price.isFinishing }
        shadowOf(card).receiveResult(priceIntent.intent, shadowOf(price).resultCode, shadowOf(price).resultIntent)
        // Once it has the amount, the card screen starts the receipt screen; the wait ends when
        // that start is queued.
        app.waitFor("the receipt screen") { shadowOf(card).peekNextStartedActivity() != null }
        val receipt = app.next(card, TemporaryReceiptActivity::class.java)
        assertEquals(ReceiptLine.Type.GIFTCARD_SALE, lines().single().type)
        receipt.binding.buttonPay.performClick()
        app.next(receipt, ReceiptConfirmationActivity::class.java)
        app.waitFor("the top-up at the server") { serverGiftCardValue() == "60.00" }
        confirmed()
    }

    @Test
    fun aGiftCardIsPaidOutInCash() {
        val main = mainScreen()
        fundsIn(main)
        val card = giftCard(main, "GIFT-DEMO-0001")
        card.binding.layoutPayout.performClick()
        app.waitFor("the receipt screen") { card.isFinishing }
        val receipt = app.next(card, TemporaryReceiptActivity::class.java)
        // The payout is the card's whole 50.00 balance, booked as a line of -50.00.
        assertEquals(0, lines().single().price.compareTo(BigDecimal("-50.00")))
        receipt.binding.buttonPay.performClick()
        app.next(receipt, ReceiptConfirmationActivity::class.java)
        app.waitFor("the payout at the server") { serverGiftCardValue() == "0.00" }
        confirmed()
    }

    @Test
    fun aCashPayoutBeyondTheDrawerIsRefusedWithItsMessage() {
        val main = mainScreen()
        // No funds-in here, so the drawer holds no cash for the 50.00 payout.
        val card = giftCard(main, "GIFT-DEMO-0001")
        card.binding.layoutPayout.performClick()
        app.waitFor("the receipt screen") { card.isFinishing }
        val receipt = app.next(card, TemporaryReceiptActivity::class.java)
        receipt.binding.buttonPay.performClick()
        val confirm = app.next(receipt, ReceiptConfirmationActivity::class.java)
        app.waitFor("the refusal") { confirm.isFinishing }
        // The refusal comes back as a message in the result intent, and the card's value at the
        // server stays at 50.00.
        assertEquals(confirm.getString(R.string.error_insufficient_funds), shadowOf(confirm).resultIntent.getStringExtra(ReceiptConfirmationActivity.RESULT_EXTRA_MESSAGE))
        assertEquals("50.00", serverGiftCardValue())
    }

    @Test
    fun aLongPressAsksTheQuestionsOfEachLineInTurn() {
        val main = mainScreen()
        tapTile(main, "Day ticket", long = true)
        val numberIntent = app.startedForResult(main, TicketNumberOperationActivity::class.java, "the number screen")
        val number = app.next(main, TicketNumberOperationActivity::class.java)
        // 2 then continue asks for two tickets; each line then gets its own questions dialog in
        // turn.
        keys(number, R.id.keyboardButtonView2, R.id.view_continue)
        shadowOf(main).receiveResult(numberIntent, shadowOf(number).resultCode, shadowOf(number).resultIntent)
        for (company in listOf("ACME", "Initech")) {
            // isShowing is checked because the dialog just answered can still be the latest one.
            app.waitFor("the questions of the line for $company") { (ShadowDialog.getLatestDialog() as? QuestionsDialog)?.isShowing == true }
            ShadowLooper.idleMainLooper()
            val dialog = ShadowDialog.getLatestDialog() as QuestionsDialog
            val fields = dialog.findViewById<android.widget.LinearLayout>(eu.dalmedex.libpretixui.android.R.id.llFormFields)!!
            fun all(v: View): List<View> = if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
            (all(fields).first { it is EditText } as EditText).setText(company)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
        }
        // Lines with no answers count as "", and a[0] and a[1] follow the receipt's order, so ACME
        // must be on the first line and Initech on the second.
        app.waitFor("both lines answered") { lines().map { it.answers ?: "" }.let { a -> a.size == 2 && "ACME" in a[0] && "Initech" in a[1] } }
    }

    /** Opens the settings from the main screen's menu and the page behind the root's preference [key]. */
    private fun settingsPage(main: MainActivity, key: String): Pair<SettingsActivity, PreferenceFragmentCompat> {
        shadowOf(main).clickMenuItem(R.id.action_settings)
        val settings = app.next(main, SettingsActivity::class.java)
        val root = settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
        root.findPreference<androidx.preference.Preference>(key)!!.performClick()
        // Running the pending transaction puts the opened page in android.R.id.content before it
        // is looked up.
        settings.supportFragmentManager.executePendingTransactions()
        return settings to settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
    }

    @Test
    fun theAboutPageForcesAFullSync() {
        val main = mainScreen()
        val (settings, about) = settingsPage(main, "about")
        // The about page must show the server's URL as its server summary.
        assertEquals(app.server.url, about.findPreference<androidx.preference.Preference>("server")!!.summary)
        // The count of item requests before the click is the baseline for the wait below.
        val before = app.server.requestLog.count { it.endsWith("/items/") }
        about.findPreference<androidx.preference.Preference>("full_resync")!!.performClick()
        // The sync counts as done once more item requests have been logged and the app's sync lock
        // is free again.
        app.waitFor("the full sync") { app.server.requestLog.count { it.endsWith("/items/") } > before && !(settings.application as DalmedexPos).syncLock.isLocked }
    }

    @Test
    fun theDeviceIsDeprovisionedStepByStep() {
        val main = mainScreen()
        // The drawer holds the 50.00 that step 1 counts when closing the session.
        fundsIn(main)
        shadowOf(main).clickMenuItem(R.id.action_settings)
        val settings = app.next(main, SettingsActivity::class.java)
        val root = settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
        root.findPreference<androidx.preference.Preference>("deprovision")!!.performClick()
        val wizard = app.next(settings, DeprovisioningActivity::class.java)
        // step 1 closes the session with the cash counted: the closing empties the drawer, so nothing is carried into a new session
        wizard.findViewById<android.widget.Button>(R.id.buttonStep1)!!.performClick()
        // The intent is peeked, not taken, so app.next can still find the closing screen; it is
        // needed to hand back the result.
        val closeIntent = shadowOf(wizard).peekNextStartedActivityForResult().intent
        val close = app.next(wizard, CloseOperationActivity::class.java)
        // The count typed is 50.00, the amount the funds-in put in.
        keys(close, R.id.keyboardButtonView5, R.id.keyboardButtonView0, R.id.keyboardButtonView00, R.id.view_continue)
        app.waitFor("the closing") { close.isFinishing }
        shadowOf(wizard).receiveResult(closeIntent, shadowOf(close).resultCode, shadowOf(close).resultIntent)
        assertEquals("step 1 done", View.INVISIBLE, wizard.findViewById<android.widget.Button>(R.id.buttonStep1)!!.visibility)
        val steps = listOf(R.id.buttonStep1, R.id.buttonStep1b, R.id.buttonStep2, R.id.buttonStep3, R.id.buttonStep4, R.id.buttonStep5, R.id.buttonStep6)
        // the open step is the only one enabled; each is taken once its dialog (if any) is gone
        app.waitFor("the device revoked") {
            // Each time the condition is checked, the first enabled step is clicked, but only
            // while no progress dialog is showing.
            if ((ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing != true) {
                steps.map { wizard.findViewById<android.widget.Button>(it)!! }.firstOrNull { it.isEnabled }?.performClick()
            }
            // The steps are finished when the app's apiKey reads "revoked".
            posDeps.appConfig.apiKey == "revoked"
        }
        // The device must also have sent a POST to the server's revoke endpoint.
        assertTrue(app.server.requestLog.any { it.startsWith("POST") && "/device/revoke" in it })
    }

    @Test
    fun theCustomerDisplayShowsTheReceipt() {
        val ctx = RuntimeEnvironment.getApplication()
        val id = org.robolectric.shadows.ShadowDisplayManager.addDisplay("w480dp-h800dp", 2) // an external display (Display.TYPE_EXTERNAL)
        // The presentation flag makes the added display count as a presentation display.
        shadowOf(ctx.getSystemService(android.hardware.display.DisplayManager::class.java)!!.getDisplay(id)).setFlags(android.view.Display.FLAG_PRESENTATION)
        val main = mainScreen()
        tapTile(main, "Day ticket")
        app.waitFor("the questions dialog") { ShadowDialog.getLatestDialog() is QuestionsDialog }
        (ShadowDialog.getLatestDialog() as QuestionsDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The receipt display must exist once the external display is present; the !! fails the
        // test if it does not.
        val display = (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay!!
        app.waitFor("the line on the customer display") { display.recyclerView.adapter?.itemCount == 1 }
    }

    @Test
    fun theCustomerDisplayHidesTheGivenAmountOnceItIsTypedBackToZero() {
        val ctx = RuntimeEnvironment.getApplication()
        val id = org.robolectric.shadows.ShadowDisplayManager.addDisplay("w480dp-h800dp", 2)
        shadowOf(ctx.getSystemService(android.hardware.display.DisplayManager::class.java)!!.getDisplay(id)).setFlags(android.view.Display.FLAG_PRESENTATION)
        val main = mainScreen()
        tapTile(main, "Day ticket")
        app.waitFor("the questions dialog") { ShadowDialog.getLatestDialog() is QuestionsDialog }
        (ShadowDialog.getLatestDialog() as QuestionsDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.waitFor("the line") { lines().size == 1 }
        val display = (posDeps as AndroidPosDependencies).customerDisplayManager.receiptDisplay!!
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        val confirm = app.next(main, ReceiptConfirmationActivity::class.java)
        // 5 gives 0.05 given; the backspace takes it back to 0.00, which is no amount given
        keys(confirm, R.id.keyboardButtonView5)
        // The given amount is shown on the customer display once it is above zero.
        app.waitFor("the given amount on the customer display") { display.binding.textViewGiven.visibility == View.VISIBLE }
        keys(confirm, R.id.keyboardButtonViewBackspace)
        // Data binding applies changes later; running the pending bindings makes the visibility
        // check see the update from the backspace.
        display.binding.executePendingBindings()
        assertEquals(View.GONE, display.binding.textViewGiven.visibility)
    }

    @Test
    fun aPaidOrderIsCanceledAndRefundedInCash() {
        val main = mainScreen()
        fundsIn(main)
        val orders = findOrder(main, "PAID1")
        // For a paid order, cancelling leads to the payment screen, where the refund's method is
        // chosen.
        orders.detailFragment!!.requireView().findViewById<View>(R.id.button_cancelOrder)!!.performClick()
        val payIntent = app.startedForResult(orders, PaymentActivity::class.java, "the payment screen")
        val pay = app.next(orders, PaymentActivity::class.java)
        pay.binding.layoutCash.performClick()
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        shadowOf(orders).receiveResult(payIntent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        main.reload()
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        app.next(main, ReceiptConfirmationActivity::class.java)
        confirmed()
        app.waitFor("the order unlocked") { app.server.requestLog.any { it.startsWith("DELETE") && it.endsWith("/PAID1/poslock/") } }
        // The refund is 35.00, the order's one ticket, as in the return test.
        assertEquals("35.00", serverOrder("PAID1").getJSONArray("refunds").getJSONObject(0).getString("amount"))
        // the whole order was returned: its refund marks it refunded
        assertEquals("c", serverOrder("PAID1").getString("status"))
    }
}
