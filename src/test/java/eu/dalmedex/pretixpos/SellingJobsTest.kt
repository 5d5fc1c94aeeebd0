/*
 * Drives the point-of-sale app in Robolectric through sales that need more than one tap: a
 * variation, a typed price, a voucher or manual discount, an e-mailed receipt, an add-on (also
 * after the screen is rebuilt), an Austrian null receipt signed by a cloud service, and a seat
 * from the seating plan. Most tests start from saleScreen. Some first rewrite the server's
 * organizer JSON and restart app.server on it. Each test acts on real views and hands a child
 * screen's result back to MainActivity with receiveResult. Outcomes are read from the current
 * receipt of posDeps.posSessionManager or from the stored receipt rows.
 */
package eu.dalmedex.pretixpos

import android.app.AlertDialog
import android.app.ProgressDialog
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import eu.dalmedex.libpretixui.android.questions.QuestionsDialog
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.AddonSelectDialogFragment
import eu.dalmedex.pretixpos.ui.EnterDiscountActivity
import org.json.JSONArray
import org.json.JSONObject
import standin.server.DalmedexServerStandIn
import java.io.File
import eu.dalmedex.pretixpos.ui.EnterVoucherActivity
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.PriceinputActivity
import eu.dalmedex.pretixpos.ui.ReceiptConfirmationActivity
import eu.dalmedex.pretixpos.ui.ReceiptSelectActivity
import eu.dalmedex.pretixpos.ui.VariationSelectDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import androidx.preference.PreferenceManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.math.BigDecimal
import android.os.Handler
import android.os.HandlerThread
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.ui.SettingsActivity
import eu.dalmedex.pretixpos.ui.fiscal.FiscalDeviceSelectTypeActivity
import eu.dalmedex.pretixpos.ui.fiscal.at.AtrustCloudSetupActivity
import org.junit.Assert.assertTrue
import org.robolectric.fakes.RoboMenuItem
import standin.tse.AtrustCloudStandIn

/** Selling beyond a plain tile tap: variations, free prices, vouchers and manual discounts, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class SellingJobsTest {
    /**
     * JUnit builds a new instance for each test, so this driver and its start and stop belong to
     * exactly one test.
     */
    private val app = AppDriver()

    @Before
    fun start() = app.start()

    @After
    fun stop() = app.stop()

    /** The main screen in a country without a required signature device, the start's screens behind us. */
    private fun saleScreen(): MainActivity {
        val main = app.readyIn("France")
        // The first sync shows a progress dialog. The condition also holds when no dialog exists
        // or the latest dialog is of another kind.
        app.waitFor("the sync dialog to close") { (ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing != true }
        // the sync's own end reloads the receipt: a line added before it may be dropped
        app.waitFor("the running sync") { !(RuntimeEnvironment.getApplication() as DalmedexPos).syncLock.isLocked }
        // Runs the main-thread work that the sync posted, so the screen shows its result before a
        // test taps it.
        ShadowLooper.idleMainLooper()
        // Each call pops one queued start, so these loops empty both queues. Later peek and next
        // calls then see only the screens the test itself starts.
        while (shadowOf(main).nextStartedActivityForResult != null) {}
        while (shadowOf(main).nextStartedActivity != null) {}
        return main
    }

    /**
     * Canceled lines are dropped, so a canceled line counts neither in the size checks nor in
     * single().
     */
    private fun lines() = posDeps.posSessionManager.withCurrentReceipt { it.lines }.filter { !it.canceled }

    /**
     * The clicks run in the given order. The !! fails the test at once if an id is not in the
     * screen's layout.
     */
    private fun keys(activity: android.app.Activity, vararg ids: Int) = ids.forEach { activity.findViewById<View>(it)!!.performClick() }

    /**
     * compareTo ignores scale (22.0 equals 22.00), unlike BigDecimal.equals, and the tests expect
     * 0 for equal. single() throws unless exactly one uncanceled line exists.
     */
    private fun price(p: String) = lines().single().price.compareTo(BigDecimal(p))

    @Test
    fun aProductWithVariationsAddsTheChosenOne() {
        val main = saleScreen()
        app.tapTile(main, "T-shirt")
        // The variation choice is a dialog fragment found by its tag.
        app.waitFor("the variation dialog") { main.supportFragmentManager.findFragmentByTag(VariationSelectDialogFragment.TAG) != null }
        val dialog = (main.supportFragmentManager.findFragmentByTag(VariationSelectDialogFragment.TAG) as VariationSelectDialogFragment).dialog as androidx.appcompat.app.AlertDialog
        val list = dialog.listView
        // Builds the adapter's row at index 2 and clicks its item layout. The test expects that
        // row to be the variation with server id 3, priced 22.00.
        list.adapter.getView(2, null, list).findViewById<View>(R.id.list_item_layout)!!.performClick()
        app.waitFor("the XL line") { lines().size == 1 }
        assertEquals(3L, lines().single().variationServerId)
        assertEquals(0, price("22.00"))
    }

    @Test
    fun aFreePriceIsTypedInOnThePriceScreen() {
        val main = saleScreen()
        app.tapTile(main, "Gift card")
        // Keeps the intent of the price screen's request, so the result can be delivered as the
        // reply to it.
        val request = app.startedForResult(main, PriceinputActivity::class.java, "the price screen")
        val input = app.next(main, PriceinputActivity::class.java)
        // Presses 4, 0 and 00, then continue. The line is expected at 40.00.
        keys(input, R.id.keyboardButtonView4, R.id.keyboardButtonView0, R.id.keyboardButtonView00, R.id.view_continue)
        // the price is confirmed off the main thread: the result is set when the screen finishes
        app.waitFor("the confirmed price") { input.isFinishing }
        // receiveResult calls MainActivity's onActivityResult with the price screen's code and
        // intent for the kept request.
        shadowOf(main).receiveResult(request, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        app.waitFor("the gift card line") { lines().size == 1 }
        assertEquals(0, price("40.00"))
    }

    /** Answers the open questions dialog with its defaults (all optional). */
    private fun confirmQuestions() {
        // In the tests that call this, the line is only awaited after this confirmation.
        app.waitFor("the questions dialog") { ShadowDialog.getLatestDialog() is QuestionsDialog }
        (ShadowDialog.getLatestDialog() as QuestionsDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aVoucherEnteredAtTheBottomBarPricesTheNextLine() {
        val main = saleScreen()
        main.binding.bottomBar.btVoucher.performClick()
        // peek reads the request without taking it off the queue.
        val request = shadowOf(main).peekNextStartedActivityForResult().intent
        val enter = app.next(main, EnterVoucherActivity::class.java)
        // Sets the code and fires the Done editor action as the soft keyboard would, which starts
        // the voucher check.
        enter.binding.etCode.apply { setText("DEMO10"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        // The check ends when the screen finishes, and the result code and intent are read only
        // after that.
        app.waitFor("the voucher check") { enter.isFinishing }
        shadowOf(main).receiveResult(request, shadowOf(enter).resultCode, shadowOf(enter).resultIntent)
        // The voucher is not applied to any line yet. It prices the next product added, the day
        // ticket, which the test expects at 31.50 with the code stored on the line.
        app.tapTile(main, "Day ticket")
        confirmQuestions()
        app.waitFor("the line") { lines().size == 1 }
        assertEquals(0, price("31.50"))
        assertEquals("DEMO10", lines().single().voucherCode)
    }

    @Test
    fun aManualDiscountPricesTheNextLine() {
        val main = saleScreen()
        main.binding.bottomBar.btDiscount.performClick()
        val request = shadowOf(main).peekNextStartedActivityForResult().intent
        val enter = app.next(main, EnterDiscountActivity::class.java)
        // Presses 1, 0 and 00, then continue, and the next day ticket is expected at 31.50, as
        // with the voucher.
        keys(enter, R.id.keyboardButtonView1, R.id.keyboardButtonView0, R.id.keyboardButtonView00, R.id.view_continue)
        // Here one idle of the main looper is enough before the screen's result is read.
        ShadowLooper.idleMainLooper()
        shadowOf(main).receiveResult(request, shadowOf(enter).resultCode, shadowOf(enter).resultIntent)
        app.tapTile(main, "Day ticket")
        confirmQuestions()
        app.waitFor("the line") { lines().size == 1 }
        assertEquals(0, price("31.50"))
    }

    @Test
    fun theReceiptChoiceByEmailStoresTheAddressOnTheSale() {
        // Turns on the digital receipt choice before any screen is built, so paying asks how the
        // receipt is sent. commit writes at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_receiptprint_digital", true).commit()
        val main = saleScreen()
        app.tapTile(main, "Day ticket")
        confirmQuestions()
        app.waitFor("the line") { lines().size == 1 }
        // The id is kept so the sale can still be found after paying, when the current receipt may
        // be another.
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        val request = shadowOf(main).peekNextStartedActivityForResult().intent
        val choice = app.next(main, ReceiptSelectActivity::class.java)
        choice.binding.teEmail.setText("buyer@example.org")
        choice.binding.btnOK.performClick()
        // The choice's result is delivered with a null intent, so the address reaches the sale
        // without going through a result intent.
        shadowOf(main).receiveResult(request, shadowOf(choice).resultCode, null)
        app.next(main, ReceiptConfirmationActivity::class.java)
        // Compares with false rather than negating, so a receipt that cannot be found (null) keeps
        // the wait going.
        app.waitFor("the paid sale") { posDeps.posSessionManager.receiptById(receiptId)?.isOpen == false }
        val receipt = posDeps.posSessionManager.receiptById(receiptId)!!
        // Both values sit in one assert, so a failure shows them together.
        assertEquals(listOf(false, "buyer@example.org"), listOf(receipt.isOpen, receipt.emailTo))
    }

    /** The sale screen, with the add-on dialog of the day ticket open: one add-on of the merchandise category (required, one of them). */
    private fun addOnDialogScreen(): MainActivity {
        // Reads the server's default organizer data and edits it. app.server is then restarted on
        // a temporary file holding the edit. This must happen before saleScreen so the first sync
        // fetches the edited data.
        val data = JSONObject(File(DalmedexServerStandIn.DEFAULT_DATA).readText())
        // The first event's first item (server id 1, the day ticket) gets one add-on rule:
        // category 2, min and max 1 (exactly one), priced on its own and not repeatable.
        data.getJSONArray("events").getJSONObject(0).getJSONArray("items").getJSONObject(0).put("addons", JSONArray().put(JSONObject()
            .put("addon_category", 2).put("min_count", 1).put("max_count", 1).put("position", 0).put("price_included", false).put("multi_allowed", false)))
        // The old server is stopped before the field is replaced by the new one.
        app.server.stop()
        // deleteOnExit removes the temporary file when the JVM exits.
        app.server = DalmedexServerStandIn(File.createTempFile("organizer-addon", ".json").apply { deleteOnExit(); writeText(data.toString()) }).start()
        val main = saleScreen()
        app.tapTile(main, "Day ticket")
        app.waitFor("the add-on dialog") { main.supportFragmentManager.findFragmentByTag(AddonSelectDialogFragment.TAG) != null }
        // Lets the fragment create its dialog before callers read it.
        ShadowLooper.idleMainLooper()
        return main
    }

    @Test
    fun anAddOnChosenInItsDialogIsSoldWithTheProduct() {
        val main = addOnDialogScreen()
        val dialog = (main.supportFragmentManager.findFragmentByTag(AddonSelectDialogFragment.TAG) as AddonSelectDialogFragment).dialog as androidx.appcompat.app.AlertDialog
        // No add-on is picked by the test. The positive button accepts the dialog's own preset
        // choice for the rule that needs exactly one.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        confirmQuestions()
        app.waitFor("the ticket and its add-on") { lines().size == 2 }
        // The expected lines are the ticket (item 1) and its add-on (item 3). Sorting makes line
        // order irrelevant, and mapNotNull drops lines without an item.
        assertEquals(listOf(1L, 3L), lines().mapNotNull { it.itemServerId }.sorted())
    }

    @Test
    fun theAddOnDialogRebuiltWithItsScreenStillOffersItsAddOns() {
        val main = addOnDialogScreen()
        // the screen rotates: the system saves its state and builds a new screen and dialog from it
        val saved = android.os.Bundle()
        // Pauses, stops and saves the old screen into the bundle, in the order the system uses
        // before a rotation.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnStop(main); callActivityOnSaveInstanceState(main, saved) }
        // A new MainActivity is built from the same intent and the saved bundle. The add-on dialog
        // must come back from that state alone, since nothing here reopens it.
        val again = org.robolectric.Robolectric.buildActivity(MainActivity::class.java, main.intent).setup(saved).get()
        ShadowLooper.idleMainLooper()
        val dialog = (again.supportFragmentManager.findFragmentByTag(AddonSelectDialogFragment.TAG) as AddonSelectDialogFragment).dialog as androidx.appcompat.app.AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        confirmQuestions()
        app.waitFor("the ticket and its add-on") { lines().size == 2 }
        assertEquals(listOf(1L, 3L), lines().mapNotNull { it.itemServerId }.sorted())
    }

    /**
     * Austria: an Austrian event (Austria's tax rates), the cloud signing service set up from the fiscal settings, and
     * the start receipt that the validation panel asks for: the main screen ready to sell.
     */
    private fun austrianSaleScreen(cloud: AtrustCloudStandIn): MainActivity {
        val data = JSONObject(File(DalmedexServerStandIn.DEFAULT_DATA).readText())
        // The first two tax rules of the event become 20 and 10 percent. The server is then
        // restarted on the changed data, as in addOnDialogScreen.
        data.getJSONArray("events").getJSONObject(0).getJSONArray("taxrules").let { it.getJSONObject(0).put("rate", "20.00"); it.getJSONObject(1).put("rate", "10.00") }
        app.server.stop()
        app.server = DalmedexServerStandIn(File.createTempFile("organizer-at", ".json").apply { deleteOnExit(); writeText(data.toString()) }).start()
        val main = app.readyIn("Austria")
        // Points the signature provider at the cloud service's base URL before the setup screens
        // use it.
        posDeps.appConfig.fiscalSignatureProviderConfig = JSONObject().put("baseUrl", cloud.baseUrl)
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        val settings = app.next(main, SettingsActivity::class.java)
        // The page is looked up again after each click, because the shown page can change.
        fun page() = settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
        page().findPreference<Preference>("fiscal")!!.performClick()
        ShadowLooper.idleMainLooper()
        page().findPreference<Preference>("fiscal_setup")!!.performClick()
        val select = app.next(settings, FiscalDeviceSelectTypeActivity::class.java)
        // Waits until the provider list has items, then picks the cloud option by its shown text.
        app.waitFor("the signature devices") { (select.binding.providersList.adapter?.itemCount ?: 0) > 0 }
        app.choose(select.binding.providersList, "a.sign RK HSM für Österreich (Cloud)")
        select.binding.btnOk.performClick()
        val setup = app.next(select, AtrustCloudSetupActivity::class.java)
        setup.binding.teUser.setText(cloud.user)
        setup.binding.tePassword.setText(cloud.password)
        setup.binding.btnOk.performClick()
        // The cloud setup is done when its screen finishes.
        app.waitFor("the cloud setup") { setup.isFinishing }
        // the sync button: its end checks the configuration again (the panel's layout shows its buttons until then)
        app.waitFor("the running sync") { !(RuntimeEnvironment.getApplication() as DalmedexPos).syncLock.isLocked }
        // The sync started here ends with a new configuration check. After it, the only expected
        // validation error is the missing start receipt.
        main.binding.bottomBar.button.performClick()
        app.waitFor("the start receipt's error") { app.texts(main.binding.mainValidationErrors.llValidationErrors) == listOf(main.getString(R.string.val_err_at_nullreceipt_start_missing)) }
        // while validation errors show, the menu's null receipt is refused and the receipt stays open
        shadowOf(main).clickMenuItem(R.id.action_null_receipt)
        ShadowLooper.idleMainLooper()
        // The refusal shows the validation headline in a snackbar.
        assertEquals(main.getString(R.string.validation_error_headline), main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text)
        assertEquals(true, posDeps.posSessionManager.receiptById(posDeps.posSessionManager.currentReceiptId())!!.isOpen)
        // The panel's null receipt button creates the start receipt, and the panel hides once no
        // errors remain.
        main.binding.mainValidationErrors.btValidationNullReceipt.performClick()
        app.waitFor("the start receipt") { main.binding.mainValidationErrors.scrollValidationErrors.visibility == View.GONE }
        return main
    }

    @Test
    fun inAustriaTheMenusNullReceiptIsSignedAndRefusedWhileTheReceiptHoldsASale() {
        // The cloud service runs for this test only. finally stops it even when an assertion
        // fails.
        val cloud = AtrustCloudStandIn().start()
        try {
            val main = austrianSaleScreen(cloud)
            val receiptId = posDeps.posSessionManager.currentReceiptId()
            shadowOf(main).clickMenuItem(R.id.action_null_receipt)
            // Reads the stored row until it has a fiscalisation QR, which marks the null receipt
            // as signed.
            app.waitFor("the signed null receipt") { posDeps.db.receiptQueries.selectById(receiptId).executeAsOne().fiscalisation_qr != null }
            val nullReceipt = posDeps.posSessionManager.receiptById(receiptId)!!
            // The null receipt is closed and holds a single line of type NULL.
            assertEquals(listOf(false, ReceiptLine.Type.NULL), listOf(nullReceipt.isOpen, posDeps.posSessionManager.receiptLines(nullReceipt).single().type))
            // The signed data is JSON with a non-empty jws field.
            assertTrue(JSONObject(nullReceipt.fiscalisationData!!).getString("jws").isNotEmpty())
            // a receipt holding a sale is not replaced: the menu refuses and the sale stays open
            app.tapTile(main, "Day ticket")
            confirmQuestions()
            app.waitFor("the line") { lines().size == 1 }
            shadowOf(main).clickMenuItem(R.id.action_null_receipt)
            // the refusal's snackbar comes up once an earlier one has gone, which takes the looper's clock
            app.waitFor("the refusal") { main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == main.getString(R.string.error_receipt_not_empty) }
            assertEquals(1L, lines().single().itemServerId)
            // The sale sits on a new current receipt, not on the signed null receipt's one.
            assertTrue(posDeps.posSessionManager.currentReceiptId() != receiptId)
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun aSeatChosenOnTheSeatingPlanLandsOnTheReceipt() {
        // the event has a seating plan whose seats of category "Stalls" sell the day ticket; one seat is listed
        val data = JSONObject(File(DalmedexServerStandIn.DEFAULT_DATA).readText())
        // Adds one seat to the first event. On the event object inside it, seating plan 1 and a
        // mapping of the Stalls category to item 1 are set.
        data.getJSONArray("events").getJSONObject(0).put("seats", JSONArray().put(JSONObject().put("id", 501).put("seat_guid", "stalls-1-5").put("name", "Stalls, row 1, seat 5")))
            .getJSONObject("event").put("seating_plan", 1).put("seat_category_mapping", JSONObject().put("Stalls", 1))
        app.server.stop()
        app.server = DalmedexServerStandIn(File.createTempFile("organizer-seating", ".json").apply { deleteOnExit(); writeText(data.toString()) }).start()
        val main = saleScreen()
        // The seating plan button shows once the synced event has a plan.
        app.waitFor("the seating plan button") { main.binding.clOpenSeatingplan.visibility == View.VISIBLE }
        main.binding.clOpenSeatingplan.performClick()
        assertEquals(View.VISIBLE, main.binding.seating.rootSeating.visibility)
        // the page's script calls the registered interface on the web view's bridge thread (a looper thread)
        val page = shadowOf(main.binding.seating.seatingWebview).getJavascriptInterface("pretixposSeating") as MainActivity.SeatingJsObject
        // A looper thread named like the web view's bridge. checkout is posted to it so it runs
        // off the main thread.
        val bridge = HandlerThread("JavaBridge").apply { start() }
        // One selection: item 1, no variation, the seat guid of the seat added above.
        Handler(bridge.looper).post { page.checkout("""{"selection": [{"item": 1, "variation": null, "seat_guid": "stalls-1-5"}]}""") }
        confirmQuestions()
        // singleOrNull does not throw while the line is still missing.
        app.waitFor("the seated line") { lines().singleOrNull()?.seatName != null }
        // quitSafely ends the thread after its pending messages.
        bridge.quitSafely()
        assertEquals(listOf(1L, "stalls-1-5", "Stalls, row 1, seat 5"), lines().single().let { listOf(it.itemServerId, it.seatGuid, it.seatName) })
        // Checkout also closes the seating view.
        assertEquals(View.GONE, main.binding.seating.rootSeating.visibility)
    }
}
