/*
 * Robolectric tests drive the point-of-sale app through AppDriver from its start to the sale
 * screen, then tap product tiles, answer question dialogs, pay, cancel lines, book funds in and
 * close the till. They check the receipts, lines and closings stored by posDeps.posSessionManager
 * and the text that BasePrintService records as printed. app.start runs before each test and
 * app.stop after it, and every test opens with saleScreen, so the sync dialog is gone and earlier
 * activity starts are drained. Tests move between screens by taking the next started activity from
 * the driver. Where a screen returns a result, its result code is handed back with receiveResult,
 * and since much of the work lands later, conditions are polled with app.waitFor.
 */
package eu.dalmedex.pretixpos

import android.app.AlertDialog
import android.app.ProgressDialog
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixui.android.questions.QuestionsDialog
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.CloseOperationActivity
import eu.dalmedex.pretixpos.ui.FundsInOperationActivity
import eu.dalmedex.pretixpos.ui.SuccessfulClosingActivity
import eu.dalmedex.pretixpos.ui.TicketNumberOperationActivity
import android.view.MotionEvent
import android.view.ViewConfiguration
import java.util.concurrent.TimeUnit
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.ReceiptConfirmationActivity
import eu.dalmedex.pretixpos.ui.ReceiptSelectActivity
import eu.dalmedex.pretixprint.print.BasePrintService
import eu.dalmedex.pretixprint.print.ReceiptPrintService
import android.content.pm.PackageInfo
import android.widget.TextView
import androidx.preference.PreferenceManager
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The sale screen: the product grid, the receipt lines and the checkout, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class SaleJobsTest {
    /**
     * JUnit 4 builds a new instance of the test class for each test, so each test has its own
     * driver.
     */
    private val app = AppDriver()

    @Before
    fun start() {
        // FileProvider keeps the files folder of the first test that used it; each test has its own
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        app.start()
    }

    @After
    fun stop() = app.stop()

    private fun saleScreen(country: String? = null): MainActivity {
        // A null country takes the driver's default start; any other value starts the app in that
        // country.
        val main = if (country == null) app.ready() else app.readyIn(country)
        app.waitFor("the sync dialog to close") { (ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing != true }
        // the start's screens (and its permission request, left unanswered) are behind us
        while (shadowOf(main).nextStartedActivityForResult != null) {}
        // Each read of the started-activity properties removes one entry from the queue, so these
        // empty loops run until both queues are empty; later peeks and app.next calls then see
        // only what the test itself started.
        while (shadowOf(main).nextStartedActivity != null) {}
        return main
    }

    /** Lays the grid out and taps the tile that shows [name]. */
    private fun tap(main: MainActivity, name: String, long: Boolean = false) {
        val grid: RecyclerView = main.binding.recyclerViewProducts
        app.waitFor("the product grid") { (grid.adapter?.itemCount ?: 0) > 0 }
        // A RecyclerView creates no child views until it is measured and laid out, so without this
        // childCount would be 0 and no tile could be found; 1000 by 2000 pixels is the area the
        // tiles must fall in.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1000, 2000)
        // Runs the posts queued by the layout, so the bound tiles show their texts before they are
        // searched.
        ShadowLooper.idleMainLooper()
        // Takes the first laid-out tile whose texts contain the name; first throws if no tile
        // inside the laid-out area matches.
        val tile = (0 until grid.childCount).map { grid.getChildAt(it) }.first { name in app.texts(it) }
        if (!long) tile.performClick() else {
            // A DOWN event at (5, 5) with no UP that follows leaves the view's long-press check
            // pending.
            tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            // Moving the main looper's clock 50 ms past the long-press timeout lets that pending
            // check fire, as if the finger had stayed down.
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50L, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Canceled lines stay on the receipt, so only the ones not canceled are counted here;
     * theCrossOnAReceiptLineCancelsIt relies on both counts.
     */
    private fun lines() = posDeps.posSessionManager.withCurrentReceipt { it.lines }.filter { !it.canceled }

    @Test
    fun aTapOnATileAddsALineAndItsQuestionsAreAnswered() {
        val main = saleScreen()
        tap(main, "Full conference ticket")
        app.waitFor("the questions dialog") { ShadowDialog.getLatestDialog() is QuestionsDialog }
        val dialog = ShadowDialog.getLatestDialog() as QuestionsDialog
        val fields = dialog.findViewById<android.widget.LinearLayout>(eu.dalmedex.libpretixui.android.R.id.llFormFields)!!
        // Each child of the form is taken as a row; the first text field anywhere in the rows gets
        // "ACME" and the first spinner its second entry.
        val all = (0 until fields.childCount).map { fields.getChildAt(it) as android.view.ViewGroup }
        (all.flatMap { r -> (0 until r.childCount).map { r.getChildAt(it) } }.first { it is EditText } as EditText).setText("ACME")
        (all.flatMap { r -> (0 until r.childCount).map { r.getChildAt(it) } }.first { it is Spinner } as Spinner).setSelection(1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The answers are stored asynchronously, so the test waits until the single line's answers
        // contain the typed text.
        app.waitFor("the answers on the line") { lines().singleOrNull()?.answers?.contains("ACME") == true }
        val line = lines().single()
        assertEquals(ReceiptLine.Type.PRODUCT_SALE, line.type)
        // compareTo ignores scale, so a stored 89.0 or 89.000 also passes, where BigDecimal equals
        // would reject 89.0 against 89.00.
        assertEquals(0, line.price.compareTo(java.math.BigDecimal("89.00")))
        app.waitFor("the line in the receipt list") { main.findViewById<RecyclerView>(R.id.recyclerView_receipt)!!.adapter!!.itemCount == 1 }
    }

    /** Answers the open questions dialog with its defaults (all optional). */
    private fun confirmQuestions() {
        app.waitFor("the questions dialog") { ShadowDialog.getLatestDialog() is QuestionsDialog }
        (ShadowDialog.getLatestDialog() as QuestionsDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aCashSalePrintsTheReceiptAndOpensTheDrawer() {
        val ctx = RuntimeEnvironment.getApplication()
        // the settings a till with a receipt printer has; the print app (version 30) is installed
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("pref_receiptprint_enable", true)
            .putBoolean("pref_receiptprint_auto", true).putBoolean("pref_receiptprint_digital", true).commit()
        // Without an installed package of this name the app has no print app to send a job to;
        // version code 30 is the one these tests use.
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = "eu.dalmedex.pretixprint"; versionCode = 30 })
        val main = saleScreen()
        tap(main, "Day ticket")
        confirmQuestions()
        app.waitFor("the line") { lines().size == 1 }
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        // The intent is peeked before app.next consumes it, because receiveResult needs the same
        // intent to match the pending request.
        val choiceIntent = shadowOf(main).peekNextStartedActivityForResult().intent
        val choice = app.next(main, ReceiptSelectActivity::class.java)
        choice.binding.btnNO.performClick()
        // Delivers the choice screen's result code to the sale screen with no data, as the system
        // would after it finishes.
        shadowOf(main).receiveResult(choiceIntent, shadowOf(choice).resultCode, null)
        val confirm = app.next(main, ReceiptConfirmationActivity::class.java)
        app.waitFor("the print job") { shadowOf(ctx).peekNextStartedService() != null }
        val job = shadowOf(ctx).nextStartedService
        assertEquals(ReceiptPrintService::class.java.name, job.component!!.className)
        // Robolectric only records a started service, so the job is run by hand: flags 0, start id
        // 1.
        Robolectric.buildService(ReceiptPrintService::class.java, job).create().startCommand(0, 1)
        val printed = BasePrintService.printed.last()
        assertTrue(printed, "Day ticket" in printed && "[cash drawer opened]" in printed)
        val receipt = posDeps.posSessionManager.receiptById(receiptId)!!
        // The three fields go into one list so that one failure shows them all: closed, printed
        // and paid in cash.
        assertEquals(listOf(false, true, "cash"), listOf(receipt.isOpen, receipt.isPrinted, receipt.paymentType?.value))
        // The keys 5, 0 and 00 enter 50.00, the same entry that the funds-in test books as 50.00;
        // the change shown must then contain 15.00.
        listOf(R.id.keyboardButtonView5, R.id.keyboardButtonView0, R.id.keyboardButtonView00).forEach { confirm.findViewById<View>(it)!!.performClick() }
        ShadowLooper.idleMainLooper()
        assertTrue(confirm.findViewById<TextView>(R.id.textView_change)!!.text.toString().contains("15.00"))
        confirm.findViewById<View>(R.id.view_continue)!!.performClick()
        assertTrue(confirm.isFinishing)
    }

    @Test
    fun backClosesTheConfirmationOfABookedSale() {
        val main = saleScreen()
        tap(main, "Day ticket")
        confirmQuestions()
        app.waitFor("the line") { lines().size == 1 }
        // the status light of an earlier sale is put out, so that only this sale's booking lights it
        eu.dalmedex.pretixpos.hardware.LED(main).off()
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        val confirm = app.next(main, ReceiptConfirmationActivity::class.java)
        // The light turning to SUCCESS is taken as the sign that the sale is booked, before back
        // is pressed.
        app.waitFor("the receipt confirmed") { eu.dalmedex.pretixpos.hardware.LED.state == eu.dalmedex.pretixpos.hardware.LED.State.SUCCESS }
        ShadowLooper.idleMainLooper()
        confirm.onBackPressed()
        assertTrue(confirm.isFinishing)
    }

    @Test
    fun theCrossOnAReceiptLineCancelsIt() {
        val main = saleScreen()
        for (n in 1..2) {
            tap(main, "Day ticket")
            confirmQuestions()
            app.waitFor("line $n") { lines().size == n }
        }
        ShadowLooper.idleMainLooper()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView_receipt)!!
        app.waitFor("both lines in the receipt list") { list.adapter!!.itemCount == 2 }
        // Lays out the receipt list as in tap, so that its rows exist and the first one's cancel
        // cross can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).findViewById<View>(R.id.imageView_cancel)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, lines().size)
        // The canceled line is still on the receipt: two stored, one active.
        assertEquals(2, posDeps.posSessionManager.withCurrentReceipt { it.lines }.size)
    }

    @Test
    fun cancellingTheReceiptGivesBackTheCartPositionsBehindACanceledLine() {
        val main = saleScreen()
        for (n in 1..2) {
            tap(main, "Day ticket")
            confirmQuestions()
            app.waitFor("line $n") { lines().size == n }
        }
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        // Sorting by id keeps index 0 on the first line added, whatever order the store returns.
        fun cartPositions() = posDeps.posSessionManager.receiptLines(receiptId).sortedBy { it.id }.map { it.cartPositionId }
        // Cart positions are assigned asynchronously; the test waits until both lines have one
        // before cancelling.
        app.waitFor("both lines' cart positions") { cartPositions().all { it != null } }
        val list = main.findViewById<RecyclerView>(R.id.recyclerView_receipt)!!
        app.waitFor("both lines in the receipt list") { list.adapter!!.itemCount == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        // the first line's cross gives its cart position back; the receipt's cancel then gives back the second's
        list.getChildAt(0).findViewById<View>(R.id.imageView_cancel)!!.performClick()
        app.waitFor("the first line's cart position given back") { cartPositions()[0] == null }
        main.findViewById<View>(R.id.imageButton_cancelAll)!!.performClick()
        // The first entry is already null, so only the second line's position remains to be given
        // back by the receipt's cancel.
        app.waitFor("the second line's cart position given back") { cartPositions()[1] == null }
    }

    @Test
    fun fundsInFromTheMenuBooksACashReceipt() {
        // a country without a required signature device: in Germany the validation error refuses funds in once it shows
        val main = saleScreen("France")
        // clickMenuItem fires the menu item on the activity as a tap in the options menu would.
        shadowOf(main).clickMenuItem(R.id.action_funds_in)
        val funds = app.next(main, FundsInOperationActivity::class.java)
        // Keys 5, 0 and 00 give the 50.00 asserted below.
        listOf(R.id.keyboardButtonView5, R.id.keyboardButtonView0, R.id.keyboardButtonView00).forEach { funds.findViewById<View>(it)!!.performClick() }
        funds.findViewById<View>(R.id.view_continue)!!.performClick()
        app.waitFor("the funds-in receipt") { funds.isFinishing }
        // The booked receipt's id comes back in the "receipt" extra; a missing extra gives 0, and
        // no lines would then match.
        val receiptId = shadowOf(funds).resultIntent.getLongExtra("receipt", 0)
        val line = posDeps.posSessionManager.receiptLines(receiptId).single()
        assertEquals(ReceiptLine.Type.CHANGE_IN, line.type)
        assertEquals(0, line.price.compareTo(java.math.BigDecimal("50.00")))
        assertEquals("cash", posDeps.posSessionManager.receiptById(receiptId)!!.paymentType?.value)
    }

    @Test
    fun theClosingCountsTheDrawerAndPrintsItsReport() {
        val ctx = RuntimeEnvironment.getApplication()
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = "eu.dalmedex.pretixprint"; versionCode = 30 })
        // a country without a required signature device: in Germany the main screen's validation error refuses the closing
        val main = saleScreen("France")
        shadowOf(main).clickMenuItem(R.id.action_close)
        val close = app.next(main, CloseOperationActivity::class.java)
        // Keys 1 and 00 give a counted amount of 1.00, which the assertion below compares with
        // BigDecimal.ONE.
        listOf(R.id.keyboardButtonView1, R.id.keyboardButtonView00).forEach { close.findViewById<View>(it)!!.performClick() }
        close.findViewById<View>(R.id.view_continue)!!.performClick()
        app.waitFor("the closing") { close.isFinishing }
        val report = app.next(close, SuccessfulClosingActivity::class.java)
        report.findViewById<View>(R.id.view_print)!!.performClick()
        app.waitFor("the report's print job") { shadowOf(ctx).peekNextStartedService() != null }
        val job = shadowOf(ctx).nextStartedService
        Robolectric.buildService(ReceiptPrintService::class.java, job).create().startCommand(0, 1)
        val closing = posDeps.posSessionManager.closingById(report.intent.getLongExtra(SuccessfulClosingActivity.INTENT_CLOSING_ID, 0))!!
        // compareTo is 0 only when the counted cash equals 1 at any scale.
        assertEquals(listOf(false, 0), listOf(closing.isOpen, closing.cashCounted!!.compareTo(java.math.BigDecimal.ONE)))
        // The report names the closing by an id range, here from this closing's id to itself.
        assertTrue(BasePrintService.printed.last().contains("Closing ${closing.id}-${closing.id}"))
    }

    @Test
    fun aLongPressAsksHowManyAndAddsThatManyLines() {
        val main = saleScreen()
        tap(main, "Day ticket", long = true)
        // The long press starts the number screen for a result; its intent is kept to hand the
        // result back later.
        val numberIntent = app.startedForResult(main, TicketNumberOperationActivity::class.java, "the number screen")
        val number = app.next(main, TicketNumberOperationActivity::class.java)
        number.findViewById<View>(R.id.keyboardButtonView3)!!.performClick()
        number.findViewById<View>(R.id.view_continue)!!.performClick()
        assertTrue(number.isFinishing)
        // Unlike the receipt choice, this result carries data (the entered number 3) in its
        // intent.
        shadowOf(main).receiveResult(numberIntent, shadowOf(number).resultCode, shadowOf(number).resultIntent)
        app.waitFor("three lines") { lines().size == 3 }
        // Each of the three lines points to the same server item, id 1.
        assertEquals(3, lines().count { it.itemServerId == 1L })
    }
}
