package eu.dalmedex.pretixpos

import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.ReceiptConfirmationActivity
import eu.dalmedex.pretixpos.ui.SettingsActivity
import eu.dalmedex.pretixpos.ui.fiscal.FiscalDeviceSelectTypeActivity
import eu.dalmedex.pretixpos.ui.fiscal.at.AtrustCloudSetupActivity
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
import standin.tse.AtrustCloudStandIn
import standin.tse.DieboldNixdorfTseStandIn

/** Issue 8: fiscal rules and signature devices, from the program's start against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class FiscalJobsTest {
    private val app = AppDriver()
    private val tse = DieboldNixdorfTseStandIn()

    @Before
    fun start() { app.start(); tse.start() }

    @After
    fun stop() { app.stop(); tse.stop() }

    /** Main menu → Settings → Fiscal → set up a device → the device named [description] → OK: its setup screen. */
    private fun <T : android.app.Activity> deviceSetup(main: MainActivity, description: String, setupScreen: Class<T>): T {
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        val settings = app.next(main, SettingsActivity::class.java)
        fun page() = settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
        page().findPreference<Preference>("fiscal")!!.performClick()
        ShadowLooper.idleMainLooper()
        page().findPreference<Preference>("fiscal_setup")!!.performClick()
        val select = app.next(settings, FiscalDeviceSelectTypeActivity::class.java)
        app.waitFor("the signature devices") { (select.binding.providersList.adapter?.itemCount ?: 0) > 0 }
        app.choose(select.binding.providersList, description)
        select.binding.btnOk.performClick()
        return app.next(select, setupScreen)
    }

    /** The Diebold Nixdorf network TSE's setup form, filled in for the TSE stand-in. */
    private fun setUpTse(main: MainActivity): DieboldNixdorfNetworkSetupActivity {
        val setup = deviceSetup(main, "Diebold Nixdorf Multi-TSE für Deutschland (Netzwerk, experimentell)", DieboldNixdorfNetworkSetupActivity::class.java)
        setup.binding.teIP.setText("127.0.0.1")
        setup.binding.tePort.setText(tse.port.toString())
        setup.binding.tePassword.setText("12345")
        setup.binding.teTAPassword.setText("12345")
        setup.binding.btnOk.performClick()
        app.waitFor("the TSE setup") { setup.isFinishing }
        assertEquals(DieboldNixdorfNetworkManageActivity::class.java.name, shadowOf(setup).nextStartedActivity.component?.className)
        return setup
    }

    @Test
    fun aGermanTseIsSetUpFromTheFiscalSettings() {
        setUpTse(app.ready())
        assertEquals("DieboldNixdorfNetworkTSE", posDeps.appConfig.fiscalSignatureProvider)
        assertEquals(tse.port.toLong(), posDeps.appConfig.fiscalSignatureProviderConfig.getLong("port"))
        assertTrue(posDeps.signatureProviderHolder.getSignatureProvider()!!.isReady())
    }

    @Test
    fun aCashSaleIsSignedByTheTseAndTheSignatureLandsOnTheReceipt() {
        val main = app.ready()
        setUpTse(main)
        val receiptId = posDeps.posSessionManager.currentReceiptId()
        val products = main.binding.recyclerViewProducts
        app.waitFor("the product grid") { products.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)); products.layout(0, 0, 1000, 2000); products.childCount > 0 }
        (0 until products.childCount).map { products.getChildAt(it) }.first { "Day ticket" in app.texts(it) }.performClick()
        app.waitFor("the product on the receipt") { posDeps.db.receiptLineQueries.selectForReceiptId(receiptId).executeAsList().isNotEmpty() }
        // the ticket's questions (none required) are asked once it is on the receipt
        app.waitFor("the ticket's questions") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.button_pay)!!.performClick()
        app.next(main, ReceiptConfirmationActivity::class.java)
        app.waitFor("the signed receipt") { posDeps.db.receiptQueries.selectById(receiptId).executeAsOne().fiscalisation_qr != null }
        val receipt = posDeps.db.receiptQueries.selectById(receiptId).executeAsOne()
        assertTrue(receipt.open_ != true)
        assertEquals(2L, tse.signatureCounter)
        assertTrue(JSONObject(receipt.fiscalisation_data!!).getString("signature").isNotEmpty())
        assertTrue(receipt.fiscalisation_text!!.isNotEmpty())
    }

    @Test
    fun inAustriaTheCloudSigningServiceIsSetUpFromTheFiscalSettings() {
        val cloud = AtrustCloudStandIn().start()
        try {
            val main = app.readyIn("Austria")
            assertEquals("AT", posDeps.appConfig.fiscalCountry)
            // the provider's baseUrl setting points the service at its stand-in
            posDeps.appConfig.fiscalSignatureProviderConfig = JSONObject().put("baseUrl", cloud.baseUrl)
            val setup = deviceSetup(main, "a.sign RK HSM für Österreich (Cloud)", AtrustCloudSetupActivity::class.java)
            setup.binding.teUser.setText(cloud.user)
            setup.binding.tePassword.setText(cloud.password)
            setup.binding.btnOk.performClick()
            app.waitFor("the cloud setup") { setup.isFinishing }
            assertEquals("AtrustCloudSE", posDeps.appConfig.fiscalSignatureProvider)
            assertTrue(posDeps.signatureProviderHolder.getSignatureProvider()!!.isReady())
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun theMainScreenShowsAnUnreachableTseUntilRetryFindsItBack() {
        // a TSE configured on an earlier run, at an address where nothing listens yet
        val port = ServerSocket(0).use { it.localPort }
        posDeps.appConfig.fiscalSignatureProvider = "DieboldNixdorfNetworkTSE"
        posDeps.appConfig.fiscalSignatureProviderConfig = JSONObject().put("ip", "127.0.0.1").put("port", port).put("taPassword", "12345")
        val main = app.ready()
        app.waitFor("the device's error on the main screen") { main.binding.clFiscalMessage.visibility == View.VISIBLE && main.binding.btFiscalRetry.visibility == View.VISIBLE }
        assertTrue(main.binding.tvFiscalMessage.text.startsWith("Error of the signature device"))
        val back = DieboldNixdorfTseStandIn(port).start()
        try {
            main.binding.btFiscalRetry.performClick()
            app.waitFor("the device ready") { main.binding.clFiscalMessage.visibility == View.GONE }
            assertTrue(posDeps.signatureProviderHolder.getSignatureProvider()!!.isReady())
        } finally {
            back.stop()
        }
    }

    @Test
    fun aWrongAdminPasswordIsRefusedAndNoDeviceIsConfigured() {
        val setup = deviceSetup(app.ready(), "Diebold Nixdorf Multi-TSE für Deutschland (Netzwerk, experimentell)", DieboldNixdorfNetworkSetupActivity::class.java)
        setup.binding.teIP.setText("127.0.0.1")
        setup.binding.tePort.setText(tse.port.toString())
        setup.binding.tePassword.setText("99999")
        setup.binding.btnOk.performClick()
        app.waitFor("the refusal") { ShadowDialog.getLatestDialog()?.let { it.isShowing && "E_WRONG_PASSWORD" in app.texts(it.window!!.decorView).joinToString() } == true }
        assertTrue(!setup.isFinishing)
        assertEquals(null, posDeps.appConfig.fiscalSignatureProvider)
    }

    @Test
    fun aCountryWithoutFiscalRulesIsChosenAfterItsWarning() {
        app.readyIn("France")
        assertEquals("FR", posDeps.appConfig.fiscalCountry)
    }
}
