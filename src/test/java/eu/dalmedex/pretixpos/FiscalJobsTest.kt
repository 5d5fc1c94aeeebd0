/*
 * Drives the app through its screens under Robolectric to check fiscal signing: setting up,
 * managing, rescuing and forgetting signature devices, signing cash sales, and closing the till
 * and exporting or uploading the closing data, for Germany, Austria and a country without fiscal
 * rules. Before each test the app driver and a network TSE server start, and after it they stop.
 * Most tests set a device up through the fiscal settings first, then act on the manage screen that
 * the setup leads to. Shared helpers walk the menus, fill each device type's setup form, tap a
 * manage entry and read back its answer, run one sale and run one closing. Device state changed by
 * one step, such as a new PIN, is what the next step in the same test must type, so the steps
 * within a test depend on their order.
 */
package eu.dalmedex.pretixpos

import android.view.KeyEvent
import android.view.View
import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import eu.dalmedex.pretixpos.ui.fiscal.de.DeregisterAction
import eu.dalmedex.pretixpos.ui.fiscal.de.EpsonNetworkManageActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.EpsonNetworkManageFragment
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext
import android.app.ProgressDialog
import java.lang.ref.WeakReference
import kotlin.concurrent.thread
import eu.dalmedex.pretixpos.ui.fiscal.de.EpsonNetworkSetupActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.SwissbitManageActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.PelmeraManageActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.PelmeraRescueActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.PelmeraSetupActivity
import org.robolectric.shadows.ShadowEnvironment
import eu.dalmedex.pretixpos.ui.fiscal.de.SwissbitRescueActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.SwissbitSetupActivity
import android.widget.EditText
import org.robolectric.shadows.ShadowToast
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.ReceiptConfirmationActivity
import eu.dalmedex.pretixpos.ui.SettingsActivity
import eu.dalmedex.pretixpos.ui.CloseOperationActivity
import eu.dalmedex.pretixpos.ui.ClosingListActivity
import eu.dalmedex.pretixpos.ui.SuccessfulClosingActivity
import java.io.File
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.xml.sax.InputSource
import org.xml.sax.SAXParseException
import org.xml.sax.helpers.DefaultHandler
import eu.dalmedex.pretixpos.ui.fiscal.FiscalDeviceSelectTypeActivity
import eu.dalmedex.pretixpos.ui.fiscal.at.AtrustCloudSetupActivity
import eu.dalmedex.pretixpos.ui.fiscal.at.AtrustCloudManageActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.DieboldNixdorfNetworkManageActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.DieboldNixdorfNetworkSetupActivity
import org.json.JSONObject
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import androidx.appcompat.app.AlertDialog
import standin.server.DalmedexServerStandIn
import standin.tse.AtrustCloudStandIn
import standin.tse.DieboldNixdorfTseStandIn
import standin.tse.RenletixConnectorStandInService
import android.content.ComponentName
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import de.renletix.connector.android.client.library.FccClientContextProvider
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.RenletixCloudTSE

/** Fiscal rules and signature devices, from the program's start against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class FiscalJobsTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own driver and
     * its own TSE server; the server's port is read by setUpTse and by the tests that type it into
     * a setup form.
     */
    private val app = AppDriver()
    private val tse = DieboldNixdorfTseStandIn()

    /**
     * Runs before each test: the driver starts first, then the TSE server whose port the setup
     * forms need.
     */
    @Before
    fun start() { app.start(); tse.start() }

    /**
     * Runs after each test, including a failed one, stopping the two in the same order they were
     * started.
     */
    @After
    fun stop() { app.stop(); tse.stop() }

    /** Main menu → Settings → Fiscal → set up a device → the device named [description] chosen in the list. */
    private fun deviceSelect(main: MainActivity, description: String): FiscalDeviceSelectTypeActivity {
        // The options menu item opens Settings, and app.next takes the activity that main started;
        // from there the path is the "fiscal" entry, then "fiscal_setup", then the device list.
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        val settings = app.next(main, SettingsActivity::class.java)
        // A function rather than a value: clicking "fiscal" can put another preference fragment
        // into the content view, so the page is looked up again after the looper has run instead
        // of keeping the page from before the click.
        fun page() = settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
        page().findPreference<Preference>("fiscal")!!.performClick()
        // Runs the work posted by the click, so the fiscal page is in place before it is looked
        // up.
        ShadowLooper.idleMainLooper()
        page().findPreference<Preference>("fiscal_setup")!!.performClick()
        val select = app.next(settings, FiscalDeviceSelectTypeActivity::class.java)
        // The list is filled after the screen opens; a null adapter counts as zero entries, so the
        // wait holds only once at least one device type is listed.
        app.waitFor("the signature devices") { (select.binding.providersList.adapter?.itemCount ?: 0) > 0 }
        // Picks the entry showing description; the caller decides what follows, OK for setup or
        // the rescue button.
        app.choose(select.binding.providersList, description)
        return select
    }

    /** Main menu → Settings → Fiscal → set up a device → the device named [description] → OK: its setup screen. */
    private fun <T : android.app.Activity> deviceSetup(main: MainActivity, description: String, setupScreen: Class<T>): T {
        // The same path as deviceSelect, then OK opens the chosen device's setup screen;
        // setupScreen is the class app.next expects, so any other screen fails there.
        val select = deviceSelect(main, description)
        select.binding.btnOk.performClick()
        return app.next(select, setupScreen)
    }

    /** The Diebold Nixdorf network TSE's setup form, filled in for the TSE stand-in. */
    private fun setUpTse(main: MainActivity): DieboldNixdorfNetworkSetupActivity {
        // The form points at the TSE server started in start(); the password and the teTAPassword
        // field both get 12345, which the manage tests below type again as the admin password.
        val setup = deviceSetup(main, "Diebold Nixdorf Multi-TSE für Deutschland (Netzwerk, experimentell)", DieboldNixdorfNetworkSetupActivity::class.java)
        setup.binding.teIP.setText("127.0.0.1")
        setup.binding.tePort.setText(tse.port.toString())
        setup.binding.tePassword.setText("12345")
        setup.binding.teTAPassword.setText("12345")
        setup.binding.btnOk.performClick()
        // Setup counts as done when its screen finishes, and the screen it started next must be
        // the device's manage screen.
        app.waitFor("the TSE setup") { setup.isFinishing }
        assertEquals(DieboldNixdorfNetworkManageActivity::class.java.name, shadowOf(setup).nextStartedActivity.component?.className)
        return setup
    }

    /**
     * A getter, so the text is read from the resources at each use; manage answers equal to it
     * mean success.
     */
    private val ok get() = RuntimeEnvironment.getApplication().getString(R.string.ok)

    /** The preference screen that a manage or rescue screen shows. */
    private fun page(screen: androidx.fragment.app.FragmentActivity) = screen.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat

    /** Waits until the manage screen has read the device's information (the entry [key] shows it). */
    private fun <T : androidx.fragment.app.FragmentActivity> loaded(screen: T, key: String = "info_serial"): T {
        // A missing entry or a null summary counts as not loaded yet; the default entry is the
        // serial, while the Austrian cloud screen is waited on through "info_aes_key".
        app.waitFor("the device's information") { page(screen).findPreference<Preference>(key)?.summary?.isNotEmpty() == true }
        return screen
    }

    /**
     * Taps the entry [key] of a manage screen, types [inputs] (view id to text) into its dialog and confirms it: what
     * the screen answers, the text of its toast or of the dialog it shows next.
     */
    private fun manage(screen: androidx.fragment.app.FragmentActivity, key: String, vararg inputs: Pair<Int, String>): String {
        // The tap shows its dialog once the looper has run; the dialog is taken as the latest one,
        // so it must be the one this tap opened.
        page(screen).findPreference<Preference>(key)!!.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Each id must be a field of this dialog or !! throws; an entry without inputs, such as
        // forget, is confirmed as it is.
        inputs.forEach { (id, text) -> dialog.findViewById<EditText>(id)!!.setText(text) }
        // Counted before the confirm, so only a toast shown in answer to it counts, not one left
        // from an earlier step.
        val toasts = ShadowToast.shownToastCount()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var answer: String? = null
        app.waitFor("the answer to $key") {
            // A new toast wins; otherwise the answer is a showing dialog other than the input
            // dialog, read as its non-blank texts joined with ", ". Example: a dialog showing "A"
            // and "B" answers "A, B", which is why some tests check with "in" rather than for
            // equality.
            answer = if (ShadowToast.shownToastCount() > toasts) ShadowToast.getTextOfLatestToast()
            else (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== dialog && it.isShowing }?.let { app.texts(it.window!!.decorView).filter { t -> t.isNotBlank() }.joinToString() }
            answer != null
        }
        // Non-null here, since the wait ended only once answer had been set.
        return answer!!
    }

    /** The manage screen's export with the admin [pin], into a file chosen in the document picker: that file, once written. */
    private fun exportTo(screen: androidx.fragment.app.FragmentActivity, pin: String): File {
        // The export asks for the admin PIN in the same input_old field as the other entries;
        // after the confirm the screen starts a document picker for a result.
        page(screen).findPreference<Preference>("manage_export")!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.input_old)!!.setText(pin)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Robolectric records the started intent instead of opening a picker; the test answers it
        // below as if a file had been chosen.
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        val file = File.createTempFile("tse", ".tar").apply { deleteOnExit() }
        // The result carries a file URI of a temp file, deleted when the JVM exits, so the export
        // writes to the local file system.
        shadowOf(screen).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val done = screen.getString(R.string.export_success)
        // The file is returned once a showing dialog contains the export_success text; callers
        // only check that it is not empty.
        app.waitFor("the export") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && done in app.texts(it.window!!.decorView) } == true }
        return file
    }

    @Test
    fun aGermanTseIsSetUpFromTheFiscalSettings() {
        // The provider's name and the port are kept in the app config, the port as a long parsed
        // from the form's text, and the built provider answers ready.
        setUpTse(app.ready())
        assertEquals("DieboldNixdorfNetworkTSE", posDeps.appConfig.fiscalSignatureProvider)
        assertEquals(tse.port.toLong(), posDeps.appConfig.fiscalSignatureProviderConfig.getLong("port"))
        assertTrue(posDeps.signatureProviderHolder.getSignatureProvider()!!.isReady())
    }

    /** Taps "Day ticket" on the product grid, confirms its questions, runs [beforePay] and pays in cash: the receipt's id once it is signed. */
    private fun cashSale(main: MainActivity, beforePay: (Long) -> Unit = {}): Long {
        // Read before the tap, because the product is added to the receipt open at that moment,
        // and that same id is waited on and returned.
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        val products = main.binding.recyclerViewProducts
        // The grid is given a fixed 1000 by 2000 size and laid out at each poll, since a
        // RecyclerView creates its child views only during layout; the wait holds once any product
        // card exists.
        app.waitFor("the product grid") { products.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)); products.layout(0, 0, 1000, 2000); products.childCount > 0 }
        (0 until products.childCount).map { products.getChildAt(it) }.first { "Day ticket" in app.texts(it) }.performClick()
        // The line is stored after the tap, and the question dialog is waited on only after it.
        app.waitFor("the product on the receipt") { posDeps.db.receiptLineQueries.selectForReceiptId(receiptId).executeAsList().isNotEmpty() }
        // the ticket's questions (none required) are asked once it is on the receipt
        app.waitFor("the ticket's questions") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // beforePay gets the receipt id after the questions and before payment, so a test can
        // change the stored receipt while it is still open.
        beforePay(receiptId)
        // Pay opens the confirmation screen; the sale counts as signed once fiscalisation_qr is
        // stored on the receipt.
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        app.next(main, ReceiptConfirmationActivity::class.java)
        app.waitFor("the signed receipt") { posDeps.db.receiptQueries.selectById(receiptId).executeAsOne().fiscalisation_qr != null }
        return receiptId
    }

    /** Main menu → closing, the drawer counted as 1,00: the closing's id from its report screen. */
    private fun close(main: MainActivity): Long {
        shadowOf(main).clickMenuItem(R.id.action_close)
        val close = app.next(main, CloseOperationActivity::class.java)
        // The keys "1" then "00" type the counted amount 1,00 before continuing.
        listOf(R.id.keyboardButtonView1, R.id.keyboardButtonView00).forEach { close.findViewById<View>(it)!!.performClick() }
        close.findViewById<View>(R.id.view_continue)!!.performClick()
        app.waitFor("the closing") { close.isFinishing }
        // The closing id comes from the report screen's intent, with 0 as the default when the
        // extra is missing.
        return app.next(close, SuccessfulClosingActivity::class.java).intent.getLongExtra(SuccessfulClosingActivity.INTENT_CLOSING_ID, 0)
    }

    @Test
    fun aCashSaleIsSignedByTheTseAndTheSignatureLandsOnTheReceipt() {
        val main = app.ready()
        setUpTse(main)
        val receiptId = cashSale(main)
        val receipt = posDeps.db.receiptQueries.selectById(receiptId).executeAsOne()
        // open_ is nullable; null counts as closed too.
        assertTrue(receipt.open_ != true)
        // Two signatures on the TSE server for one sale; the next test, where the transaction is
        // started again, expects three.
        assertEquals(2L, tse.signatureCounter)
        // The signature is stored in the receipt's fiscalisation_data JSON, and a fiscal text is
        // stored beside it.
        assertTrue(JSONObject(receipt.fiscalisation_data!!).getString("signature").isNotEmpty())
        assertTrue(receipt.fiscalisation_text!!.isNotEmpty())
    }

    @Test
    fun aTransactionTheTseDoesNotKnowIsStartedAgainWhenTheReceiptIsPaid() {
        val main = app.ready()
        setUpTse(main)
        val receiptId = cashSale(main) { id ->
            app.waitFor("the started transaction") { posDeps.db.receiptQueries.selectById(id).executeAsOne().fiscalisation_data?.contains("transaction_number") == true }
            val r = posDeps.db.receiptQueries.selectById(id).executeAsOne()
            // a transaction number that the TSE has not started
            posDeps.db.posReceiptQueries.updateFiscalisationInfo(r.fiscalisation_text, JSONObject(r.fiscalisation_data!!).put("transaction_number", 99).toString(), r.fiscalisation_qr, id)
        }
        // One signature more than a plain sale, and the receipt is still signed: the unknown
        // number did not stop the payment.
        assertEquals(3L, tse.signatureCounter)
        assertTrue(JSONObject(posDeps.db.receiptQueries.selectById(receiptId).executeAsOne().fiscalisation_data!!).getString("signature").isNotEmpty())
    }

    @Test
    fun theClosingsDsfinvkExportIsUploadedByTheNextSync() {
        val main = app.ready()
        setUpTse(main)
        cashSale(main)
        val closingId = close(main)
        // a sync still running from the closing would make F5's sync a no-op
        app.waitFor("the running sync") { !(RuntimeEnvironment.getApplication() as DalmedexPos).syncLock.isLocked }
        // F5 on the main screen starts a sync.
        app.press(main, KeyEvent.KEYCODE_F5)
        // The closing's dsfinvkUploaded flag is set once its export is uploaded; the Austrian test
        // below waits on the same flag for its DEP file.
        app.waitFor("the DSFinV-K upload") { posDeps.posSessionManager.closingById(closingId)!!.dsfinvkUploaded }
        // The server must hold a file whose path ends in closing-<id>-dsfinvk.zip.
        assertTrue(app.server.fileNames().any { it.endsWith("/closing-$closingId-dsfinvk.zip") })
        // the index names each CSV of the zip with the columns of its header line
        ZipFile(File(posDeps.cacheDir, "closing_$closingId.zip")).use { zip ->
            // validated against the DTD that the zip ships beside it
            val builder = DocumentBuilderFactory.newInstance().apply { isValidating = true }.newDocumentBuilder()
            // The DTD is looked up by the last segment of its system id, so a system id
            // "x/y/z.dtd" reads the entry "z.dtd" from the zip.
            builder.setEntityResolver { _, systemId -> InputSource(zip.getInputStream(zip.getEntry(systemId.substringAfterLast('/')))) }
            // DefaultHandler ignores validity errors by default; rethrowing them makes any DTD
            // violation fail the parse and the test.
            builder.setErrorHandler(object : DefaultHandler() { override fun error(e: SAXParseException) = throw e })
            val index = builder.parse(zip.getInputStream(zip.getEntry("index.xml")))
            val tables = index.getElementsByTagName("Table")
            // index.xml must list 20 tables, and each one is checked below.
            assertEquals(20, tables.length)
            for (i in 0 until tables.length) {
                val table = tables.item(i) as org.w3c.dom.Element
                // Each table's URL element names its CSV entry in the zip; the whole entry is read
                // as UTF-8 text.
                val csv = zip.getInputStream(zip.getEntry(table.getElementsByTagName("URL").item(0).textContent)).reader().readText()
                // The column names come in the order of the VariableLength element's children:
                // text nodes are dropped, and of the elements only those whose tag starts with
                // "Variable" are kept, each giving the text of its first Name.
                val names = table.getElementsByTagName("VariableLength").item(0).childNodes.let { c -> (0 until c.length).map { c.item(it) } }
                    .filterIsInstance<org.w3c.dom.Element>().filter { it.tagName.startsWith("Variable") }.map { it.getElementsByTagName("Name").item(0).textContent }
                // The header is everything before the first CRLF; names a, b and c must give
                // exactly "a;b;c".
                assertEquals(names.joinToString(";"), csv.substringBefore("\r\n"))
            }
            // The sold product appears in the exported lines.
            assertTrue("Day ticket" in zip.getInputStream(zip.getEntry("lines.csv")).reader().readText())
        }
    }

    /** In Austria, the cloud signing service set up from the fiscal settings against [cloud]. */
    private fun setUpCloud(cloud: AtrustCloudStandIn): MainActivity {
        // readyIn chooses Austria as the country, which the config stores as AT.
        val main = app.readyIn("Austria")
        assertEquals("AT", posDeps.appConfig.fiscalCountry)
        // the provider's baseUrl setting points the service at its stand-in
        posDeps.appConfig.fiscalSignatureProviderConfig = JSONObject().put("baseUrl", cloud.baseUrl)
        val setup = deviceSetup(main, "a.sign RK HSM für Österreich (Cloud)", AtrustCloudSetupActivity::class.java)
        // The user and password are the ones the cloud server accepts.
        setup.binding.teUser.setText(cloud.user)
        setup.binding.tePassword.setText(cloud.password)
        setup.binding.btnOk.performClick()
        // As with the German TSE, setup is done when its screen finishes and its manage screen is
        // started next.
        app.waitFor("the cloud setup") { setup.isFinishing }
        assertEquals(AtrustCloudManageActivity::class.java.name, shadowOf(setup).nextStartedActivity.component?.className)
        return main
    }

    @Test
    fun theClosingsListExportsTheClosedClosingsAsDsfinvkIntoAChosenFile() {
        val main = app.ready()
        setUpTse(main)
        cashSale(main)
        val closingId = close(main)
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_closings))
        val list = app.next(main, ClosingListActivity::class.java)
        // the dialog offers all closed closings, in the first format (DSFinV-K)
        list.onOptionsItemSelected(RoboMenuItem(R.id.action_export))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the posted work so that the picker has been started before it is read.
        ShadowLooper.idleMainLooper()
        val picker = shadowOf(list).nextStartedActivityForResult
        // The suggested file name spans from closing 1 to the new closing, for example
        // closings_1_until_2.zip when the closing's id is 2.
        assertEquals("closings_1_until_$closingId.zip", picker.intent.getStringExtra(Intent.EXTRA_TITLE))
        val file = File.createTempFile("closings", ".zip").apply { deleteOnExit() }
        shadowOf(list).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val done = list.getString(R.string.export_success)
        app.waitFor("the export") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && done in app.texts(it.window!!.decorView) } == true }
        // The chosen file must be a zip with the sale in lines.csv and an index.xml.
        ZipFile(file).use { zip -> assertTrue("Day ticket" in zip.getInputStream(zip.getEntry("lines.csv")).reader().readText() && zip.getEntry("index.xml") != null) }
    }

    @Test
    fun theClosingsExportOfARangeWithoutClosedClosingsOrWithABlankIdStartsNoExport() {
        val main = app.ready()
        setUpTse(main)
        cashSale(main)
        val closingId = close(main)
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_closings))
        val list = app.next(main, ClosingListActivity::class.java)
        // Each call returns and removes the next recorded for-result intent, so this drains them;
        // the null checks below then see only what the two exports start.
        while (shadowOf(list).nextStartedActivityForResult != null) {}
        // ids after the last closed closing, then a cleared first id: the dialog closes and nothing is exported
        for ((first, last) in listOf("${closingId + 1}" to "${closingId + 5}", "" to "$closingId")) {
            list.onOptionsItemSelected(RoboMenuItem(R.id.action_export))
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.input_first)!!.setText(first)
            dialog.findViewById<EditText>(R.id.input_last)!!.setText(last)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            // Neither case starts the document picker, and the list screen stays open.
            assertEquals(null, shadowOf(list).nextStartedActivityForResult)
            assertTrue(!list.isFinishing)
        }
    }

    @Test
    fun theTsesManageScreenShowsItsSerialAndDeregistersTheTillWithTheAdminPassword() {
        setUpTse(app.ready())
        val screen = loaded(app.launch(DieboldNixdorfNetworkManageActivity::class.java))
        // A wrong admin password answers with the device's error and leaves the provider
        // configured; the right one, 12345 from setUpTse, deregisters, closes the screen and
        // clears the provider.
        assertEquals("Error of the signature device: E_WRONG_PASSWORD", manage(screen, "manage_deregister", R.id.input_old to "99999"))
        assertEquals("DieboldNixdorfNetworkTSE", posDeps.appConfig.fiscalSignatureProvider)
        assertEquals(ok, manage(screen, "manage_deregister", R.id.input_old to "12345"))
        assertTrue(screen.isFinishing)
        assertEquals(null, posDeps.appConfig.fiscalSignatureProvider)
    }

    @Test
    fun theTsesAddressIsChangedOnItsManageScreenAndTheDeviceReadAgain() {
        setUpTse(app.ready())
        val screen = loaded(app.launch(DieboldNixdorfNetworkManageActivity::class.java))
        // The entry holding the device's address.
        val ip = page(screen).findPreference<EditTextPreference>("conn_ip")!!
        // as its edit dialog does: the listener takes the new value, then the preference keeps it
        assertTrue(ip.callChangeListener("localhost"))
        ip.text = "localhost"
        // The provider config's ip follows the preference.
        assertEquals("localhost", posDeps.appConfig.fiscalSignatureProviderConfig.getString("ip"))
        // Holds when no dialog was shown or the latest one is gone; the provider must then be
        // ready at the new address.
        app.waitFor("the device read again") { ShadowDialog.getLatestDialog()?.isShowing != true }
        assertTrue(posDeps.signatureProviderHolder.getSignatureProvider()!!.isReady())
    }

    @Test
    fun aForgottenTseIsNoLongerUsed() {
        setUpTse(app.ready())
        val screen = loaded(app.launch(DieboldNixdorfNetworkManageActivity::class.java))
        // Forgetting takes no input; its answer must equal ok, and the provider and the screen's
        // state are compared as one list, so a failure shows both.
        assertEquals(ok, manage(screen, "manage_forget"))
        assertEquals(listOf(null, true), listOf(posDeps.appConfig.fiscalSignatureProvider, screen.isFinishing))
    }

    @Test
    fun inAustriaTheCloudServicesManageScreenShowsItsKeyAndForgetsTheService() {
        val cloud = AtrustCloudStandIn().start()
        try {
            setUpCloud(cloud)
            // This screen is waited on through its key entry, and its serial must be shown as
            // well.
            val screen = loaded(app.launch(AtrustCloudManageActivity::class.java), "info_aes_key")
            assertTrue(page(screen).findPreference<Preference>("info_serial")!!.summary!!.isNotEmpty())
            // Deregistering here takes no input; it clears the provider and closes the screen.
            assertEquals(ok, manage(screen, "manage_deregister"))
            assertEquals(listOf(null, true), listOf(posDeps.appConfig.fiscalSignatureProvider, screen.isFinishing))
        } finally {
            cloud.stop()
        }
    }

    /** An Epson TSE behind the printer at [host], set up from the fiscal settings (PIN 12345, PUK 123456, time admin PIN 54321): its manage screen. */
    private fun setUpEpson(host: String, main: MainActivity = app.ready()): EpsonNetworkManageActivity {
        val setup = deviceSetup(main, "EPSON TSE für Deutschland (Netzwerk, beta)", EpsonNetworkSetupActivity::class.java)
        // The shared secret, host and TSE id are typed with the three secrets; the PIN, PUK and
        // time admin PIN are the values later steps must type.
        listOf(setup.binding.teSharedSecret to "EPSONKEY", setup.binding.teIP to host, setup.binding.teTSEID to "TSE_1", setup.binding.tePIN to "12345",
            setup.binding.tePUK to "123456", setup.binding.teTAPIN to "54321").forEach { (field, text) -> field.setText(text) }
        setup.binding.btnOk.performClick()
        app.waitFor("the Epson setup") { setup.isFinishing }
        // The manage screen started by setup, waited on until it shows the serial.
        return loaded(app.next(setup, EpsonNetworkManageActivity::class.java))
    }

    @Test
    fun anEpsonTsesPinsAndPukAreChangedAndUnblocked() {
        val screen = setUpEpson("epson-pins")
        // A wrong old PIN is refused with AUTHENTICATION_FAILED somewhere in the answer; then PIN
        // 12345 becomes 11111, PUK 123456 becomes 654321 and time admin PIN 54321 becomes 22222.
        assertTrue("AUTHENTICATION_FAILED" in manage(screen, "manage_pin", R.id.input_old to "99999", R.id.input_new to "11111"))
        assertEquals(ok, manage(screen, "manage_pin", R.id.input_old to "12345", R.id.input_new to "11111"))
        assertEquals(ok, manage(screen, "manage_puk", R.id.input_old to "123456", R.id.input_new to "654321"))
        assertEquals(ok, manage(screen, "manage_tapin", R.id.input_old to "54321", R.id.input_new to "22222"))
        // only the new PUK unblocks; the PIN it sets is the admin PIN from then on
        assertTrue("AUTHENTICATION_FAILED" in manage(screen, "manage_unblock", R.id.input_puk to "123456", R.id.input_pin to "33333"))
        // The new PUK sets the admin PIN to 33333, then the time admin PIN to 44444.
        assertEquals(ok, manage(screen, "manage_unblock", R.id.input_puk to "654321", R.id.input_pin to "33333"))
        assertEquals(ok, manage(screen, "manage_unblock_ta", R.id.input_puk to "654321", R.id.input_pin to "44444"))
        // Changing 33333 back to 12345 shows that the unblock set it.
        assertEquals(ok, manage(screen, "manage_pin", R.id.input_old to "33333", R.id.input_new to "12345"))
    }

    @Test
    fun anEpsonTseIsSetUpForItsPrinterAndExportsItsDataToTheChosenFile() {
        val main = app.ready()
        val screen = setUpEpson("epson-export", main)
        // Setting the TSE up for its printer takes the admin PIN; the sale after it gives the TSE
        // data to export.
        assertEquals(ok, manage(screen, "manage_setup_for_printer", R.id.input_old to "12345"))
        cashSale(main)
        assertTrue(exportTo(screen, "12345").length() > 0)
    }

    @Test
    fun anEpsonTseIsDecommissionedWithItsAdminPin() {
        val screen = setUpEpson("epson-deprovision")
        // Decommissioning takes the admin PIN, then clears the provider and closes the screen.
        assertEquals(ok, manage(screen, "manage_deprovision", R.id.input_old to "12345"))
        assertEquals(listOf(null, true), listOf(posDeps.appConfig.fiscalSignatureProvider, screen.isFinishing))
    }

    @Test
    fun aForgottenEpsonTseIsNoLongerUsed() {
        val screen = setUpEpson("epson-forget")
        // Forgetting takes no PIN and has the same effect on the app's config and screen.
        assertEquals(ok, manage(screen, "manage_forget"))
        assertEquals(listOf(null, true), listOf(posDeps.appConfig.fiscalSignatureProvider, screen.isFinishing))
    }

    @Test
    fun theTillIsDeregisteredFromAnEpsonTseWithItsAdminPin() {
        val screen = setUpEpson("epson-deregister")
        // Deregistering takes the admin PIN, clears the provider and closes the screen.
        assertEquals(ok, manage(screen, "manage_deregister", R.id.input_old to "12345"))
        assertEquals(listOf(null, true), listOf(posDeps.appConfig.fiscalSignatureProvider, screen.isFinishing))
    }

    @Test
    fun theDeregisterActionDeregistersTheTillFromAnEpsonTseBeforeItReportsOk() {
        val screen = setUpEpson("epson-deregister-action")
        // The fragment on the manage screen; the action takes it, a field holding the PIN and a
        // progress dialog.
        val fragment = page(screen) as EpsonNetworkManageFragment
        val action = DeregisterAction(EditText(screen).apply { setText("12345") }, fragment, ProgressDialog(screen))
        // Counted before the action runs, so only its own toast ends the wait.
        val toasts = ShadowToast.shownToastCount()
        // as the manage screen's background task runs it
        thread { action.invoke(AnkoAsyncContext(WeakReference(fragment))) }
        app.waitFor("the answer to the deregistration") { ShadowToast.shownToastCount() > toasts }
        // Its toast is ok, the provider is cleared and the screen closes.
        assertEquals(listOf(ok, null, true), listOf(ShadowToast.getTextOfLatestToast(), posDeps.appConfig.fiscalSignatureProvider, screen.isFinishing))
    }

    /**
     * A Swissbit TSE on the memory card (its TSE_INFO.DAT in the app's external files folder), set up from the fiscal
     * settings (PIN 12345, PUK 123456, time admin PIN 54321): its manage screen.
     */
    private fun setUpSwissbit(main: MainActivity): SwissbitManageActivity {
        // A 512-byte file is written into .swissbit.tse under the app's external files folder, its
        // folders created first, before the setup screen opens.
        File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".swissbit.tse").apply { mkdirs() }.resolve("TSE_INFO.DAT").writeBytes(ByteArray(512))
        val setup = deviceSetup(main, "Swissbit TSE für Deutschland", SwissbitSetupActivity::class.java)
        // The seed and the three secrets that later steps must type.
        listOf(setup.binding.teSeed to "SwissbitSwissbit", setup.binding.tePIN to "12345", setup.binding.tePUK to "123456", setup.binding.teTAPIN to "54321")
            .forEach { (field, text) -> field.setText(text) }
        setup.binding.btnOk.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.waitFor("the Swissbit setup") { setup.isFinishing }
        return loaded(app.next(setup, SwissbitManageActivity::class.java))
    }

    @Test
    fun aSwissbitTsesPinsAndPukAreChangedAndUnblocked() {
        val screen = setUpSwissbit(app.ready())
        // Wrong attempts are checked only as not ok, whatever their text; the sequence of changes
        // is the same as in the printer TSE's test above.
        assertTrue(manage(screen, "manage_pin", R.id.input_old to "99999", R.id.input_new to "11111") != ok)
        assertEquals(ok, manage(screen, "manage_pin", R.id.input_old to "12345", R.id.input_new to "11111"))
        assertEquals(ok, manage(screen, "manage_puk", R.id.input_old to "123456", R.id.input_new to "654321"))
        assertEquals(ok, manage(screen, "manage_tapin", R.id.input_old to "54321", R.id.input_new to "22222"))
        assertTrue(manage(screen, "manage_unblock", R.id.input_puk to "123456", R.id.input_pin to "33333") != ok)
        // Only the changed PUK 654321 unblocks, setting the admin PIN to 33333 and the time admin
        // PIN to 44444.
        assertEquals(ok, manage(screen, "manage_unblock", R.id.input_puk to "654321", R.id.input_pin to "33333"))
        assertEquals(ok, manage(screen, "manage_unblock_ta", R.id.input_puk to "654321", R.id.input_pin to "44444"))
        assertEquals(ok, manage(screen, "manage_pin", R.id.input_old to "33333", R.id.input_new to "12345"))
    }

    @Test
    fun theTillIsDeregisteredFromASwissbitTseWithItsAdminPin() {
        val screen = setUpSwissbit(app.ready())
        // Deregistering takes the admin PIN, clears the provider and closes the screen.
        assertEquals(ok, manage(screen, "manage_deregister", R.id.input_old to "12345"))
        assertEquals(listOf(null, true), listOf(posDeps.appConfig.fiscalSignatureProvider, screen.isFinishing))
    }

    @Test
    fun aSwissbitTseIsInitializedItsSecureConnectionSwitchedItsFirmwareUpdatedAndItsSignedSaleExported() {
        val main = app.ready()
        val screen = setUpSwissbit(main)
        // Initializing takes the admin PIN; switching the secure connection on with a wrong PIN is
        // refused, then it is switched on and off with the right one.
        assertEquals(ok, manage(screen, "manage_initialize", R.id.input_old to "12345"))
        assertTrue(manage(screen, "manage_enable_ctss", R.id.input_old to "99999") != ok)
        assertEquals(ok, manage(screen, "manage_enable_ctss", R.id.input_old to "12345"))
        assertEquals(ok, manage(screen, "manage_disable_ctss", R.id.input_old to "12345"))
        // the bundled firmware (the device has it already) is applied, and the device is back
        page(screen).findPreference<Preference>("manage_firmware_update")!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The wait ends when no latest dialog is showing; the provider must then be ready again
        // before the sale.
        app.waitFor("the firmware update") { ShadowDialog.getLatestDialog()?.isShowing != true }
        assertTrue(posDeps.signatureProviderHolder.getSignatureProvider()!!.isReady())
        cashSale(main)
        // The export after the signed sale must write a non-empty file.
        assertTrue(exportTo(screen, "12345").length() > 0)
    }

    @Test
    fun aSwissbitTseIsDecommissionedWithItsAdminPin() {
        val screen = setUpSwissbit(app.ready())
        // Decommissioning takes the admin PIN, clears the provider and closes the screen.
        assertEquals(ok, manage(screen, "manage_deprovision", R.id.input_old to "12345"))
        assertEquals(listOf(null, true), listOf(posDeps.appConfig.fiscalSignatureProvider, screen.isFinishing))
    }

    @Test
    fun aForgottenSwissbitTsesPinIsUnblockedOnItsRescueScreenWhichCannotDecommissionIt() {
        val main = app.ready()
        // Forgetting clears only the app's config: the device keeps its secrets, as the rescue
        // unblock with the original PUK 123456 shows.
        assertEquals(ok, manage(setUpSwissbit(main), "manage_forget"))
        assertEquals(null, posDeps.appConfig.fiscalSignatureProvider)
        // The same device type is chosen again, but the rescue button opens its rescue screen
        // instead of setup.
        val select = deviceSelect(main, "Swissbit TSE für Deutschland")
        select.binding.btnRescue.performClick()
        val rescue = loaded(app.next(select, SwissbitRescueActivity::class.java))
        assertEquals(ok, manage(rescue, "manage_unblock", R.id.input_puk to "123456", R.id.input_pin to "11111"))
        // The rescue screen answers decommissioning with this exact text, even with the PIN that
        // was just set.
        assertEquals("not allowed in rescue mode", manage(rescue, "manage_deprovision", R.id.input_old to "11111"))
    }

    /**
     * A Pelmera TSE on the memory card (the app's external files folder, a removable volume), set up from the fiscal
     * settings (PIN 12345678, PUK 1234567890, time admin PIN 87654321): its manage screen.
     */
    private fun setUpPelmera(main: MainActivity): PelmeraManageActivity {
        // !! because getExternalFilesDir returns null when shared storage is not available.
        val card = RuntimeEnvironment.getApplication().getExternalFilesDir(null)!!
        // Marked removable and not emulated, so the folder passes for a memory card.
        ShadowEnvironment.setExternalStorageRemovable(card, true)
        ShadowEnvironment.setExternalStorageEmulated(card, false)
        // This card TSE takes eight-digit PINs and a ten-digit PUK.
        val setup = deviceSetup(main, "D-Trust / Bundesdruckerei TSE für Deutschland", PelmeraSetupActivity::class.java)
        listOf(setup.binding.tePIN to "12345678", setup.binding.tePUK to "1234567890", setup.binding.teTAPIN to "87654321").forEach { (field, text) -> field.setText(text) }
        setup.binding.btnOk.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.waitFor("the Pelmera setup") { setup.isFinishing }
        return loaded(app.next(setup, PelmeraManageActivity::class.java))
    }

    @Test
    fun aPelmeraTsesPinsAreUnblockedWithItsPuk() {
        val screen = setUpPelmera(app.ready())
        // A PUK other than 1234567890 is refused; the right one sets the admin PIN to 11111111 and
        // the time admin PIN to 22222222.
        assertTrue(manage(screen, "manage_unblock", R.id.input_puk to "0000000000", R.id.input_pin to "11111111") != ok)
        assertEquals(ok, manage(screen, "manage_unblock", R.id.input_puk to "1234567890", R.id.input_pin to "11111111"))
        assertEquals(ok, manage(screen, "manage_unblock_ta", R.id.input_puk to "1234567890", R.id.input_pin to "22222222"))
        // the unblocked admin PIN deregisters the till
        assertEquals(ok, manage(screen, "manage_deregister", R.id.input_old to "11111111"))
        // Deregistering then clears the provider and closes the screen.
        assertEquals(listOf(null, true), listOf(posDeps.appConfig.fiscalSignatureProvider, screen.isFinishing))
    }

    @Test
    fun aPelmeraTseIsInitializedAndItsSignedSaleExported() {
        val main = app.ready()
        val screen = setUpPelmera(main)
        // Here the sale comes before initializing; the export after both must still write a
        // non-empty file.
        cashSale(main)
        assertEquals(ok, manage(screen, "manage_initialize", R.id.input_old to "12345678"))
        assertTrue(exportTo(screen, "12345678").length() > 0)
    }

    @Test
    fun aPelmeraTsesCompatibilityModeIsSwitchedOffOnItsManageScreenAndItsConnectionRebuilt() {
        val screen = setUpPelmera(app.ready())
        // the setup switched it on (Android 11 and later)
        assertTrue(posDeps.appConfig.fiscalPelmeraAndroid11Workaround)
        // Kept to check by identity that a new provider object is built.
        val before = posDeps.signatureProviderHolder.getSignatureProvider()
        // Tapping the entry switches the setting off at once, with no dialog.
        page(screen).findPreference<Preference>("fiscal_pelmera_samsung_workaround")!!.performClick()
        assertTrue(!posDeps.appConfig.fiscalPelmeraAndroid11Workaround)
        // Ready alone is not enough: the provider must also be another object than before.
        app.waitFor("the rebuilt connection") { posDeps.signatureProviderHolder.getSignatureProvider().let { it !== before && it?.isReady() == true } }
    }

    @Test
    fun aPelmeraTseIsDecommissionedWithItsAdminPin() {
        val screen = setUpPelmera(app.ready())
        // Decommissioning takes the admin PIN, clears the provider and closes the screen.
        assertEquals(ok, manage(screen, "manage_deprovision", R.id.input_old to "12345678"))
        assertEquals(listOf(null, true), listOf(posDeps.appConfig.fiscalSignatureProvider, screen.isFinishing))
    }

    @Test
    fun aForgottenPelmeraTsesPinIsUnblockedFromItsRescueScreen() {
        val main = app.ready()
        // Forgetting clears the provider, while the device keeps its PUK for the rescue screen.
        assertEquals(ok, manage(setUpPelmera(main), "manage_forget"))
        assertEquals(null, posDeps.appConfig.fiscalSignatureProvider)
        val select = deviceSelect(main, "D-Trust / Bundesdruckerei TSE für Deutschland")
        select.binding.btnRescue.performClick()
        val rescue = loaded(app.next(select, PelmeraRescueActivity::class.java))
        // The original PUK still unblocks, setting the PIN to 11111111.
        assertEquals(ok, manage(rescue, "manage_unblock", R.id.input_puk to "1234567890", R.id.input_pin to "11111111"))
    }

    @Test
    fun inAustriaTheCloudSigningServiceIsSetUpFromTheFiscalSettings() {
        val cloud = AtrustCloudStandIn().start()
        try {
            setUpCloud(cloud)
            // The provider's name is stored in the config, and the provider answers ready.
            assertEquals("AtrustCloudSE", posDeps.appConfig.fiscalSignatureProvider)
            assertTrue(posDeps.signatureProviderHolder.getSignatureProvider()!!.isReady())
        } finally {
            cloud.stop()
        }
    }

    /**
     * An Austrian event (the demo event with Austria's tax rates: the main screen refuses sales and closings under
     * others), the cloud signing service set up, and the start receipt that the main screen asks for signed by it.
     */
    private fun setUpCloudForAnAustrianEvent(cloud: AtrustCloudStandIn): MainActivity {
        // Reads the server's default data and sets the first event's first two tax rules to 20.00
        // and 10.00.
        val data = JSONObject(File(DalmedexServerStandIn.DEFAULT_DATA).readText())
        data.getJSONArray("events").getJSONObject(0).getJSONArray("taxrules").let { it.getJSONObject(0).put("rate", "20.00"); it.getJSONObject(1).put("rate", "10.00") }
        // The running server is replaced by one serving the changed data from a temp file before
        // setUpCloud readies the app in Austria, so the event is loaded with these rates.
        app.server.stop()
        app.server = DalmedexServerStandIn(File.createTempFile("organizer-at", ".json").apply { deleteOnExit(); writeText(data.toString()) }).start()
        val main = setUpCloud(cloud)
        // The main screen shows the start receipt's button once it needs one.
        app.waitFor("the start receipt's button") { main.binding.mainValidationErrors.btValidationNullReceipt.visibility == View.VISIBLE }
        // Read before the tap, to tell the start receipt apart from the receipt that follows it.
        val startReceipt = posDeps.posSessionManager.currentReceiptId()
        main.binding.mainValidationErrors.btValidationNullReceipt.performClick()
        // The validation panel hides once the start receipt is done.
        app.waitFor("the start receipt") { main.binding.mainValidationErrors.scrollValidationErrors.visibility == View.GONE }
        // the start receipt is signed and closed: the next sale goes on a receipt of its own
        app.waitFor("the receipt after the start receipt") { posDeps.posSessionManager.currentReceiptId() != startReceipt }
        return main
    }

    @Test
    fun inAustriaTheCloudServicesFailureIsSwitchedOnItsManageScreenAndSalesAreMarkedAsSuch() {
        val cloud = AtrustCloudStandIn().start()
        try {
            val main = setUpCloudForAnAustrianEvent(cloud)
            val screen = loaded(app.launch(AtrustCloudManageActivity::class.java), "info_aes_key")
            // Tapping the entry switches the paused flag on at once.
            page(screen).findPreference<Preference>("fiscal_device_paused")!!.performClick()
            assertTrue(posDeps.appConfig.fiscalDevicePaused)
            // A sale made while paused carries paused true in its data and this fixed text.
            val receipt = posDeps.posSessionManager.receiptById(cashSale(main))!!
            assertTrue(JSONObject(receipt.fiscalisationData!!).getBoolean("paused"))
            assertEquals("Sicherheitseinrichtung ausgefallen", receipt.fiscalisationText)
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun inAustriaTheClosingsDepExportIsUploadedByTheNextSync() {
        val cloud = AtrustCloudStandIn().start()
        try {
            val main = setUpCloudForAnAustrianEvent(cloud)
            val receiptId = cashSale(main)
            val closingId = close(main)
            // As in the German test, a sync still running from the closing would make F5's sync do
            // nothing.
            app.waitFor("the running sync") { !(RuntimeEnvironment.getApplication() as DalmedexPos).syncLock.isLocked }
            app.press(main, KeyEvent.KEYCODE_F5)
            // The same dsfinvkUploaded flag marks the DEP upload.
            app.waitFor("the DEP upload") { posDeps.posSessionManager.closingById(closingId)!!.dsfinvkUploaded }
            // The server must hold a file whose path ends in closing-<id>-dep.json.
            assertTrue(app.server.fileNames().any { it.endsWith("/closing-$closingId-dep.json") })
            val jws = JSONObject(posDeps.posSessionManager.receiptById(receiptId)!!.fiscalisationData!!).getString("jws")
            // The DEP file kept in the cache folder; its first group's compact receipts list the
            // start receipt at index 0.
            val dep = JSONObject(File(posDeps.cacheDir, "dep_$closingId.json").readText())
            val receipts = dep.getJSONArray("Belege-Gruppe").getJSONObject(0).getJSONArray("Belege-kompakt")
            // the start receipt comes first, then the sale
            assertEquals(jws, receipts.getString(1))
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun theMainScreenShowsAnUnreachableTseUntilRetryFindsItBack() {
        // a TSE configured on an earlier run, at an address where nothing listens yet
        val port = ServerSocket(0).use { it.localPort }
        // Written before app.ready, holding only ip, port and taPassword.
        posDeps.appConfig.fiscalSignatureProvider = "DieboldNixdorfNetworkTSE"
        posDeps.appConfig.fiscalSignatureProviderConfig = JSONObject().put("ip", "127.0.0.1").put("port", port).put("taPassword", "12345")
        val main = app.ready()
        // Both the message panel and the retry button must be showing.
        app.waitFor("the device's error on the main screen") { main.binding.clFiscalMessage.visibility == View.VISIBLE && main.binding.btFiscalRetry.visibility == View.VISIBLE }
        assertTrue(main.binding.tvFiscalMessage.text.startsWith("Error of the signature device"))
        // A TSE server on the same port, so the stored config now reaches it.
        val back = DieboldNixdorfTseStandIn(port).start()
        try {
            main.binding.btFiscalRetry.performClick()
            // The panel hides once retry has reached the device.
            app.waitFor("the device ready") { main.binding.clFiscalMessage.visibility == View.GONE }
            assertTrue(posDeps.signatureProviderHolder.getSignatureProvider()!!.isReady())
        } finally {
            back.stop()
        }
    }

    @Test
    fun aWrongAdminPasswordIsRefusedAndNoDeviceIsConfigured() {
        // The form gets the wrong password 99999, and the teTAPassword field is left empty.
        val setup = deviceSetup(app.ready(), "Diebold Nixdorf Multi-TSE für Deutschland (Netzwerk, experimentell)", DieboldNixdorfNetworkSetupActivity::class.java)
        setup.binding.teIP.setText("127.0.0.1")
        setup.binding.tePort.setText(tse.port.toString())
        setup.binding.tePassword.setText("99999")
        setup.binding.btnOk.performClick()
        // Waits for a showing dialog whose texts, joined, contain E_WRONG_PASSWORD.
        app.waitFor("the refusal") { ShadowDialog.getLatestDialog()?.let { it.isShowing && "E_WRONG_PASSWORD" in app.texts(it.window!!.decorView).joinToString() } == true }
        // The setup screen stays open and no provider is stored.
        assertTrue(!setup.isFinishing)
        assertEquals(null, posDeps.appConfig.fiscalSignatureProvider)
    }

    @Test
    fun theCloudTsesInfoReportsARefusedLoginAsADeviceError() {
        // a set-up till: the TSE logs in with its serial
        app.ready()
        val context = RuntimeEnvironment.getApplication()
        // the connector app (its stand-in) installed, with no FCC set up on it yet: it refuses a session
        FccClientContextProvider.setApplicationContext(context)
        // The service is named under the connector's package, with the class of this test's local
        // service.
        val component = ComponentName("de.renletix.connector.android.client", RenletixConnectorStandInService::class.java.name)
        val resolve = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = component.packageName; name = component.className } }
        // The package manager resolves the connector's intent action to that service.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(context.getString(de.renletix.connector.android.client.library.R.string.intent_action)), resolve)
        // Binding to the component returns this service's binder, so the client talks to it inside
        // the test's process.
        shadowOf(context).setComponentNameAndServiceForBindService(component, RenletixConnectorStandInService().onBind(Intent()))
        // the stand-in's state lives as long as the process: another test may have set up an FCC on it
        listOf("fccId", "fccSecret").forEach { RenletixConnectorStandInService.Tss.javaClass.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        // Built only after the connector is in place.
        val tse = RenletixCloudTSE(context)
        var failure: Throwable? = null
        // Written by the worker thread and read in the wait on the main thread; done is set
        // whether info() threw or returned.
        var done = false
        // info() waits for the connector client, which connects on the main looper
        thread { failure = runCatching { tse.info() }.exceptionOrNull(); done = true }
        try {
            app.waitFor("the device's information") { done }
            // If the assert fails, its message is the failure's text.
            assertTrue("$failure", failure is SignatureProviderException)
            assertEquals("Error of the signature device: FCC not initialized", failure!!.message)
        } finally {
            // Closed even when an assert fails.
            tse.close()
        }
    }

    @Test
    fun aCountryWithoutFiscalRulesIsChosenAfterItsWarning() {
        // readyIn gets past the warning shown for a country without fiscal rules; the config then
        // holds FR.
        app.readyIn("France")
        assertEquals("FR", posDeps.appConfig.fiscalCountry)
    }
}
