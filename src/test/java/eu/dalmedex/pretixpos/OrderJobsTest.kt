package eu.dalmedex.pretixpos

import android.app.ProgressDialog
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.FundsInOperationActivity
import eu.dalmedex.pretixpos.ui.FundsOutOperationActivity
import eu.dalmedex.pretixpos.ui.GiftcardActivity
import eu.dalmedex.pretixpos.ui.LastOrdersActivity
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.PaymentActivity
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
    private val app = AppDriver()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    /** The main screen in a country without a required signature device (in Germany its validation error refuses these menus). */
    private fun mainScreen(): MainActivity {
        val main = app.readyIn("France")
        app.waitFor("the sync dialog to close") { (ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing != true }
        while (shadowOf(main).nextStartedActivityForResult != null) {}
        while (shadowOf(main).nextStartedActivity != null) {}
        return main
    }

    /** The order list from the menu, searched for [query]: the one order found opens beside the list. */
    private fun findOrder(main: MainActivity, query: String): LastOrdersActivity {
        shadowOf(main).clickMenuItem(R.id.action_last_orders)
        val orders = app.next(main, LastOrdersActivity::class.java)
        while (shadowOf(main).nextStartedActivityForResult != null) {}
        orders.searchView!!.setQuery(query, true)
        app.waitFor("the order's details") { orders.detailFragment?.order != null && orders.detailFragment?.view != null }
        return orders
    }

    private fun serverOrder(code: String) = app.server.ordersOf("democon").first { it.getString("code") == code }

    /** Types [code] into a scan screen's field and ends it with Enter, as a hardware scanner does. */
    private fun scan(screen: ScanActivity, code: String) {
        screen.binding.etCode.setText(code)
        screen.binding.etCode.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    private fun lines() = posDeps.posSessionManager.withCurrentReceipt { it.lines }.filter { !it.canceled }

    private fun keys(activity: android.app.Activity, vararg ids: Int) = ids.forEach { activity.findViewById<View>(it)!!.performClick() }

    @Test
    fun anOrderIsFoundBySearchAndItsDetailsShow() {
        val orders = findOrder(mainScreen(), "Kim Pending")
        assertEquals("PEND1", orders.detailFragment!!.order!!.code)
        val v = orders.detailFragment!!.requireView()
        app.waitFor("both positions") { v.findViewById<RecyclerView>(R.id.recyclerView_order)!!.adapter?.itemCount == 2 }
        assertTrue(app.texts(v).containsAll(listOf("Pending", "€70.00")))
    }

    @Test
    fun aPendingOrderIsPaidInCashAtTheTill() {
        val main = mainScreen()
        val orders = findOrder(main, "PEND1")
        orders.detailFragment!!.requireView().findViewById<View>(R.id.button_payOrder)!!.performClick()
        app.waitFor("the payment screen") { shadowOf(orders).peekNextStartedActivity() != null }
        val payIntent = shadowOf(orders).peekNextStartedActivityForResult().intent
        val pay = app.next(orders, PaymentActivity::class.java)
        assertEquals(ReceiptLine.Type.PAY_ORDER, lines().single().type)
        pay.binding.layoutCash.performClick()
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        assertTrue(pay.isFinishing)
        shadowOf(orders).receiveResult(payIntent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        // back on the main screen, the receipt with the order's line is paid as any other
        main.reload()
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        app.next(main, ReceiptConfirmationActivity::class.java)
        app.waitFor("the payment at the server") { serverOrder("PEND1").getString("status") == "p" }
        app.waitFor("the receipt closed") { posDeps.posSessionManager.receiptById(receiptId)!!.isOpen == false }
        assertEquals("70.00", serverOrder("PEND1").getJSONArray("payments").getJSONObject(0).getString("amount"))
    }

    @Test
    fun aPendingOrderIsCanceledAfterItsConfirmation() {
        val orders = findOrder(mainScreen(), "PEND1")
        orders.detailFragment!!.requireView().findViewById<View>(R.id.button_cancelOrder)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.waitFor("the order canceled at the server") { serverOrder("PEND1").getString("status") == "c" }
        app.waitFor("the main screen again") { orders.isFinishing }
    }

    @Test
    fun aScannedTicketIsReturned() {
        val main = mainScreen()
        shadowOf(main).clickMenuItem(R.id.action_return)
        val ret = app.next(main, ReturnActivity::class.java)
        scan(ret, "paid1secretbbbbbbbbbbbbbbbbbbbb1")
        app.waitFor("the return line") { ret.isFinishing }
        val line = lines().single()
        assertEquals(ReceiptLine.Type.PRODUCT_RETURN, line.type)
        assertEquals(0, line.price.compareTo(BigDecimal("-35.00")))
    }

    @Test
    fun fundsOutAreBookedFromTheDrawer() {
        val main = mainScreen()
        shadowOf(main).clickMenuItem(R.id.action_funds_in)
        val fundsIn = app.next(main, FundsInOperationActivity::class.java)
        keys(fundsIn, R.id.keyboardButtonView5, R.id.keyboardButtonView0, R.id.keyboardButtonView00, R.id.view_continue)
        app.waitFor("the funds-in receipt") { fundsIn.isFinishing }
        shadowOf(main).clickMenuItem(R.id.action_funds_out)
        val out = app.next(main, FundsOutOperationActivity::class.java)
        keys(out, R.id.keyboardButtonView2, R.id.keyboardButtonView0, R.id.keyboardButtonView00, R.id.view_continue)
        app.waitFor("the funds-out receipt") { out.isFinishing }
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
        app.waitFor("the balance") { card.binding.tvBalance.text.contains("50.00") }
    }

    @Test
    fun eachSettingsPageOpens() {
        val main = mainScreen()
        shadowOf(main).clickMenuItem(R.id.action_settings)
        val settings = app.next(main, SettingsActivity::class.java)
        val fm = settings.supportFragmentManager
        val root = fm.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
        val pages = (0 until root.preferenceScreen.preferenceCount).map { root.preferenceScreen.getPreference(it) }.filter { it.fragment != null }
        assertEquals(9, pages.size)
        for (page in pages) {
            page.performClick()
            fm.executePendingTransactions()
            ShadowLooper.idleMainLooper()
            val shown = fm.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
            assertEquals(page.fragment, shown.javaClass.name)
            assertTrue(page.fragment, shown.preferenceScreen.preferenceCount > 0)
            fm.popBackStackImmediate()
        }
    }
}
